/*
 * Dialog that invites the user to add a health scheme and limits how often it appears. checkToShow
 * shows it at most twice, using two stored timestamps. Closing the first showing records the first
 * time, and the dialog may reappear seven days later. Closing again records the second time, which
 * stops it for good. Having any HealthTarget record for the default profile also records the
 * second time without showing the dialog. The dialog cannot be cancelled, so only its two buttons
 * close it.
 */
package me.garsavio.ehr;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.ehr.db.EHRDatabase;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.ehr.target.EHRTargetSelectActivity;
import me.garsavio.ehr.target.HealthTarget;
import me.garsavio.model.user.User;

public class EHRGuideDialog extends DialogFragment {

    /**
     * 7 days in milliseconds: 604,800,000, which still fits in an int.
     */
    private static final int SHOW_GUIDE_DURATION_MS = 7 * 24 * 60 * 60 * 1000;
    private static final String KEY_FIRST_SHOW_GUIDE_TIME = EHRGuideDialog.class.getName() + "first_show_guide_time";
    private static final String KEY_SECOND_SHOW_GUIDE_TIME = EHRGuideDialog.class.getName() + "second_show_guide_time";

    public static void checkToShow(CYDoctorFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        long time = PreferenceUtils.get(activity, KEY_SECOND_SHOW_GUIDE_TIME, Long.valueOf(-1));
        // A stored second time means the dialog has already closed twice or the user has targets,
        // so nothing more happens.
        if(time == -1) {
            long firstShowTime = PreferenceUtils.get(activity, KEY_FIRST_SHOW_GUIDE_TIME, -1L);
            long curTime = System.currentTimeMillis();
            // Before the first close, firstShowTime is -1, so any current clock value passes and
            // the dialog shows at once. After that it needs seven days from the first close.
            if(curTime >= firstShowTime + SHOW_GUIDE_DURATION_MS) {
                List<HealthTarget> targets = EHRDatabase.queryRecord(HealthTarget.class, ProfileManager.getInstance().getDefaultId());
                if(targets.isEmpty()) {
                    fragment.showDialogAllowingStateLoss(new EHRGuideDialog(), EHRGuideDialog.class.getName());
                } else {
                    // A user who already has targets is marked as done so later checks exit early.
                    PreferenceUtils.set(activity, KEY_SECOND_SHOW_GUIDE_TIME, curTime);
                }
            }
        }
    }

    @ClickResponder(idStr = "ehr_guide_btn_add")
    private void onAddBtnClick(View view) {
        UsageInfoUploadService.recordUsageInfo("ehr_scheme_ad", "add", "添加方案");
        // The dialog stays open for a user who is not logged in and is not counted as shown. It is
        // dismissed and recorded only after login is confirmed.
        NV.o(getActivity(), EHRTargetSelectActivity.class, "c4", true);
        if (User.getUser(view.getContext()).isLoggedIn()) {
            this.dismiss();
            recordShowTime(view.getContext());
        }
    }

    @ClickResponder(idStr = "ehr_guide_iv_close")
    private void onCloseClick(View view) {
        UsageInfoUploadService.recordUsageInfo("ehr_scheme_ad", "close", "关闭广告");
        this.dismiss();
        recordShowTime(view.getContext());
    }

    /**
     * The first call fills the first timestamp; any later call overwrites the second one, which
     * ends all further showings.
     */
    private void recordShowTime(Context context) {
        long firstTime = PreferenceUtils.get(context, KEY_FIRST_SHOW_GUIDE_TIME, -1L);
        long curTime = System.currentTimeMillis();
        if(firstTime == -1) {
            PreferenceUtils.set(context, KEY_FIRST_SHOW_GUIDE_TIME, curTime);
        } else {
            PreferenceUtils.set(context, KEY_SECOND_SHOW_GUIDE_TIME, curTime);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.cyDialogTheme);
        // Blocks back-press and outside-touch dismissal, so a showing ends only through the
        // buttons, which record the time, or through EHRCenterFragment.onPause, which does not.
        this.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(EHRLayoutRes.dialog_ehr_guide, null);
        // Connects the @ClickResponder methods above to the views with matching ids in the
        // inflated layout.
        ClickUtils.p(view, this);
        return view;
    }
}
