/*
 * Shows how many thanks and praises a live session has received, in two text views filled from a
 * LiveInfo passed in the arguments or later through updateLiveInfo.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 送奖励 fragment
 */
@ContentView(idStr = "fragment_live_reward")
public class LiveRewardFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "live_reward_tv_praise")
    protected TextView mPraiseView;
    @ViewBinding(idStr = "live_reward_tv_thank")
    protected TextView mThankView;
    @IntentArgs(key = "z13")
    protected LiveDetail.LiveInfo mLiveInfo;
    @IntentArgs(key = "ARG_LIVE_EVENT_BUS")
    protected EventBus mEventBus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Anchors the panel to the bottom when it sits in a FrameLayout; the cast assumes its
        // layout params are FrameLayout params.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.gravity = Gravity.BOTTOM;
            view.setLayoutParams(lp);
        }
        if (mLiveInfo != null) {
            // For example mThanksNum 5 and mSupportNum 12 show as 心意5 and 赞12.
            mThankView.setText("心意" + mLiveInfo.mThanksNum);
            mPraiseView.setText("赞" + mLiveInfo.mSupportNum);
        }
    }

    /**
     * 更新已获得的心意和赞的数量
     */
    public void updateLiveInfo(LiveDetail.LiveInfo info) {
        // The info is stored even when the fragment isn't added, so onViewCreated shows it once
        // the view exists; text is only set while added.
        this.mLiveInfo = info;
        if (isAdded() && mLiveInfo != null) {
            mThankView.setText("心意" + mLiveInfo.mThanksNum);
            mPraiseView.setText("赞" + mLiveInfo.mSupportNum);
        }
    }
}
