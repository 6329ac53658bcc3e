/*
 * Shows one topic with its replies and a reply bar. parseExtras settles the topic id and content
 * from extras, a TopicDetail or a deep-link URI. getFragment passes those to TopicRepliesFragment
 * and installs listeners through which the fragment reports the reply target, support status and
 * doctor details back. Sending a reply posts a comment, reloads the fragment, and for a qualifying
 * paid comment offers a dialog that leads through login to the pay screen. Keyboard open and close
 * events swap the support icon for the send button and reset the reply target.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicAddCommentDetail;
import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.base.utils.SoftKeyboardHelper;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.ConfirmDialogFragment;

@ContentView(idStr = "activity_topic_replies")
public class TopicRepliesActivity extends RefreshableListViewActivity implements SoftKeyboardHelper.SoftKeyboardStateListener {
    /**
     * Fragment-manager tag under which the paid-consult dialog is shown.
     */
    private static final String DIALOG_TAG_FOR_TOPIC_REPLAY = "DIALOG_TAG_FOR_TOPIC_REPLAY";
    private String mDoctorAvator;
    private String mDoctorId;
    private String mDoctorName;
    @ViewBinding(idStr = "topic_edittext_reply")
    protected EditText mETReply;
    @ViewBinding(idStr = "input_topic_support")
    protected ImageView mInputTopicSupport;
    /**
     * Changed only by the fragment's onSupportStatus. While true, another support click shows a
     * tip instead of sending.
     */
    private boolean mIsSupported;
    @IntentArgs(key = "k1")
    protected String mFrom = "";
    /**
     * Taken from the last successful comment response in showDialog. gotoPay does nothing unless
     * it is above zero.
     */
    private int mPrice;
    /**
     * Stays null until getFragment runs. onTopicSupportClick and the reply success callback
     * dereference it directly.
     */
    private TopicRepliesFragment mRepliesFragment = null;
    /**
     * -1 means a top-level comment. A value of zero or more is the comment being answered and is
     * sent as refer_id. It is reset when replies reload and when the keyboard closes.
     */
    private int mReplyId = -1;
    @IntentArgs(key = "topic_content")
    protected String mTopicContent;
    @IntentArgs(key = "topic_detail")
    protected TopicDetail mTopicDetail;
    @IntentArgs(key = "topic_id")
    protected String mTopicId;
    @IntentArgs(key = "topic_image")
    protected String mTopicImage;
    @ViewBinding(idStr = "topic_button_reply")
    protected TextView mTopicReply;
    @IntentArgs(key = "topic_users")
    protected int mTopicUsers;

    /**
     * Lets the fragment hand over the topic's doctor, whose id, name and avatar the activity keeps
     * for the home-page link and the pay screen.
     */
    public interface RefreshDoctorCallback {
        void refreshDoctor(ClinicDoctorDetail clinicDoctorDetail);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes.topic_replies);
        // Touch handlers are installed over the whole topic layout, and this activity registers
        // for keyboard open and close events.
        setupUI(findViewById(AppResourceIds.IdRes2.act_topic_layout));
        new SoftKeyboardHelper(this).addSoftKeyboardStateListener(this);
    }

    /**
     * Walks the view tree depth-first. Every view that is not a TextView, EditText included, gets
     * a touch listener that hides the keyboard. The listener returns false, so the touch is not
     * consumed and the view's own handling still runs. Containers get the listener too, and
     * setting it replaces any earlier touch listener. For example, in a layout holding an
     * ImageView and an EditText, the layout and the ImageView hide the keyboard on touch, but the
     * EditText does not.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText) && !(view instanceof TextView)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtils.hideSoftInput(TopicRepliesActivity.this);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            int i = 0;
            while (true) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (i < viewGroup.getChildCount()) {
                    setupUI(viewGroup.getChildAt(i));
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    protected Fragment getFragment() {
        TopicRepliesFragment fragment = new TopicRepliesFragment();
        Bundle args = new Bundle();
        // The fragment receives the individual topic fields under the same keys as the extras, not
        // the TopicDetail object.
        args.putString("topic_id", this.mTopicId);
        args.putString("topic_content", this.mTopicContent);
        args.putString("topic_image", this.mTopicImage);
        args.putInt("topic_users", this.mTopicUsers);
        args.putString("k1", this.mFrom);
        fragment.setArguments(args);
        fragment.setTopicRepliesEventListener(new TopicRepliesEventListener() {
            @Override
            public void onGetRepliesReturn() {
                // Once replies arrive, the reply bar becomes visible and any pending reply target
                // is cleared.
                TopicRepliesActivity.this.findViewById(AppResourceIds.IdRes2.topic_layout_reply).setVisibility(View.VISIBLE);
                TopicRepliesActivity.this.mReplyId = -1;
            }

            @Override
            public void onClickReply(String replierName, int userCommentId) {
                // A logged-out user is sent to login and nothing else happens. Otherwise the
                // tapped comment becomes the reply target, the input is focused with the keyboard
                // shown, and the hint names the replier.
                if (TopicRepliesActivity.this.checkAndLogin()) {
                    TopicRepliesActivity.this.mReplyId = userCommentId;
                    TopicRepliesActivity.this.mETReply.requestFocus();
                    AppUtils.showSoftKeyBoard(TopicRepliesActivity.this.getApplicationContext(), TopicRepliesActivity.this.mETReply);
                    TopicRepliesActivity.this.mETReply.setHint(TopicRepliesActivity.this.getResources().getString(AppResourceIds.StringRes.doctor_topic_comment_reply, replierName));
                    EventTracker.getInstance(TopicRepliesActivity.this).addEvent("TopicDetailsPage", "click_position", "Reply");
                }
            }

            @Override
            public void onSupportStatus(boolean status) {
                TopicRepliesActivity.this.mIsSupported = status;
                // The icon reflects whether this user has already supported the topic.
                if (status) {
                    TopicRepliesActivity.this.mInputTopicSupport.setImageResource(AppResourceIds.DrawableRes.input_topic_support);
                } else {
                    TopicRepliesActivity.this.mInputTopicSupport.setImageResource(AppResourceIds.DrawableRes.input_topic_support_forbid);
                }
            }

            @Override
            public void openDocHomePage() {
                // mDoctorId is set only by refreshDoctor, so a tap before the doctor details
                // arrive does nothing.
                if (!TextUtils.isEmpty(TopicRepliesActivity.this.mDoctorId)) {
                    NV.o(TopicRepliesActivity.this, ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", TopicRepliesActivity.this.mDoctorId, "k1", "话题详情");
                }
            }
        });
        fragment.setRefreshDoctorCallBack(new RefreshDoctorCallback() {
            @Override
            public void refreshDoctor(ClinicDoctorDetail doctorDetail) {
                // A null detail is ignored, so the previously known doctor values are kept.
                if (doctorDetail != null) {
                    TopicRepliesActivity.this.mDoctorName = doctorDetail.mDoctorName;
                    TopicRepliesActivity.this.mDoctorId = doctorDetail.mDoctorId;
                    TopicRepliesActivity.this.mDoctorAvator = doctorDetail.mAvatar;
                }
            }
        });
        this.mRepliesFragment = fragment;
        return fragment;
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // The TopicDetail, when present, overrides the separate topic extras. A URI with a query
        // then overrides only the topic id. For example, a detail with id 7 plus a URI ending in
        // ?topic_id=9 yields id 9 but the detail's content. A query without topic_id sets the id
        // to null.
        Uri uri = getIntent().getData();
        if (this.mTopicDetail != null) {
            this.mTopicId = this.mTopicDetail.getTopicId();
            this.mTopicContent = this.mTopicDetail.getContent();
            this.mTopicImage = this.mTopicDetail.getImageUrl();
            this.mTopicUsers = this.mTopicDetail.getReplyNum();
        }
        if (!(uri == null || uri.getQuery() == null)) {
            this.mTopicId = uri.getQueryParameter("topic_id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the input starts unfocused and the keyboard is hidden.
        this.mETReply.clearFocus();
        AppUtils.hideSoftInput(this);
    }

    @ClickResponder(idStr = "input_topic_support")
    protected void onTopicSupportClick(View it) {
        // Only one support per topic: if already supported, the user gets a tip; otherwise the
        // fragment sends the support for mTopicId.
        if (this.mIsSupported) {
            ToastManager.getInstance(this).showToast(AppResourceIds.StringRes.topic_support_tip);
        } else {
            this.mRepliesFragment.topicSupport(this.mTopicId, true);
        }
    }

    @ClickResponder(idStr = "topic_button_reply")
    protected void onClickReply(View view) {
        // Empty input only focuses the field and opens the keyboard. Whitespace-only text passes
        // here but is rejected in sendReply.
        if (TextUtils.isEmpty(this.mETReply.getText())) {
            this.mETReply.requestFocus();
            AppUtils.showSoftKeyBoard(getApplicationContext(), this.mETReply);
            return;
        }
        this.mETReply.clearFocus();
        sendReply(this.mETReply.getText().toString());
        AppUtils.hideSoftInput(this);
    }

    protected void sendReply(String reply) {
        // Null or whitespace-only replies show a toast and send nothing.
        if (reply == null || reply.trim().isEmpty()) {
            showToast("请输入非空内容");
            return;
        }
        // The reply is POSTed to the topic's add_user_comment path as name/value pairs. refer_id
        // is added only when a reply target is set. For example, answering comment 15 sends
        // content plus refer_id "15".
        getScheduler().sendBlockOperation(this, new ObjectRequestOperation(String.format("/api/v5/doctor_topic/%s/add_user_comment", this.mTopicId), TopicAddCommentDetail.class, this.mReplyId >= 0 ? new String[]{"content", reply, "refer_id", this.mReplyId + ""} : new String[]{"content", reply}, HttpMethod.POST, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                TopicAddCommentDetail topicAddCommentDetail = (TopicAddCommentDetail) result.getData();
                TopicRepliesActivity.this.mRepliesFragment.forceReload();
                // The text is read from the field at success time, not from reply, and then the
                // field is cleared. The dialog therefore sees whatever the field held when the
                // response arrived.
                String contentStr = TopicRepliesActivity.this.mETReply.getText().toString();
                TopicRepliesActivity.this.mETReply.setText("");
                TopicRepliesActivity.this.mETReply.clearFocus();
                AppUtils.hideSoftInput(TopicRepliesActivity.this);
                TopicRepliesActivity.this.showToast(AppResourceIds.StringRes.topic_reply_succeded);
                TopicRepliesActivity.this.showDialog(topicAddCommentDetail, contentStr);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                // Shows the exception text when one is given, otherwise a generic failure message.
                if (ex != null) {
                    TopicRepliesActivity.this.showToast(ex.toString());
                } else {
                    TopicRepliesActivity.this.showToast(AppResourceIds.StringRes.topic_reply_failed);
                }
            }
        }), null);
    }

    protected void showDialog(TopicAddCommentDetail detail, String contentStr) {
        // getGraphBuyInfo is dereferenced without a null check, and mPrice is stored even when no
        // dialog appears. The dialog needs a medicine comment, a price above zero, more than 10
        // characters of content, and a known doctor id, name and avatar. So 11 characters can
        // qualify, but 10 cannot.
        boolean isMedicineComment = detail.getIsMedicineComment();
        this.mPrice = detail.getGraphBuyInfo().mPrice;
        if (isMedicineComment && this.mPrice > 0 && contentStr.length() > 10 && !TextUtils.isEmpty(this.mDoctorId) && !TextUtils.isEmpty(this.mDoctorName) && !TextUtils.isEmpty(this.mDoctorAvator)) {
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setMessage(getString(AppResourceIds.StringRes.doctor_topic_comment_message)).setTitle(getString(AppResourceIds.StringRes.doctor_topic_comment_title)).setButtonText(getString(AppResourceIds.StringRes.doctor_topic_comment_button_msg, Integer.valueOf(this.mPrice))).setOnButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user is logged out, login is started with request code 21, and
                    // onActivityResult continues to payment after a successful login.
                    if (!User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
                        Intent i = NV.buildIntent(TopicRepliesActivity.this.getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                        TopicRepliesActivity.this.startActivityForResult(i, 21);
                        return;
                    }
                    TopicRepliesActivity.this.gotoPay();
                }
            }).setCanCancel(true).show(getSupportFragmentManager(), DIALOG_TAG_FOR_TOPIC_REPLAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes payment only when it is the login started from the dialog (code 21) and that
        // login returned RESULT_OK.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            gotoPay();
        }
    }

    /**
     * Opens the pay screen with the doctor id, name, avatar and price under f4, f5, g8 and g9, but
     * only when a positive price was recorded.
     */
    private void gotoPay() {
        if (this.mPrice > 0) {
            NV.o(this, DoctorServicePayActivity.class, "f4", this.mDoctorId, "f5", this.mDoctorName, "g8", this.mDoctorAvator, "g9", Integer.valueOf(this.mPrice));
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // With the keyboard open, the support icon is hidden and the reply button is
        // shown. A logged-out user is also sent to login.
        this.mInputTopicSupport.setVisibility(View.GONE);
        this.mTopicReply.setVisibility(View.VISIBLE);
        checkAndLogin();
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Closing the keyboard restores the default hint and clears the reply target, so the next
        // send is a top-level comment.
        this.mTopicReply.setVisibility(View.GONE);
        this.mInputTopicSupport.setVisibility(View.VISIBLE);
        this.mETReply.setHint(AppResourceIds.StringRes.topic_reply_hint);
        this.mReplyId = -1;
    }

    /**
     * Returns true when logged in. Otherwise it starts the login screen and returns false at once,
     * without waiting for the login result.
     */
    private boolean checkAndLogin() {
        if (User.getUser(getApplicationContext()).isLoggedIn()) {
            return true;
        }
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        return false;
    }

    @Override
    protected String onPageTitle() {
        return "doctor_topic_detail";
    }
}
