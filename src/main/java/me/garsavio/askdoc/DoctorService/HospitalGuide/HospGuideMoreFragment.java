/*
 * A pop-up "more" menu for the hospital guide chat input bar. init creates it and registers it on
 * the EventBus. The menu stores the latest ChatState, adds itself when the More input type is
 * checked, and removes itself on any other input event or on a Marker. A button click posts an
 * ActionEvent for the hospital guide service and then a Marker, which closes the menu.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.ChatState;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.ProblemActionHandler;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemDetail;

/**
 * 陪诊服务更多菜单
 */
@ContentView(idStr = "fragment_hosp_guide_more")
public class HospGuideMoreFragment extends CYDoctorFragment {
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private EventBus mEventBus;
    private ProblemDetail mProblemDetail;

    @ViewBinding(idStr = "input_bottom_bar_tv_refund")
    protected TextView mTVRefund;

    @ViewBinding(idStr = "input_bottom_bar_tv_phone")
    protected TextView mTVPhone;

    public static void init(FragmentManager fm, int container, EventBus eventBus) {
        HospGuideMoreFragment moreFragment = new HospGuideMoreFragment();
        moreFragment.mFragmentManager = fm;
        moreFragment.mContainerId = container;
        moreFragment.mEventBus = eventBus;

        eventBus.register(moreFragment);
    }

    /**
     * Uses onEvent rather than onEventMainThread, so the detail is stored on the posting thread;
     * the views read it later in onResume.
     */
    public void onEvent(ChatState chatState) {
        mProblemDetail = chatState.problemDetail;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mProblemDetail != null) {
            // Status 1 shows refund and hides phone, status 2 does the reverse, and any other
            // status hides both.
            mTVRefund.setVisibility(1 == mProblemDetail
                    .getProblemStatus() ? View.VISIBLE : View.GONE);
            mTVPhone.setVisibility(2 != mProblemDetail
                    .getProblemStatus() ? View.GONE : View.VISIBLE);
        }
    }

    public void onEventMainThread(BaseInputBarFragment.InputTypeEvent event) {
        // Any event that is not a checked More, such as another input type or More being
        // unchecked, removes the menu.
        if (event.type == BaseInputBarFragment.InputTypeEvent.InputType.More && event.isChecked) {
            if (!this.isAdded()) {
                mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commitAllowingStateLoss();
            }
        } else {
            if (this.isAdded()) {
                mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    // 本地标记处理
    public void onEventMainThread(Marker marker) {
        if (this.isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static String getTagName() {
        return HospGuideMoreFragment.class.getName();
    }

    @ClickResponder(idStr = {"input_bottom_bar_tv_thank_doc",
            "input_bottom_bar_tv_refund",
            "input_bottom_bar_tv_phone"})
    protected void onBtnClick(View v) {
        // If the view id matches none of the three buttons, actionType stays null and the event is
        // posted with null.
        ProblemActionHandler.ActionType actionType = null;
        if (v.getId() == AppResourceIds.IdRes2.input_bottom_bar_tv_thank_doc) {
            actionType = ProblemActionHandler.ActionType.ThankDoctor;
        } else if (v.getId() == AppResourceIds.IdRes2.input_bottom_bar_tv_refund) {
            actionType = ProblemActionHandler.ActionType.Refund;
        } else if (v.getId() == AppResourceIds.IdRes2.input_bottom_bar_tv_phone) {
            actionType = ProblemActionHandler.ActionType.Phone;
        }

        mEventBus.post(new ProblemActionHandler.ActionEvent(actionType, ProblemActionHandler.ServiceType2.HospGuide));
        // Posting a Marker after the action makes this fragment's own Marker handler remove the
        // menu.
        mEventBus.post(new Marker());
    }
}
