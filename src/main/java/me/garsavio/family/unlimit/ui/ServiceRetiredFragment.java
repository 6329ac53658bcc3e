/*
 * Shows a bottom panel whose button opens the clinic doctor home screen for the conversation's
 * doctor. init creates the fragment, stores the conversation info and adds it to a container. Once
 * views are bound the root layout is made visible, and the button handler reads the stored info.
 */
package me.garsavio.family.unlimit.ui;

import android.support.v4.app.FragmentManager;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_myproblem_persoanldoc_bottom")
public class ServiceRetiredFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "myproblem_doc_bottom_personaldoc_layout")
    public View mRootView;
    private ConversationInfo mInfo;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // mRootView is dereferenced right after super.initView, so view binding has to have run by
        // then.
        mRootView.setVisibility(View.VISIBLE);
    }

    public static ServiceRetiredFragment init(FragmentManager fragmentManager, int container, ConversationInfo info) {
        ServiceRetiredFragment fragment = new ServiceRetiredFragment();
        fragment.mInfo = info;
        // The commit is asynchronous and does not throw after the activity's state is saved, so
        // the returned fragment may not have views yet.
        fragmentManager.beginTransaction().add(container, fragment).commitAllowingStateLoss();
        return fragment;
    }


    @ClickResponder(idStr = "myproblem_personaldoc_submit_btn")
    protected void gotoReBuy(View view) {
        // Without conversation info or its doctor info, the click does nothing.
        if (mInfo == null || mInfo.doctorInfo == null) {
            return;
        }
        NV.o(getActivity(), ClinicDoctorHomeActivity.class,
                "arg_service_type",
                "personal_doc",
                "f4",
                mInfo.doctorInfo.doctorId);
    }
}
