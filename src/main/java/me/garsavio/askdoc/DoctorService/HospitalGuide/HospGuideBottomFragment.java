/*
 * Shows a bottom status bar on the hospital guide chat screen for problems in status 3 or 4. init
 * creates the fragment and registers it on the EventBus without adding it. Each ChatState stores
 * the problem detail and calls updateView, which adds the fragment to the container or removes it.
 * setView fills the status and tips texts, and the service-again button reopens the doctor's home
 * page.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.ChatState;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemDetail;

@ContentView(idStr = "fragment_hosp_guide_bottom")
public class HospGuideBottomFragment extends G7Fragment {

    @ViewBinding(idStr = "hosp_guide_bottom_tv_status")
    protected TextView mTVStatus;

    @ViewBinding(idStr = "hosp_guide_bottom_tv_tips")
    protected TextView mTVTips;

    @ViewBinding(idStr = "hosp_guide_bottom_tv_service_again")
    protected TextView mTVServiceAgain;

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private EventBus mEventBus;
    private ProblemDetail mProblemDetail;

    /**
     * The instance is neither returned nor kept in a field, so only the bus registration lets
     * later ChatState events reach it.
     */
    public static void init(FragmentManager fm, int container, EventBus eventBus) {
        HospGuideBottomFragment fragment = new HospGuideBottomFragment();
        fragment.mFragmentManager = fm;
        fragment.mContainerId = container;
        fragment.mEventBus = eventBus;
        eventBus.register(fragment);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // On the first add the views are not yet bound when updateView runs, so the texts are set
        // here once they exist.
        setView();
    }

    public void onEventMainThread(ChatState chatState) {
        mProblemDetail = chatState.problemDetail;
        updateView();
    }

    protected void updateView() {
        // A problem qualifies only with a non-empty doctor id or a refund flag. For example, a
        // status-3 problem with no doctor and no refund is removed, not shown.
        if (mProblemDetail != null && (!TextUtils.isEmpty(mProblemDetail.getDoctorId()) || mProblemDetail.isRefund())) {
            if (needShow()) {
                add();
            } else {
                remove();
            }
        } else {
            remove();
        }
    }

    protected void add() {
        if (!this.isAdded()) {
            // commitAllowingStateLoss lets the change go through after the host has saved its
            // state, instead of throwing when an event arrives late.
            mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commitAllowingStateLoss();
        } else {
            setView();
        }
    }

    protected static String getTagName() {
        return HospGuideBottomFragment.class.getName();
    }

    protected void remove() {
        if (this.isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Statuses 3 and 4 are the only ones setView has texts for, so any other status hides the bar.
     */
    protected boolean needShow() {
        if (mProblemDetail != null
                && (mProblemDetail.getProblemStatus() == 3
                || mProblemDetail.getProblemStatus() == 4)) {
            return true;
        }
        return false;
    }

    public void setView() {
        if (mProblemDetail == null) {
            return;
        }
        if (mProblemDetail.getProblemStatus() == 3) {
            mTVServiceAgain.setVisibility(View.GONE);
            mTVStatus.setText(AppResourceIds.StringRes2.hosp_guide_bottom_refund_status);
            mTVTips.setText(AppResourceIds.StringRes2.hosp_guide_bottom_refund_tips);
        } else if (mProblemDetail.getProblemStatus() == 4) {
            mTVServiceAgain.setVisibility(View.VISIBLE);
            mTVStatus.setText(AppResourceIds.StringRes2.hosp_guide_bottom_expired_status);
            mTVTips.setText(AppResourceIds.StringRes2.hosp_guide_bottom_expired_tips);
        }
    }

    @ClickResponder(idStr = "hosp_guide_bottom_tv_service_again")
    protected void onClickServiceAgain(View view) {
        // Reads the doctor from mProblemDetail, so a ChatState must have arrived first. The button
        // is visible only at status 4.
        NV.o(this, ClinicDoctorHomeActivity.class,
                "arg_service_type", "hospital_guide",
                "f4", mProblemDetail.getDoctor().mDoctorId,
                "f5", mProblemDetail.getDoctor().mName);

    }
}
