/*
 * Decides when to show a guide dialog that sends the user to target selection, and shows it. Two
 * timestamps kept in preferences track its history: the first close stores the first time, and any
 * later close, or an add while logged in, stores the second. checkToShow stops for good once the
 * second time exists and waits a week after the first one. When targets are already selected, it
 * records the second time itself instead of showing the dialog.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.HealthTarget;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

public class EHRGuideDialog extends DialogFragment {

    private static final String KEY_FIRST_SHOW_GUIDE_TIME = EHRGuideDialog.class.getName()+"first_show_guide_time";

    private static final String KEY_SECOND_SHOW_GUIDE_TIME = EHRGuideDialog.class.getName()+"second_show_guide_time";

    /**
     * 604,800,000 ms fits in an int, and the value is widened to long when it is added to
     * firstTime.
     */
    private static final int SHOW_GUIDE_DURATION_MS = 60 * 60 * 24 * 7 * 1000; // A week

    public static void checkToShow(CYDoctorFragment fragmentToHost){
        Context context = fragmentToHost.getActivity();

        long secondTime = PreferenceUtils.get(context, KEY_SECOND_SHOW_GUIDE_TIME, (long)-1);
        if(secondTime != -1)
            return;

        long firstTime = PreferenceUtils.get(context, KEY_FIRST_SHOW_GUIDE_TIME, (long) -1);
        long now = System.currentTimeMillis();
        // With no first time stored, firstTime is -1, so the limit is -1 + 604,800,000 and any
        // current clock passes it. After a first close at time t, the dialog waits until t plus
        // one week.
        if(now < firstTime + SHOW_GUIDE_DURATION_MS)
            return;

        List<HealthTarget> targets = r.getSelectedTargetInfos(context);
        // A user who has already picked targets ends the guide permanently: the second time is
        // written and the dialog is not shown.
        if(!targets.isEmpty()){
            PreferenceUtils.set(context, KEY_SECOND_SHOW_GUIDE_TIME, now);
            return;
        }

        fragmentToHost.showDialogAllowingStateLoss(new EHRGuideDialog(), EHRGuideDialog.class.getName());
    }

    @ClickResponder(id=R.id.ehr_guide_dialog_btn_add)
    private void onAddBtnClick(View v){
        NV.o(getActivity(), EHRTargetSelectActivity.class);
        // The selection screen opens either way, but the dialog is dismissed and the time recorded
        // only for a logged-in user. Otherwise the dialog stays open, and since it is not
        // cancelable, the user can leave it only through one of its buttons.
        if(me.garsavio.GarsavioDoctor.r.a_2.getUser(v.getContext()).isLoggedIn()){
            dismiss();
            recordShowTime(v.getContext());
        }
    }

    @ClickResponder(id=R.id.ehr_guide_dialog_close_btn)
    private void onCloseClick(View v){
        this.dismiss();
        recordShowTime(v.getContext());
    }

    private void recordShowTime(Context context){
        // A value of -1 means there was no earlier close, so this call stores the first time. Any
        // later call stores the second time, which blocks all future showings.
        long time = PreferenceUtils.get(context, KEY_FIRST_SHOW_GUIDE_TIME, (long) -1);
        long now = System.currentTimeMillis();
        if(time == -1){
            PreferenceUtils.set(context, KEY_FIRST_SHOW_GUIDE_TIME, now);
        } else {
            PreferenceUtils.set(context, KEY_SECOND_SHOW_GUIDE_TIME, now);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_ehr_guide, null);
        ClickUtils.p(v, this);
        return v;
    }

}
