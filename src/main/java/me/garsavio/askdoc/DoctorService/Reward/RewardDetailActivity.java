/*
 * Shows one reward request, loaded by the id passed in the intent. onContinueCreate shows or hides
 * the ask button, then sends RewardDetailOperation with a RewardDetailCallback while the loading
 * view is shown. showRewardDetail fills the content, the contact or time section, the first image
 * and a status message from a RewardItem. The ask button sends the shown content and the image URL
 * kept in the image view's tag on to StartAskActivity.
 */
package me.garsavio.askdoc.DoctorService.Reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.askdoc.DoctorService.Reward.data.RewardItem;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;

@ContentView(idStr = "activity_reward_detail")
@LoginRequired
public class RewardDetailActivity extends CYSupportNetworkActivity {
    /**
     * Comes from the intent under "is_mine"; it decides only whether the ask button is visible.
     */
    @IntentArgs(key = "is_mine")
    private boolean mIsMine = false;
    @ViewBinding(idStr = "reward_detail_btn_ask")
    private Button mAskBtn;
    @ViewBinding(idStr = "reward_detail_textview_content")
    private TextView mContentView;
    @ViewBinding(idStr = "reward_detail_imageview")
    private WebImageView mImageView;
    @ViewBinding(idStr = "reward_detail_textview_phone")
    private TextView mPhoneView;
    /**
     * Comes from the intent under "z0" and is sent as a string in the detail request.
     */
    @IntentArgs(key = "z0")
    private int mRewardId;
    @ViewBinding(idStr = "reward_detail_textview_state")
    private TextView mStateView;
    @ViewBinding(idStr = "reward_detail_textview_time")
    private TextView mTimeView;
    @ViewBinding(idStr = "reward_detail_textview_time_2")
    private TextView mTimeView2;

    public RewardDetailActivity() {
        super();
    }

    @ClickResponder(idStr = "reward_detail_btn_ask")
    private void onAskBtnClicked(View view) {
        // Passes the content text under "hp12" and the image tag under "g8". The tag is set only
        // when showRewardDetail shows an image; otherwise it keeps the view's default of null.
        NV.o(this, StartAskActivity.class, "hp12", this.mContentView.getText().toString(), "g8", this.mImageView.getTag());
    }

    protected void loadRewardDetail() {
        // The loading view is shown before the request is sent.
        this.getLoadingFragment().showLoading();
        // Joining with an empty string turns the int id into its decimal text; for example, 42
        // becomes "42".
        this.getScheduler().sendOperation(new RewardDetailOperation("" + this.mRewardId, new RewardDetailCallback(this)));
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(StringRes.reward_title);
        // Set before loading, so the button's visibility does not wait for the response.
        this.mAskBtn.setVisibility(this.mIsMine? View.VISIBLE:View.GONE);
        this.loadRewardDetail();
    }

    protected void showRewardDetail(RewardItem item) {
        this.mContentView.setText(item.getContent());
        this.mTimeView.setText(item.getCreatedTime());
        this.mTimeView2.setText(item.getCreatedTime());
        this.mPhoneView.setText(item.getCellphone());
        // Exactly one of the two sections is hidden. A null or empty phone hides the contact
        // layout; a phone number hides the time layout and switches the title.
        if(TextUtils.isEmpty(item.getCellphone())) {
            this.findViewById(IdRes.reward_detail_layout_contact).setVisibility(View.GONE);
        }
        else {
            this.findViewById(IdRes.reward_detail_layout_time).setVisibility(View.GONE);
            this.setTitle(StringRes.reward_my_detail);
        }

        // A null or empty image list hides the image; otherwise only the first URL is shown.
        if(item.getImagesList() == null || item.getImagesList().size() == 0) {
            this.mImageView.setVisibility(View.GONE);
        }
        else {
            this.mImageView.setVisibility(View.VISIBLE);
            String url = (String) item.getImagesList().get(0);
            this.mImageView.setImageURL(url, this);
            // The tag keeps the URL so that onAskBtnClicked can forward it.
            this.mImageView.setTag(url);
            this.mImageView.setOnClickListener(new RewardImageClickListener(this, item));
        }

        // Statuses "c" and "r" each set a fixed message. "p" shows the doctor count when it is
        // above 0 and a fallback message otherwise. Any other status leaves the state text
        // unchanged.
        if("c".equals(item.getCheckStatus())) {
            this.mStateView.setText("求助信息已提交\n请耐心等待审核成功后发布");
        }
        else if("p".equals(item.getCheckStatus())) {
            if(item.getDoctorNum() > 0) {
                this.mStateView.setText(item.getDoctorNum() + "位医生可以提供帮助\n医生会主动与您取得联系");
            }
            else {
                this.mStateView.setText("暂时没有医生认领\n你可以提交问题咨询线上医生");
            }
        }
        else if("r".equals(item.getCheckStatus())) {
            this.mStateView.setText("审核未通过\n你可以提交问题咨询线上医生");
        }
    }
}
