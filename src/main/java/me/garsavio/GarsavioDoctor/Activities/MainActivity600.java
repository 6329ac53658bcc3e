/*
 * Extends the tab home with a custom title, two slide-out drawers (a user menu on the left and a
 * message list on the right) and a message badge that is polled. onContinueCreate builds the
 * drawers and the MessageManager after the base startup. onResume sizes the drawers, refreshes
 * them, and starts a timer task that checks the badge every 30 seconds or 10 minutes; onPause
 * cancels that task. A badge check first shows the local unread count, then sends a server request
 * keyed by the last message time.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.Drawer.MessageRightMenu;
import me.garsavio.GarsavioDoctor.View.Drawer.UserLeftMenu;
import me.garsavio.GarsavioDoctor.message.MessageManager;
import me.garsavio.GarsavioDoctor.message.MessageUpListener;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.OS.SafeHandler;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.annotation.ActivityFlag;
import me.garsavio.model.data.message.MessageBadge;
import me.garsavio.model.network.api.ApiRequest;
import me.garsavio.widget.menu.SlideMenu;

@ContentView(idStr = "activity_tab_host_40")
@ActivityFlag
public class MainActivity600 extends MainActivity2 {

    /**
     * Preference key holding the last reply time in milliseconds as a string; the default "-1"
     * means none.
     */
    public static final String LAST_REPLY_TAG = "last_reply_time";
    MessageManager mMessageManager;
    @ViewBinding(id = R.id.actionbar60_message_badge_tv)
    TextView mMessageBadge;
    @ViewBinding(id = R.id.main_menu_left_ll)
    private LinearLayout mLeftContainer;
    @ViewBinding(id = R.id.main_message_right_ll)
    private LinearLayout mRightContainer;
    MessageRightMenu mMessageRight;
    @ViewBinding(id = R.id.main_root_slidemenu)
    private SlideMenu mSlideMenu;
    @ViewBinding(id = R.id.actionbar60_title_tv)
    private TextView mTitleView;
    private UserLeftMenu mUserLeft;
    private final int BADGE_HANDLER_KEY = 1;
    /**
     * The latest local unread count shown on the badge.
     */
    int mBadges = 0;
    /**
     * One timer serves the whole activity and is cancelled in onDestroy; onPause cancels only the
     * task, so that onResume can schedule a new one.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTaskBadge;
    SafeHandler mBadgeHandler;
    private MessageUpListener mMessageUpListener;

    public MainActivity600() {
        // Created in the constructor so that they exist before onContinueCreate registers the sync
        // listener.
        this.mBadgeHandler = new BadgeHandler(this, this);
        this.mMessageUpListener = new MessageUpListenerImpl(this);
    }

    private String buildBadgeUrl() {
        String badge;
        String lastTime = this.mMessageManager.getLastTime();
        // With an empty or null last time the URL has no query parameter. Otherwise only spaces
        // are encoded, so "X Y" becomes "X%20Y".
        if (TextUtils.isEmpty(lastTime)) {
            badge = String.format("/api/v6/message_badge/");

        } else {
            badge = String.format("/api/v6/message_badge/?last_message_time=%s", lastTime.replace(" ", "%20"));
        }
        return badge;
    }

    private void createDrawer() {
        this.mUserLeft = new UserLeftMenu(this);
        this.mLeftContainer.addView(this.mUserLeft.getMenuContentView());
        this.mMessageRight = new MessageRightMenu(this);
        this.mRightContainer.addView(this.mMessageRight.getMenuContentView());
        // Message state changes in the right drawer are reported to MessageStateListener.
        this.mMessageRight.setOnMessageStateChangeListener(new MessageStateListener(this));
    }

    private long getLastReplyTime() {
        String lastReply = PreferenceUtils.get(this.getApplicationContext(),
                MainActivity600.LAST_REPLY_TAG, "-1");      // last_reply_time
        // parseLong turns the stored string into a number; "-1" comes back when nothing has been
        // saved.
        return Long.parseLong(lastReply);
    }

    // poll less often once the last reply is more than five minutes old
    private long getSyncPeriod() {
        long time = 1000 * 30;
        // For example, a last reply 6 minutes ago gives 600000 ms, while one 2 minutes ago, or
        // none at all, gives 30000 ms. The period is fixed when startCheckBadge schedules the
        // task.
        if ((this.getLastReplyTime() != -1) && (new Date().getTime() - this.getLastReplyTime() > (1000 * 60 * 5))) {
            time = 1000 * 60 * 10;
        }

        return time;
    }

    private void setDrawereHeight() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = this.mLeftContainer.getLayoutParams();
        // Each drawer gets 85% of the screen width; for example, 1080 px gives 918 px.
        layoutParams.width = (int) (width * 0.85);
        this.mLeftContainer.setLayoutParams(layoutParams);

        layoutParams = this.mRightContainer.getLayoutParams();
        layoutParams.width = (int) (width * 0.85);
        this.mRightContainer.setLayoutParams(layoutParams);
    }

    public void checkBadge() {
        this.mBadges = this.mMessageManager.getNewCount();
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; the local count shows at once, before
        // the server reply arrives.
        if (this.mBadges > 0) {
            this.mMessageBadge.setVisibility(0);
            this.mMessageBadge.setText("" + this.mBadges);
        } else {
            this.mMessageBadge.setVisibility(8);
        }

        ApiRequest operation = new ApiRequest(this.buildBadgeUrl(),
                MessageBadge.class, new BadgeResponseListener(this));
        this.getScheduler().sendOperation(operation);
    }

    @Override
    protected void jumpToTabAt(int tabIndex) {
        // Closes any open drawer without animation before switching the tab.
        this.mSlideMenu.close(false);
        super.jumpToTabAt(tabIndex);
    }

    @ClickResponder(id = R.id.actionbar60_msg_center_btn)
    protected void onClickMessageCenter(View v) {
        // true opens the message drawer here, while onClickUserCenter passes false for the user
        // drawer; refreshLocal then reloads the message list.
        this.mSlideMenu.open(true, true);
        this.mMessageRight.refreshLocal();
    }

    @ClickResponder(id = R.id.actionbar60_usercenter_btn)
    protected void onClickUserCenter(View v) {
        this.mSlideMenu.open(false, true);
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        this.createDrawer();

        // Must exist before onResume starts the badge polling, which reads it.
        mMessageManager = new MessageManager(this);
        mMessageManager.setSyncListener(mMessageUpListener);

        this.mSlideMenu.setSlideMode(2);
        this.mSlideMenu.setInterpolator(SlideMenu.DEFAULT_INTERPOLATOR);
        this.mSlideMenu.setOnOpenListener(new SlideOpenListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown, so no badge task runs afterwards.
        this.mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Runs after super has already switched the tab, which closes the drawer, so the user
        // drawer then opens without animation.
        if (intent.getBooleanExtra("show_left_menu", false)) {
            this.mSlideMenu.open(false, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mTimerTaskBadge.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.setDrawereHeight();
        this.mUserLeft.refreshViews();
        this.mMessageRight.refreshViews();
        this.startCheckBadge();

        // Set from the user-center action in processIntent, and cleared so later resumes don't
        // reopen the drawer.
        if (this.mIsUserOpen) {
            this.mIsUserOpen = false;
            this.mSlideMenu.open(false, false);
        }
    }

    @Override
    protected void setTitleWithIndex(int indexTab) {
        switch (indexTab) {
            case MainActivity600.TAB_INDEX_SERVICE:
                this.mTitleView.setText(R.string.tab_bar_doc_service);
                break;
            case MainActivity600.TAB_INDEX_HEALTH:
                this.mTitleView.setText(R.string.tab_bar_health_center);
                break;
            case MainActivity600.TAB_INDEX_CHECK:
                this.mTitleView.setText(R.string.tab_bar_self_check);
                break;
            case MainActivity600.TAB_INDEX_NEWS:
                this.mTitleView.setText(R.string.tab_bar_news);
                break;
            case MainActivity600.TAB_INDEX_COMMUNITY:
                this.mTitleView.setText(R.string.tab_bar_community);
                break;
            default:
                this.mTitleView.setText(R.string.tab_bar_doc_service);
                break;
        }
    }

    public void startCheckBadge() {
        // Each resume creates a new task, since a cancelled TimerTask can't be scheduled again;
        // the first check runs at once.
        mTimerTaskBadge = new BadgeCheckTask(this);
        mTimer.schedule(mTimerTaskBadge, 0, this.getSyncPeriod());
    }
}
