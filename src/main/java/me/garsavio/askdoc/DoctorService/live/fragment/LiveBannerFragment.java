/*
 * Drives the header banner of a live room screen. It shows the room image and title, a status tip,
 * and a switch button whose meaning depends on the user's role. It also collapses into a plain
 * action bar when asked. Data arrives through BannerUpdateEvent on the EventBus taken from a
 * hosting LiveDetailActivity, and BannerToggleEvent animates the collapse and expand. The fields
 * set by refreshView (mLiveDetail, mRoomId, mIsManager) are read later by the click handlers, so a
 * click before the first update finds them unset. Starting or stopping a live session and
 * subscribing to a tip are sent as blocking network operations. The tip subscription is remembered
 * per user, lecture and room in default SharedPreferences.
 */
package me.garsavio.askdoc.DoctorService.live.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.live.LiveDetailActivity;
import me.garsavio.askdoc.DoctorService.live.LiveEvents;
import me.garsavio.askdoc.DoctorService.live.activity.LiveIntroductionActivity;
import me.garsavio.askdoc.DoctorService.live.model.LiveConstants;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.askdoc.DoctorService.live.model.OpenTipOperation;
import me.garsavio.askdoc.DoctorService.live.model.SwitchLiveOperation;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr="fragment_live_banner")
public class LiveBannerFragment extends CYDoctorNetworkFragment {

    @ViewBinding(idStr = "live_banner_actionbar")
    protected RelativeLayout mLiveBannerActionBar;
    @ViewBinding(idStr = "live_banner_actionbar_back_arrow" )
    protected ImageView mBackButton;
    @ViewBinding(idStr = "live_banner_actionbar_title")
    protected TextView mActionBarTitle;
    @ViewBinding (idStr = "live_banner_actionbar_detail")
    protected TextView mIntroductionButton;
    @ViewBinding(idStr = "live_banner_actionbar_share")
    protected ImageView mShareButton;
    @ViewBinding(idStr = "live_banner_backgroud_image")
    protected WebImageView mBgImage;
    @ViewBinding(idStr = "live_banner_tip_layout")
    protected RelativeLayout mBottomTipLayout;
    @ViewBinding(idStr = "live_banner_tip_status")
    protected TextView mTipStatus;
    @ViewBinding(idStr = "live_banner_tip_switch")
    protected TextView mSwitch;
    @ViewBinding(idStr = "live_banner_tip_people_number")
    protected TextView mPeopleNumber;

    /**
     * The detail, room id and manager flag are replaced on each refreshView. The click handlers
     * read them to build dialogs, share data and preference keys.
     */
    private LiveDetail mLiveDetail;
    private boolean mIsManager;
    private String mRoomId;
    /**
     * The expanded height is measured in onViewCreated. The collapsed height is the action bar
     * dimension read in onCreate. Both stay -1 until set.
     */
    private int mBannerMaxHeight = -1;
    private int mBannerMinHeight = -1;

    protected EventBus mEventBus;

    /**
     * The banner image keeps a 750:360 width-to-height ratio against the screen width.
     */
    private static final double BANNER_WIDTH_SCALE = 750.0;
    private static final double BANNER_HEIGHT_SCALE = 360.0;

    /**
     * Prefix of the SharedPreferences key that records a tip subscription; getOpenTipKey and
     * isOpenTip append the user, lecture and room ids.
     */
    private static final String LIVE_OPEN_TIP = "live_open_tip_";

    private SharedPreferences mSp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The event bus is only taken from a LiveDetailActivity. Under any other host mEventBus
        // stays null, and openSwitchSuccess then skips posting.
        if (activity instanceof LiveDetailActivity) {
            mEventBus = ((LiveDetailActivity)activity).getEventBus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no bus was obtained, register throws on null. The exception is caught and printed, so
        // the fragment simply receives no events.
        try {
            mEventBus.register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mSp = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        mBannerMinHeight= (int) getResources().getDimensionPixelSize(AppResourceIds.DimenRes.actionbar_height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setBackgroundColor installs a fresh color drawable, and alpha 0 makes it fully
        // transparent. The action bar therefore starts out invisible over the banner image.
        mLiveBannerActionBar.setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes.action_bar_bg_2));
        mLiveBannerActionBar.getBackground().setAlpha(0);
        initBannerLayout();
        // The image height must be set first, because the measured height taken here becomes the
        // expanded height. measure(0, 0) passes UNSPECIFIED specs, which yields the content's
        // natural height when no layout pass has happened yet.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(0, 0);
        }
        mBannerMaxHeight = view.getMeasuredHeight();
    }

    private void initBannerLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBgImage.getLayoutParams();
        WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The width is divided as a double and the result truncated. For example, a 1080 px wide
        // display gives 1080 / 750 * 360 = 518.4, so the height is 518.
        params.height = (int)((width / BANNER_WIDTH_SCALE) * BANNER_HEIGHT_SCALE);
        mBgImage.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Same guarded call as in onCreate: with a null bus the exception is printed and
            // destruction continues.
            mEventBus.unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The EventBus delivers on the main thread, so view updates in refreshView are made directly.
     */
    public void onEventMainThread(LiveEvents.BannerUpdateEvent event) {
        refreshView(event.roomId, event.liveDetail, event.isHistoryLecture);
    }

    /**
     * Runs the height animation and the action bar fade together with the same duration. Both
     * animators are created fresh for each event, so a toggle that arrives mid-animation starts a
     * second pair alongside the first.
     */
    public void onEventMainThread(LiveEvents.BannerToggleEvent event) {
        if (getView() != null) {
            ObjectAnimator objectAnimator;
            ValueAnimator animator;
            if (event.isToUp) {
                // If the view is already at the collapsed height, nothing is started, so repeated
                // upward events are cheap. The downward branch does the same check against the
                // expanded height.
                if (getView().getHeight() == mBannerMinHeight) {
                    return;
                }

                // Collapsing fades the action bar background from transparent (0) to opaque (255)
                // while the height shrinks from max to min. Expanding reverses both.
                objectAnimator = ObjectAnimator.ofInt(mLiveBannerActionBar.getBackground(), "alpha", 0, 255);
                animator = ValueAnimator.ofInt(mBannerMaxHeight, mBannerMinHeight);
            } else {
                if (getView().getHeight() == mBannerMaxHeight) {
                    return;
                }
                objectAnimator = ObjectAnimator.ofInt(mLiveBannerActionBar.getBackground(), "alpha", 255, 0);
                animator = ValueAnimator.ofInt(mBannerMinHeight, mBannerMaxHeight);
            }

            // One LayoutParams object is captured and mutated on every frame. Calling
            // setLayoutParams again is what requests the new layout.
            ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    layoutParams.height = value;
                    getView().setLayoutParams(layoutParams);
                }
            });
            animator.setDuration(LiveConstants.ANIMATION_DURATION);
            animator.start();
            objectAnimator.setDuration(LiveConstants.ANIMATION_DURATION);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // At the end of the fade, the bar switches to its solid style (white
                    // background, dark title, orange share) when collapsed. setBackgroundColor
                    // replaces the animated drawable, so the expanded case must set alpha 0 again
                    // to stay transparent.
                    if (event.isToUp) {
                        mLiveBannerActionBar.setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes.live_banner_actionbar_white));
                        mBackButton.setImageResource(AppResourceIds.DrawableRes.black_back_button_selector_white);
                        mActionBarTitle.setTextColor(getResources().getColor(AppResourceIds.ColorRes.live_banner_text_bold_black));
                        mIntroductionButton.setTextColor(getResources().getColor(AppResourceIds.ColorRes.A6));
                        mShareButton.setImageResource(AppResourceIds.DrawableRes.share_button_selector_orange);
                    } else {
                        mLiveBannerActionBar.setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes.action_bar_bg_2));
                        mLiveBannerActionBar.getBackground().setAlpha(0);
                        mBackButton.setImageResource(AppResourceIds.DrawableRes.back_button_selector);
                        mActionBarTitle.setTextColor(getResources().getColor(AppResourceIds.ColorRes.actionbarTitle));
                        mIntroductionButton.setTextColor(getResources().getColor(AppResourceIds.ColorRes.A9));
                        mShareButton.setImageResource(AppResourceIds.DrawableRes.share_button_selector_white_flat);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            objectAnimator.start();
        }
    }

    /**
     * The detail and room id are stored even when the detail is null, but the views are only
     * touched for a non-null detail. mIsManager is recomputed only when userInfo is present;
     * otherwise it keeps its previous value.
     */
    public void refreshView(String roomId, LiveDetail liveDetail, boolean isHistory) {
        mLiveDetail = liveDetail;
        mRoomId = roomId;
        if (mLiveDetail != null) {
            if (mLiveDetail.userInfo != null) {
                LiveUserInfo.UserRole role = mLiveDetail.userInfo.mRole;
                // Speakers and admins count as managers: they see start/stop controls instead of
                // the tip subscription button.
                mIsManager = LiveUserInfo.UserRole.speaker.equals(role) || LiveUserInfo.UserRole.admin.equals(role);
            }
            // The introduction button is hidden for past lectures. The share button is shown for
            // any loaded detail.
            mIntroductionButton.setVisibility(isHistory?View.GONE:View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
            showRoomInfo();
            showLiveTip();
        }
    }

    private void showRoomInfo() {
        if (mLiveDetail.roomInfo != null) {
            mBgImage.setImageURL(mLiveDetail.roomInfo.mBannerImg, getAppContext());
            mActionBarTitle.setText(mLiveDetail.roomInfo.mRoomName);
        }
    }

    private void showLiveTip() {
        if (mLiveDetail.liveInfo != null) {
            mBottomTipLayout.setVisibility(View.VISIBLE);
            mTipStatus.setText(mLiveDetail.liveInfo.mStatusText);
            showBottomTip();
        }
    }

    /**
     * Picks which of the switch and the participant count are visible. Managers see the switch
     * while waiting (open) and ongoing (close), and only the count once closed. Other users see
     * the subscribe switch only while waiting, and the count afterwards.
     */
    private void showBottomTip() {
        LiveDetail.LiveStatus status = mLiveDetail.liveInfo.mStatus;
        if (mIsManager) {
            switch (status) {
                case waiting:
                    showSwitchOrCount(true, false, status);
                    showWaitSwitch(true);
                    break;
                case ongoing:
                    showSwitchOrCount(true, true, status);
                    showIngSwitch();
                    break;
                case closed:
                    showSwitchOrCount(false, true, status);
                    break;
            }
        } else {
            switch (status) {
                case waiting:
                    showSwitchOrCount(true, false, status);
                    showWaitSwitch(false);
                    break;
                case ongoing:
                    showSwitchOrCount(false, true, status);
                    break;
                case closed:
                    showSwitchOrCount(false, true, status);
                    break;
            }
        }
    }

    private void showSwitchOrCount(boolean swtch, boolean count, LiveDetail.LiveStatus status) {
        mSwitch.setVisibility(swtch?View.VISIBLE:View.GONE);
        mPeopleNumber.setVisibility(count?View.VISIBLE:View.GONE);
        // The count text is only set for the ongoing and closed states. In the waiting state the
        // view keeps any old text, but it is hidden by the visibility set above.
        String number = String.valueOf(mLiveDetail.liveInfo.mPartinNum);
        if (LiveDetail.LiveStatus.ongoing.equals(status)) {
            mPeopleNumber.setText(String.format(getString(AppResourceIds.StringRes.live_banner_live_people_number_online), number));
        } else if (LiveDetail.LiveStatus.closed.equals(status)) {
            mPeopleNumber.setText(String.format(getString(AppResourceIds.StringRes.live_banner_live_people_number_offline), number));
        }
    }

    private void showWaitSwitch(boolean isOrganizor) {
        mSwitch.setTextColor(getResources().getColor(AppResourceIds.ColorRes.A9));
        if (isOrganizor) {
            mSwitch.setBackgroundResource(AppResourceIds.DrawableRes.button_bkg_red_for_live_button);
            mSwitch.setText(AppResourceIds.StringRes.live_banner_live_button_open);
        } else {
            // A non-organizer sees the "opened" style only when logged in and the stored
            // per-lecture flag is true. Otherwise they see the green "open tip" button.
            if (User.getUser(getAppContext()).isLoggedIn() && mSp.getBoolean(getOpenTipKey(), false)) {
                mSwitch.setBackgroundResource(AppResourceIds.DrawableRes.button_bkg_black_for_live);
                mSwitch.setText(AppResourceIds.StringRes.live_banner_tip_button_opened);
            } else {
                mSwitch.setBackgroundResource(AppResourceIds.DrawableRes.button_bkg_green_40);
                mSwitch.setText(AppResourceIds.StringRes.live_banner_tip_button_open);
            }
        }
    }

    private void showIngSwitch() {
        mSwitch.setTextColor(getResources().getColor(AppResourceIds.ColorRes.A11));
        mSwitch.setBackgroundResource(AppResourceIds.DrawableRes.button_bkg_white_40);
        mSwitch.setText(AppResourceIds.StringRes.live_banner_live_button_close);
    }

    @ClickResponder(idStr = "live_banner_actionbar_back_arrow")
    protected void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @ClickResponder(idStr = "live_banner_actionbar_share")
    protected void onShareClick(View v) {
        GarsavioShareDialog dialog = new GarsavioShareDialog();

        // Share fields come straight from shareInfo. A missing image falls back to the app's
        // default share image string, and the Weibo entry is built without the title.
        String title = mLiveDetail.shareInfo.mTitle;
        String desc = mLiveDetail.shareInfo.mDesc;
        String image = mLiveDetail.shareInfo.mImage;
        if (TextUtils.isEmpty(image)) {
            image = getString(AppResourceIds.StringRes.default_app_share_image);
        }
        String url = mLiveDetail.shareInfo.mUrl;

        dialog.addQZoneShare(title, desc, image, url, null);
        dialog.addWeixinFriendsShare(title, desc, image, url, null);
        dialog.addWeixinSessionShare(title, desc, image, url, null);
        dialog.addWeiboShare(desc, image, url, null);

        showDialog(dialog, "share_dialog");
    }

    @ClickResponder(idStr = "live_banner_actionbar_detail")
    protected void onDetailClick(View v) {
        // Opens the introduction screen with the room id under ARG_LIVE_ROOM_ID and the room name
        // under "d5". Both fields must be populated by an earlier refreshView.
        NV.o(getActivity(), LiveIntroductionActivity.class, "ARG_LIVE_ROOM_ID", mRoomId, "d5", mLiveDetail.roomInfo.mRoomName);
    }

    @ClickResponder(idStr = "live_banner_tip_switch")
    protected void onSwitchClick(View v) {
        // A closed session makes the switch do nothing. Otherwise, a single CYAlertDialogFragment
        // is reused, and it is dismissed first if still visible so it can be configured and shown
        // again.
        if (!LiveDetail.LiveStatus.closed.equals(mLiveDetail.liveInfo.mStatus)) {
            if (mSwitchDialog == null) {
                mSwitchDialog = new CYAlertDialogFragment();
            }
            if (mSwitchDialog.isVisible()) {
                mSwitchDialog.dismiss();
            }
            LiveDetail.LiveStatus status = mLiveDetail.liveInfo.mStatus;
            mSwitchDialog.setMsgGravity(Gravity.CENTER);

            // A manager is asked to confirm opening a waiting session or closing an ongoing one.
            // The SwitchDialogListener receives the status at the time of the click.
            if (mIsManager) {
                String title = "";
                String action = "";
                String cancel = getString(AppResourceIds.StringRes.live_banner_live_dialog_button_cancel);
                if (LiveDetail.LiveStatus.waiting.equals(status)) {
                    title = getString(AppResourceIds.StringRes.live_banner_live_dialog_open_title);
                    action = getString(AppResourceIds.StringRes.live_banner_live_dialog_button_open);
                } else if (LiveDetail.LiveStatus.ongoing.equals(status)) {
                    title = getString(AppResourceIds.StringRes.live_banner_live_dialog_close_title);
                    action = getString(AppResourceIds.StringRes.live_banner_live_dialog_button_close);
                }

                mSwitchDialog.setTitle(title).setButtons(action, cancel).setOnButtonClickListener(new SwitchDialogListener(this, status));
                mSwitchDialog.show(getFragmentManager(), DIALOG_TAG);
            } else {
                // For other users: if logged out, the app goes to the login action. If logged in
                // and not yet subscribed, the subscribe dialog is shown. If already subscribed,
                // the click is ignored.
                if (!User.getUser(getAppContext()).isLoggedIn()) {
                    NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                } else if (!isOpenTip()) {
                    mSwitchDialog.setTitle(getString(AppResourceIds.StringRes.live_banner_tip_dialog_title))
                            .setMessage(getString(AppResourceIds.StringRes.live_banner_tip_dialog_message))
                            .setButtons(getString(AppResourceIds.StringRes.live_banner_tip_dialog_button_open)
                                    , getString(AppResourceIds.StringRes.live_banner_tip_dialog_button_cancel))
                            .setOnButtonClickListener(new OpenTipDialogListener(this));
                    mSwitchDialog.show(getFragmentManager(), DIALOG_TAG);
                }
            }
        }
    }

    private static final String DIALOG_TAG = "DIALOG_TAG";

    CYAlertDialogFragment mSwitchDialog;


    /**
     * Package-private, so other classes in this package can call it. Sends a blocking start or
     * stop request for mRoomId, showing an "opening" or "closing" message while it runs.
     */
    final void switchLive(boolean open) {
        SwitchLiveCallback callback = new SwitchLiveCallback(this, open);
        SwitchLiveOperation operation = new SwitchLiveOperation(mRoomId, open, callback);

        String msg = open?getString(AppResourceIds.StringRes.live_banner_live_opening):getString(AppResourceIds.StringRes.live_banner_live_closing);

        getScheduler().sendBlockOperation(getActivity(), operation, msg);
    }

    /**
     * After a successful switch, a LoadDataEvent is posted on the shared bus, so that other
     * listeners on it can reload the room data.
     */
    final void openSwitchSuccess() {
        showToast(AppResourceIds.StringRes.live_banner_live_switch_succeded);
        if (mEventBus != null) {
            mEventBus.post(new LiveEvents.LoadDataEvent());
        }
    }

    /**
     * Reads the same key that getOpenTipKey builds. It returns false when logged out without
     * touching preferences.
     */
    private boolean isOpenTip() {
        boolean open = false;
        if (User.getUser(getAppContext()).isLoggedIn()) {
            String key = LIVE_OPEN_TIP + User.getUser(getAppContext()).getUserId() + "_" + mLiveDetail.roomInfo.lectureId + "_" + mRoomId;
            open =  mSp.getBoolean(key, false);
        }

        return open;
    }

    /**
     * Sends a blocking subscribe request for mRoomId, passing the constant 1 to OpenTipOperation.
     */
    final void openTip() {
        OpenTipCallback callback = new OpenTipCallback(this);
        OpenTipOperation operation = new OpenTipOperation(mRoomId, 1, callback);

        getScheduler().sendBlockOperation(getActivity(), operation, getString(AppResourceIds.StringRes.live_banner_tip_opening));
    }

    /**
     * On success, the flag is saved with apply, which writes asynchronously. The switch is
     * restyled directly instead of waiting for another refreshView.
     */
    final void openTipSuccess() {
        showToast(AppResourceIds.StringRes.live_banner_tip_open_succeded);
        mSp.edit().putBoolean(getOpenTipKey(), true).apply();
        mSwitch.setBackgroundResource(AppResourceIds.DrawableRes.button_bkg_black_for_live);
        mSwitch.setText(AppResourceIds.StringRes.live_banner_tip_button_opened);
    }

    /**
     * The key is the prefix plus user id, lecture id and room id. For example, user 42, lecture 7
     * and room "r1" give "live_open_tip_42_7_r1", so each subscription is tracked per user and
     * lecture.
     */
    private String getOpenTipKey() {
        return LIVE_OPEN_TIP + User.getUser(getAppContext()).getUserId() + "_" + mLiveDetail.roomInfo.lectureId + "_" + mRoomId;
    }


}
