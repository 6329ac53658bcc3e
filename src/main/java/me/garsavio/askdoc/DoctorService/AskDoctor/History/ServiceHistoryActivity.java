/*
 * Hosts one service-history list, chosen by the integer service read from the SERVICE_FLAG extra.
 * That one value drives both the title set in onContinueCreate and the fragment class handed to
 * the base class's createFragment. It does so through two parallel if chains over the constants 0
 * to 7, so a new service code needs a branch in both chains. Any other value, including the
 * default -1, yields an empty title and a null fragment class.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.askdoc.DoctorService.AddReg.AddRegListFragment;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.g7anno.annotation.IntentArgs;

/**
 * 我的服务界面
 * 
 */
public class ServiceHistoryActivity extends FragmentWraperActivity2 {

    public static final String SERVICE_FLAG = "SERVICE_FLAG";
    public static final int PERSONAL = 0;
    public static final int GRAPH = 1;
    public static final int PHONE = 2;
    public static final int VIDEO = 3;
    public static final int ADDREG = 4;
    public static final int SWITCH = 5;
    public static final int CONSULT_SET = 6;
    public static final int HOSPITAL_GUIDE = 7;

    /**
     * Filled from the intent by the matching processor; -1 remains when no flag is passed.
     */
    @IntentArgs(key=SERVICE_FLAG)
    public int service = -1;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // getTitle returns "" for an unknown code, so such a screen gets an empty title.
        setTitle(getTitle(service));
    }

    private String getTitle(int service) {
        String title = "";
        if (service == PERSONAL) {
            title = getString(R.string.myservice_personal_title);
        } else if (service == GRAPH) {
            title = getString(R.string.myservice_graph_title);
        } else if (service == PHONE) {
            title = getString(R.string.myservice_inquriy);
        } else if (service == VIDEO) {
            title = getString(R.string.myservice_video);
        } else if (service == ADDREG) {
            title = getString(R.string.myservice_addreg);
        } else if (service == SWITCH) {
            title = getString(R.string.offline_clinic);
        } else if (service == HOSPITAL_GUIDE) {
            title = getString(R.string.myservice_hospital_guide);
        } else if (service == CONSULT_SET) {
            title = getString(R.string.consult_set);
        }
        return title;
    }

    /**
     * SWITCH maps to SeeDoctorFragment and CONSULT_SET to FamilyDocHistoryFragment, so fragment
     * class names don't follow the constant names one to one.
     */
    private Class<? extends Fragment> getFragment(int service) {
        Class<? extends Fragment> fragment = null;
        if (service == PERSONAL) {
            fragment = PersonalDocHistoryFragment.class;
        } else if (service == GRAPH) {
            fragment = ProblemHistoryFragment.class;
        } else if (service == PHONE) {
            fragment = PhoneHistoryFragment.class;
        } else if (service == VIDEO) {
            fragment = VideoHistoryFragment.class;
        } else if (service == ADDREG) {
            fragment = AddRegListFragment.class;
        } else if (service == SWITCH) {
            fragment = SeeDoctorFragment.class;
        } else if (service == HOSPITAL_GUIDE) {
            fragment = HospitalGuideHistoryFragment.class;
        } else if (service == CONSULT_SET) {
            fragment = FamilyDocHistoryFragment.class;
        }
        return fragment;
    }
    
    @Override
    protected Fragment createFragment(Class<? extends Fragment> fragment) {
        // The class argument is ignored and the fragment is picked from service; for example,
        // ADDREG (4) gives AddRegListFragment.
        return super.createFragment(getFragment(service));
    }

}
