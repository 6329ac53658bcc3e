/*
 * Post-reward screen thanking a doctor and offering a share. onContinueCreate shows the thank-you
 * text, starts the gift-image animation and requests share info for mDoctorId. When the response
 * enables sharing, the callback builds a ShareMiniProgramInfo, creates the bottom dialog and shows
 * the header. Tapping the header opens the dialog. The dialog calls back here to record a dismiss
 * event and to report a successful share.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "activity_thank_doc_share")
public class ThankDoctorShareActivity extends CYSupportNetworkActivity implements
        ThankDoctorDialogFragment.DismissListener {

    private static String SHARE_DIALOG_TAG = "ThankDoctorShareDialog";

    /**
     * Maps the reward_info response; every share field sits in the object under "share_info".
     */
    public static class ShareInfo extends JSONableObject {
        @JSONDict(key = "share_info")
        public InfoDetail infoDetail;

        public static class InfoDetail extends JSONableObject {
            @JSONDict(key = "image")
            public String shareImageUrl;

            @JSONDict(key = "desc")
            public String shareDesc;

            @JSONDict(key = "url")
            public String shareUrl;

            @JSONDict(key = "title")
            public String shareTitle;
            @JSONDict(key = "wx_mini_app_id")
            public String wxMiniAppId;
            /**
             * Decides whether the success callback creates the dialog and shows the header.
             */
            @JSONDict(key = "show_share_entrance")
            public boolean showShareEntrance;
            @JSONDict(key = "wx_mini_title")
            public String wxMiniTitle;
            @JSONDict(key = "wx_mini_image")
            public String wxMiniImage;
            @JSONDict(key = "wx_mini_url")
            public String wxMiniUrl;
        }
    }

    /**
     * The failure path does nothing, so mDialogFragment stays null and the header keeps its layout
     * visibility.
     */
    private class ShareInfoCallback implements NetworkOperation.OperationCallback {

        @Override
        public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
            // The cast relies on loadShareInfo supplying a ShareInfo as the result object.
            mShareInfo = (ShareInfo) result.getData();
            // The dialog exists only when this flag is true, which is also the only case that
            // makes the header visible.
            if(mShareInfo.infoDetail.showShareEntrance){
                ShareMiniProgramInfo item = new ShareMiniProgramInfo();
                item.url = mShareInfo.infoDetail.wxMiniUrl;
                item.title = mShareInfo.infoDetail.wxMiniTitle;
                item.showShareEntrance = mShareInfo.infoDetail.showShareEntrance;
                // Carries the ordinary share "url" next to the mini-program URL.
                item.oldUrl = mShareInfo.infoDetail.shareUrl;
                item.app_id = mShareInfo.infoDetail.wxMiniAppId;
                item.image = mShareInfo.infoDetail.wxMiniImage;
                mDialogFragment = ThankDoctorDialogFragment.getInstance(item);
                // Registers this activity so the dialog can call dissmissDialog and
                // shareSuccessCallback.
                mDialogFragment.setDissMissListener(ThankDoctorShareActivity.this);
                mLlShareHeader.setVisibility(View.VISIBLE);
            }else{
                mLlShareHeader.setVisibility(View.GONE);
            }
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception exception) {

        }
    };

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @ViewBinding(idStr = "thank_doc_tv_share_detail")
    protected TextView mShareDetail;

    @ViewBinding(idStr = "iv_share_gift")
    protected ImageView mShareImg;

    private Animation mScaleAnimation;

    @ViewBinding(idStr = "ll_share_header")
    protected LinearLayout mLlShareHeader;

    private ShareInfo mShareInfo;
    private ThankDoctorDialogFragment mDialogFragment;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        setTitle(getString(AppResourceIds.string.thank_doctor_activity_title));
        // Passes mDoctorName for both format arguments and renders the resulting string as HTML.
        mShareDetail.setText(Html.fromHtml(getString(AppResourceIds.string.thank_doctor_share_detail, mDoctorName, mDoctorName)));

        mScaleAnimation = AnimationUtils.loadAnimation(this,AppResourceIds.anim.scale_share_bottom);
        // The animation starts before the share info is requested.
        showScaleAnim(true);
        loadShareInfo();

    }
    private void loadShareInfo(){
        // Anonymous GET built over the doctor's reward_info path.
        GetOperation operation = new GetOperation(new ShareInfoCallback())
        {
            @Override
            public String buildUrlQuery()
            {
                return String.format("/api/v5/reward_doctor/%s/reward_info",mDoctorId);
            }

            @Override
            protected JSONableObject prepareResultObject()
            {
                // Supplies the object the response is parsed into, which becomes result.getData()
                // in ShareInfoCallback.
                return new ShareInfo();
            }
        };
        getScheduler().sendBlockOperation(this, operation);
    }

    @ClickResponder(idStr = "ll_share_header")
    protected void onBottomShowBody(View view) {
        // Stays null until share info arrives with showShareEntrance true, so earlier taps do
        // nothing.
        if (mDialogFragment != null) {
            mDialogFragment.show(getFragmentManager(), "bottom_dialog");
        }
    }

    public void showScaleAnim(boolean show){
        if(mScaleAnimation != null){
            // Attaches the loaded scale animation to the gift image and starts it; false cancels
            // it. Nothing happens if loading never set mScaleAnimation.
            if(show){
                mShareImg.setAnimation(mScaleAnimation);
                mScaleAnimation.start();
            }else{
                mScaleAnimation.cancel();
            }

        }
    }

    @Override
    public void dissmissDialog() {
        if (mDialogFragment != null) {
            mDialogFragment.dismissAllowingStateLoss();
        }
        // Recorded on every call, whether or not a dialog exists.
        EventTracker.getInstance(this).addEvent("RewardDoneShareClick");
    }

    @Override
    public void shareSuccessCallback() {
        // Reports the share for mDoctorId; both outcomes are ignored.
        WxMiniShareRequest shareRequest = new WxMiniShareRequest(mDoctorId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedFailed(NetworkOperation netOperation, Exception exception) {

            }

            @Override
            public void operationExecutedSuccess(NetworkOperation netOperation, NetworkOperation.OperationResult result) {

            }
        });
        shareRequest.sendOperation(getScheduler());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the gift animation as the activity is destroyed.
        showScaleAnim(false);
    }

    @ClickResponder(idStr = "thank_doctor_button_submit")
    protected void onSubmitClick(View view) {

    }
}
