/*
 * Loads one reward by the id passed under "z0" and fills the screen with its text, time, phone,
 * first image and a status message. The load starts in onContinueCreate behind the loading
 * indicator. showRewardDetail takes the loaded item and shapes the layout from it. The ask button
 * is shown only when the intent flag "is_mine" is true. It opens StartAskActivity with the shown
 * content and the image URL kept in the image view's tag.
 */
package me.garsavio.GarsavioDoctor.Modules.Reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_reward_detail)
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class RewardDetailActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.reward_detail_btn_ask)
    private Button mAskBtn;

    @ViewBinding(id = R.id.reward_detail_textview_content)
    private TextView mContentView;

    @ViewBinding(id = R.id.reward_detail_imageview)
    private WebImageView mImageView;

    /**
     * Defaults to false, so a caller that omits the flag gets no ask button.
     */
    @IntentArgs(key = "is_mine")
    private boolean mIsMine = false;

    @ViewBinding(id = R.id.reward_detail_textview_phone)
    private TextView mPhoneView;

    @IntentArgs(key = "z0")
    private int mRewardId;

    @ViewBinding(id = R.id.reward_detail_textview_state)
    private TextView mStateView;

    @ViewBinding(id = R.id.reward_detail_textview_time)
    private TextView mTimeView;

    @ViewBinding(id = R.id.reward_detail_textview_time_2)
    private TextView mTimeView2;

    @ClickResponder(id = R.id.reward_detail_btn_ask)
    private void onAskBtnClicked(View view) {
        NV.o(this, StartAskActivity.class, "hp12", this.mContentView.getText().toString(), "g8", this.mImageView.getTag());
    }

    protected void loadRewardDetail() {
        getLoadingFragment().showLoading();
        // The id is sent as a string, e.g. 42 becomes "42".
        getScheduler().sendOperation(new RewardDetailOperation(this.mRewardId + "", new LoadRewardDetailCallback(this)));
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle((int) R.string.reward_title);
        this.mAskBtn.setVisibility(this.mIsMine ? View.VISIBLE : View.GONE);
        loadRewardDetail();
    }

    protected void showRewardDetail(me.garsavio.GarsavioDoctor.Modules.Reward.a.a_2 rewardDetail) {
        this.mContentView.setText(rewardDetail.getContent());
        this.mTimeView.setText(rewardDetail.getCreatedTime());
        this.mTimeView2.setText(rewardDetail.getCreatedTime());
        this.mPhoneView.setText(rewardDetail.getCellphone());
        // A phone number decides the layout: with one, the time block is hidden and the title
        // changes; without one, the contact block is hidden.
        if (TextUtils.isEmpty(rewardDetail.getCellphone())) {
            findViewById(R.id.reward_detail_layout_contact).setVisibility(View.GONE);
        } else {
            findViewById(R.id.reward_detail_layout_time).setVisibility(View.GONE);
            setTitle((int) R.string.reward_my_detail);
        }
        // Only the first image is shown; its URL is also kept as the view's tag so the ask button
        // can pass it on.
        if (rewardDetail.getImagesList() == null || rewardDetail.getImagesList().size() == 0) {
            this.mImageView.setVisibility(View.GONE);
        } else {
            this.mImageView.setVisibility(View.VISIBLE);
            String imageUrl = (String) rewardDetail.getImagesList().get(0);
            this.mImageView.setImageURL(imageUrl, this);
            this.mImageView.setTag(imageUrl);
            this.mImageView.setOnClickListener(new RewardImageClickListener(this, rewardDetail));
        }
        // Status codes "c", "p" and "r" each get a message, and "p" is split on whether the doctor
        // count is above zero; any other code leaves the state text as the layout set it.
        if ("c".equals(rewardDetail.getCheckStatus())) {
            this.mStateView.setText("求助信息已提交\n请耐心等待审核成功后发布");
        } else if ("p".equals(rewardDetail.getCheckStatus())) {
            if (rewardDetail.getDoctorNum() > 0) {
                this.mStateView.setText(rewardDetail.getDoctorNum() + "位医生可以提供帮助\n" + "医生会主动与您取得联系");
            } else {
                this.mStateView.setText("暂时没有医生认领\n你可以提交问题咨询线上医生");
            }
        } else if ("r".equals(rewardDetail.getCheckStatus())) {
            this.mStateView.setText("审核未通过\n你可以提交问题咨询线上医生");
        }
    }
}
