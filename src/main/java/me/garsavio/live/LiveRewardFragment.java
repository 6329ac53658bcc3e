/*
 * Shows a live room's thanks and praise counts from a LiveDetail.LiveInfo. The info comes through
 * the arguments, or later through updateLiveInfo.
 */
package me.garsavio.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.LiveDetail;

@ContentView(idStr="fragment_live_reward")
public class LiveRewardFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "live_reward_tv_thank")
    protected TextView mThankView;

    @ViewBinding(idStr="live_reward_tv_praise")
    protected TextView mPraiseView;

    @IntentArgs(key = "ARG_LIVE_EVENT_BUS")
    protected EventBus mEventBus;

    @IntentArgs(key = "z13")
    protected LiveDetail.LiveInfo mLiveInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Anchor the view to the bottom of a FrameLayout parent
        if(view.getParent() instanceof FrameLayout ){
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)view.getLayoutParams();
            p.gravity = Gravity.BOTTOM;
            view.setLayoutParams(p);
        }

        // Each counter label is a fixed prefix followed by the count. Nothing is set when no info
        // was passed.
        if(mLiveInfo !=null) {
            mThankView.setText("心意"+ mLiveInfo.mThanksNum);
            mPraiseView.setText("赞"+ mLiveInfo.mSupportNum);
        }
    }

    public void updateLiveInfo(LiveDetail.LiveInfo info){

        // The info is stored first, so if the fragment is not added yet, onViewCreated can show it
        // later.
        mLiveInfo = info;

        // Views are written only while the fragment is added and the info is non-null. A null info
        // is stored but leaves the shown counts unchanged.
        if(isAdded()&& mLiveInfo !=null ){
            mThankView.setText("心意"+ mLiveInfo.mThanksNum);
            mPraiseView.setText("赞"+ mLiveInfo.mSupportNum);
        }
    }
}
