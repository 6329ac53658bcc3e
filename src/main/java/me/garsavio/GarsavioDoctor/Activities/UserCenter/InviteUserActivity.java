/*
 * Shows the signed-in user's invitation screen: it fills the avatar and nickname from the locally
 * stored user, fetches invitation data from the server, then enables a button that opens a share
 * dialog. onContinueCreate runs initView with the button hidden, logs an event and sends a
 * blocking GET. operationExecutedSuccess fills the views from InviteData, keeps the share info,
 * and reveals and wires the button. onClick reads mShareInfo, which is assigned only in that
 * success callback.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.activity_invite_user)
@LoginRequired
public class InviteUserActivity extends CYSupportNetworkActivity implements View.OnClickListener, NetworkOperation.OperationCallback {

    public static class ShareDialog extends GarsavioShareDialog {

        @Override
        protected void setCustomStyle(View dialog) {
            // The base style is applied first so that the colours set below are applied after it.
            super.setCustomStyle(dialog);

            // 此处 dialog 使用白色背景和黑色标题。
            dialog.findViewById(R.id.dialog_dau_layout).setBackgroundResource(R.color.text_white);
            ((TextView)dialog.findViewById(R.id.dialog_dau_title)).setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * Parsed body of the invitation GET; each field is filled from the JSON key in its annotation,
     * e.g. invited_num supplies the count shown in the invited text.
     */
    public static class InviteData extends JSONableObject {
        @JSONDict(key = "invited_num")
        public int invitedNum;

        @JSONDict(key = "nick_name")
        public String nickName;

        @JSONDict(key = "invitation_text")
        public String invitationText;

        @JSONDict(key = "share_info")
        public ShareInfo share;

    }

    /**
     * Share payload nested under share_info; the JSON key desc maps to content and image maps to
     * imageUrl.
     */
    public static class ShareInfo extends JSONableObject {
        @JSONDict(key = "url")
        public String url;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "desc")
        public String content;

        @JSONDict(key = "image")
        public String imageUrl;
    }

    private User user;

    @ViewBinding(id = R.id.user_drawer_portrait_wiv)
    protected RoundedImageView mAvatarView;
    @ViewBinding(id = R.id.name_view)
    protected TextView mNameView;
    @ViewBinding(id = R.id.invite_num_view)
    protected TextView mInviteNumView;
    @ViewBinding(id = R.id.invite_content)
    protected TextView mInviteTextContentView;
    @ViewBinding(id = R.id.invite_now)
    protected Button mSubmitButton;

    /**
     * Assigned only from a successful response and null before that, while the submit button is
     * still hidden.
     */
    private ShareInfo mShareInfo;

    /**
     * prepareResultObject gives a new InviteData for the response to be parsed into, which is why
     * operationExecutedSuccess can cast the result data to InviteData.
     */
    private GetOperation getDataOperation = new GetOperation(this) {
        @Override
        protected JSONableObject prepareResultObject() {
            return new InviteData();
        }

        @Override
        public String buildUrlQuery() {
            return "/api/v8/get_user_invitation_prize_info/";
        }
    };

    @Override
    protected void onContinueCreate(Bundle savedBundleInstance) {
        super.onContinueCreate(savedBundleInstance);

        // Loaded before initView, which reads this user's portrait URL and nickname.
        this.user = User.getUser(getApplicationContext());

        initView();

        EventTracker.getInstance(this).addEvent("UserCenterInviteFirend");

        // This activity is the callback, so the two operationExecuted methods below handle the
        // outcome of this request.
        getScheduler().sendBlockOperation(this, getDataOperation, null);

    }

    @Override
    public void onClick(View view) {
        GarsavioShareDialog shareDialog = new ShareDialog();

        // 分享包含标题及内容，均由服务端返回
        shareDialog.addQZoneShare(mShareInfo.title, mShareInfo.content, mShareInfo.imageUrl, mShareInfo.url, null);
        shareDialog.addWeixinFriendsShare(mShareInfo.title, mShareInfo.content, mShareInfo.imageUrl, mShareInfo.url, null);
        shareDialog.addWeixinSessionShare(mShareInfo.title, mShareInfo.content, mShareInfo.imageUrl, mShareInfo.url, null);
        // Weibo takes no separate content argument, so title and content are joined with a
        // full-width comma, e.g. title A and content B become A，B.
        shareDialog.addWeiboShare(mShareInfo.title + "，" + mShareInfo.content, mShareInfo.imageUrl, mShareInfo.url, null);

        shareDialog.show(getSupportFragmentManager(), "share_dialog");
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation netOperation, NetworkOperation.OperationResult result) {
        InviteData data = (InviteData) (result.getData());

        // A null or empty server nickname keeps the local nickname set in initView.
        if (data.nickName != null && !data.nickName.isEmpty())
            mNameView.setText(data.nickName);
        mInviteNumView.setText(getString(R.string.invited, data.invitedNum));
        mInviteTextContentView.setText(data.invitationText);
        setShareInfo(data.share);
        // The button is shown and given its listener only here, so it cannot be clicked before
        // mShareInfo is assigned.
        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setOnClickListener(this);

        return;
    }

    @Override
    public void operationExecutedFailed(NetworkOperation netOperation, Exception exception) {
        // On failure the screen stays as initView left it, with the submit button hidden.
        return;
    }

    private void initView() {
        setTitle(getString(R.string.invite_to_join));
        mAvatarView.setImageURL(this.user.getPortraitUrl(), this);
        mNameView.setText(this.user.getNickname());
        mSubmitButton.setVisibility(View.GONE);
    }

    private void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

}
