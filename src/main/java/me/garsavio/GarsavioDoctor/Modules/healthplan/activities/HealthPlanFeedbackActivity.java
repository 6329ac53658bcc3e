/*
 * Shows a report for one subscribed health plan: a completion figure, attendance, completed-task
 * and absence day counts, and a text, loaded by a stats request keyed by subscribeId. onCreate
 * first checks the two required ids from the intent, then initView sets up the share button, loads
 * the foreground image and sends the request. The success callback fills the text views and stores
 * the share data that onClick needs, so sharing does nothing until the stats arrive. A completion
 * of 50 or more also reports a coin task as finished, and a separate button opens the community
 * post screen.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.PlanReview;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.PlanTotalStatsOperation;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * 健康方案成果报告。
 */
@ContentView(id = R.layout.activity_health_plan_feedback)
public class HealthPlanFeedbackActivity extends CYSupportNetworkActivity implements View.OnClickListener {

    /**
     * Defaults to -1 so checkIntent can tell when the extra is missing; it keys both the stats
     * request and the coin-task URL.
     */
    @IntentArgs(key = "health_plan_subscribe_id")
    protected int subscribeId = -1;

    @IntentArgs(key = "health_plan_id")
    protected int planId = -1;

    @IntentArgs(key = "community_id")
    protected int communityId;

    @IntentArgs(key = "community_name")
    protected String communityName;

    @IntentArgs(key = "health_plan_day_num")
    protected int offsetDay;

    @IntentArgs(key = "hp12")
    protected String content;

    @ViewBinding(id = R.id.completion)
    protected TextView mCompletionTextView;

    @ViewBinding(id = R.id.attendance_days)
    protected TextView mAttendanceDaysTextView;

    @ViewBinding(id = R.id.completed_task_days)
    protected TextView mCompletedTaskDaysTextView;

    @ViewBinding(id = R.id.absence_days)
    protected TextView mAbsenceDaysTextView;

    @ViewBinding(id = R.id.text)
    protected TextView mTextContentView;

    @ViewBinding(id = R.id.background)
    protected ImageView mBackgroundImage;

    @ViewBinding(id = R.id.foreground)
    protected ImageView mForegroundImage;

    @ViewBinding(id = R.id.comment_area)
    protected ViewGroup mCommentAreaLayout;

    /**
     * Stays null until the stats request succeeds, and onClick returns early while it is null.
     */
    private PlanReview.Share mShareContent;

    @Override
    public GarsavioActionBar getCYSupportActionBar() {

        // Built after the custom action bar layout is installed; if the bar reports its view is
        // not ready, the field is cleared so a later call builds it again, and this call returns
        // null.
        if (mActionBar == null) {
            getSupportActionBar().setCustomView(R.layout.view_action_bar);
            mActionBar = new GarsavioActionBar(this);
        }

        if (!mActionBar.isViewInited()) {
            mActionBar = null;
        }

        return mActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkIntent();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (mShareContent == null) {
            return;
        }

        ShareDialog dialog = new ShareDialog();
        final String title = mShareContent.title;
        final String content = mShareContent.content;
        final String imageUrl = mShareContent.imageUrl;
        final String url = mShareContent.url;
        // Every share channel gets the same title, text, image and link; the Weibo entry takes a
        // single text, so title and content are joined with a full-width comma.
        dialog.addQZoneShare(title, content, imageUrl, url, null);
        dialog.addWeixinFriendsShare(title, content, imageUrl, url, null);
        dialog.addWeixinSessionShare(title, content, imageUrl, url, null);
        dialog.addWeiboShare(title + "，" + content, imageUrl, url, null);
        dialog.show(getSupportFragmentManager(), "share_dialog");
    }

    private void checkIntent() {
        // The two checks run one after the other, so an intent missing both ids shows two toasts.
        if (-1 == subscribeId) {
            showToast("subscribeId cannot be null");
            this.finish();
        }
        if (-1 == planId) {
            showToast("planId cannot be null");
            this.finish();
        }
    }

    private void initView() {
        // The icon uses this activity as its click listener, so tapping it runs onClick.
        getCYSupportActionBar().setNaviImgBtnWithoutBackground(R.drawable.share_icon, this);

        GlideApp.with(this).load(R.drawable.bg_health_plan_feedback_foreground).into(mForegroundImage);
        PlanTotalStatsOperation operation = new PlanTotalStatsOperation(subscribeId, new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                PlanReview response = (PlanReview) result.getData();
                setTitle(response.title);
                // completion arrives as a string; it is shown as is here and parsed as an integer
                // below.
                mCompletionTextView.setText(response.completion);
                mAttendanceDaysTextView.setText(getString(R.string.days, response.attendanceDay));
                mCompletedTaskDaysTextView.setText(getString(R.string.days, response.completeTaskDays));
                mAbsenceDaysTextView.setText(getString(R.string.days, response.absenceDay));
                mTextContentView.setText(response.text);
                mShareContent = response.shareInfo;

                // For example, completion "50" sends the finish task and "49" does not.
                if (Integer.valueOf(response.completion) >= 50) {
                    sendFinishOperation("FINISH_ALL_HEALTH_PROGRAM");
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                // After a failed stats request the views stay unfilled and mShareContent stays
                // null, so the share button does nothing.
                showToast(R.string.save_failed);
            }
        });

        getScheduler().sendOperation(operation);
    }

    private void sendFinishOperation(String taskName) {
        // For subscribeId 12 this yields
        // /api/gold/task/local/finish?name=FINISH_ALL_HEALTH_PROGRAM&subscribe_record_id=12.
        String url = String.format("/api/gold/task/local/finish?name=%s&subscribe_record_id=%d",
                taskName, subscribeId);
        ObjectRequestOperation operation = new ObjectRequestOperation(url, CoinTask.class);
        // The request goes through a new scheduler instance with no callback, so this activity
        // never reads its CoinTask reply.
        OperationScheduler scheduler = new OperationScheduler(this);
        scheduler.sendOperation(operation);
    }

    @ClickResponder(id = R.id.issue_feelings)
    public void toCommunity(View v) {
        // Opens the post-issue screen for the community from the intent extras; the current title,
        // set from the report title on success, becomes the topic content.
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_POST_ISSUE",
                "community_id", communityId, "topic_content", getTitle(),
                "community_name", communityName,
                "activity_from", false);
    }

    private Drawable resize(Drawable image) {
        // The target edge is 48 times the display density in pixels, for example 96 at density
        // 2.0.
        int size = (int) getResources().getDisplayMetrics().density * 48;
        // Opaque drawables use the smaller RGB_565 format, and anything with transparency uses
        // ARGB_8888 to keep alpha.
        Bitmap b = Bitmap.createBitmap(
                image.getIntrinsicWidth(),
                image.getIntrinsicHeight(),
                image.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        // Set up the Canvas
        Canvas canvas = new Canvas(b);
        // The order of the next two lines is critical!
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        image.draw(canvas);
        // The drawable is drawn at its intrinsic size first and only then scaled to a square
        // without filtering, so non-square images are stretched.
        b = Bitmap.createScaledBitmap(b, size, size, false);

        return new BitmapDrawable(getResources(), b);
    }

    /**
     * Share sheet restyled with a white panel and black title text on top of the base dialog's
     * style.
     */
    public static class ShareDialog extends GarsavioShareDialog {

        @Override
        protected void setCustomStyle(View container) {
            super.setCustomStyle(container);
            container.findViewById(R.id.dialog_dau_layout).setBackgroundResource(R.color.text_white);
            TextView title = (TextView) container.findViewById(R.id.dialog_dau_title);
            title.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * JSON reply shape with a success flag and an error_msg text.
     */
    public static class ResponseOfSubmit extends JSONableObject {

        @JSONDict(key = "success")
        public boolean success;

        @JSONDict(key = "error_msg")
        public String errorMsg;
    }

}
