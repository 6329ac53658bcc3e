/*
 * Hosts a live room screen as tabbed pages: an introduction, a live feed for text lives and a
 * group chat, with a collapsible banner or a video player above them. Launch arguments come from
 * intent extras or, when there are none, from the data URI's query parameters. Events on the
 * shared event bus drive most of the screen: the activity answers them by switching tabs,
 * animating the banner, opening a message popup, adding banner or video fragments, or rebuilding
 * the tabs when the live type changes. Two app broadcasts, routed through
 * LiveDetailActivity$$Processor, can move a speaker to recording or pick the banner once a video
 * live starts.
 */
package me.garsavio.live;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYFragTabActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.utils.AudioDownloader;
import me.garsavio.base.utils.AudioPlayManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.live.fragment.LiveBannerFragment;
import me.garsavio.live.model.GagUserOperation;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.live.model.SetPushInfoOperation;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.widget.menu.DirectionalPopupMenu;
import me.garsavio.widget.widget.AudioRecordFragment;
import me.garsavio.widget.widget.RelativeLayoutEx;

@ContentView(idStr = "activity_live_detail")
public class LiveDetailActivity extends CYFragTabActivity {
    /**
     * Static, so it reflects whichever instance last resumed or paused: it is true from onResume
     * to onPause. onLiveDetailUpdate reads it to skip banner changes while no instance is in the
     * foreground.
     */
    private static boolean sIsShow = false;
    public static boolean isShow() { return sIsShow; }

    private static final String tag = "----LiveDetailActivity----";
    public SerializableEventBus getEventBus() {
        return mEventBus;
    }

    /**
     * Filled from extras by the processor's parseExtrasInternal, or from URI query parameters in
     * parseExtras when the intent carries no extras.
     */
    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomID;
    @IntentArgs(key = "ARG_LIVE_LECTURE_ID")
    protected String mLectureID;
    @IntentArgs(key = "ARG_LIVE_VIDEO_SEG_ID")
    protected String mVedioSegID;

    /**
     * Decides the tab count, which tab ids exist, the banner ratio and whether audio tools are set
     * up. onEventMainThread(RoomEnter) may flip it once detail is loaded.
     */
    @IntentArgs(key = "is_video_live")
    protected boolean mIsVideoLive;

    @ViewBinding(idStr = "live_layout_top")
    protected RelativeLayoutEx mTopLayout;
    @ViewBinding(idStr = "live_detail_banner_fragment")
    protected ViewGroup mLiveDetailBanner;

    @ViewBinding(idStr = "act_live_layout")
    protected ViewGroup mTabLayout;
    @ViewBinding(idStr = "act_live_tv_intro")
    protected TextView mTVIntro;
    @ViewBinding(idStr = "act_live_tv_live")
    protected TextView mTVLive;
    @ViewBinding(idStr = "act_live_tv_group_chat")
    protected TextView mTVGroupChat;
    @ViewBinding(idStr = "live_detail_layout_root")
    protected ViewGroup mRootLayout;
    @ViewBinding(idStr = "act_live_iv_banner_show")
    protected ImageView mShowBannerButton;

    @ViewBinding(idStr = "act_live_layout_float")
    protected ViewGroup mLayoutFloat;
    @ViewBinding(idStr = "act_live_layout_float_avatar")
    protected RoundedImageView mRIVFloatAvatar;
    @ViewBinding(idStr = "act_live_layout_float_text")
    protected TextView mTVFloatText;

    @ViewBinding(idStr = "live_layout_container")
    protected RelativeLayout mLayoutContainer;
    @ViewBinding(idStr = "live_layout_top")
    protected RelativeLayout mLayoutTop;

    /**
     * Queue of floating notices that showFloatInTurn consumes from the front. It is cleared in
     * onStop.
     */
    protected LinkedList<LiveDetail.FloatDetail> mFloatList = new LinkedList<>();
    private boolean mIsFloatShowing = false;

    /**
     * True once the server has accepted push info for the current lecture. setPushInfo sends a
     * request only when the wanted value differs from this flag.
     */
    protected boolean mIsPushInfoSet = false;

    /**
     * Whether the banner is collapsed to its minimum height. Each banner button click toggles it
     * through a ScrollToUp event.
     */
    public boolean mIsBannerUp = false;

    /**
     * A message waiting for a reply. The next setCurrentTab hands it to the target LiveFragment
     * and then clears it, so it is delivered once.
     */
    protected LiveMessage mReplyToMsg;

    /**
     * Registered in onContinueCreate and unregistered in onDestroy. getEventBus exposes this same
     * instance to other code.
     */
    protected SerializableEventBus mEventBus = new SerializableEventBus();
    private LiveDetail mLiveDetail;

    /**
     * Banner height is the width times this ratio. A 1080 px wide text-live banner expands to 518
     * px (1080 * .48), and a video-live one to 633 px.
     */
    private static final float TEXT_LIVE_BANNER_HW_RATIO = .48f;
    private static final float VIDEO_LIVE_BANNER_HW_RATIO = .58666667f;
    private float mBannerHWRatio;

    /**
     * Both stay -1 until set. The minimum is the action bar height read in onContinueCreate; the
     * maximum is recomputed from the banner width on every onSetBanner.
     */
    private int mBannerMinHeight = -1;
    private int mBannerMaxHeight = -1;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set before super. mIsVideoLive is read only after super
        // returns, to pick the ratio, the tabs and the fragments.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onContinueCreate(savedInstanceState);
        mBannerMinHeight = getResources().getDimensionPixelSize(AppResources.DimenRes2.actionbar_height);
        mBannerHWRatio = mIsVideoLive ? VIDEO_LIVE_BANNER_HW_RATIO : TEXT_LIVE_BANNER_HW_RATIO;
        mTopLayout.setHWRatio(mBannerHWRatio);
        this.getWindow().setBackgroundDrawableResource(AppResources.ColorRes2.activity_background);
        try {
            mEventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Text lives set up audio playback and show the live tab. Video lives remove the live
        // label from the tab strip entirely, because setCurrentTab indexes mTabLayout children by
        // tab index, and video lives have only intro (0) and group chat (1).
        if (!mIsVideoLive) {
            AudioDownloader.setup(this);
            AudioPlayManager.setup(this, true);
            mTVLive.setVisibility(View.VISIBLE);
        } else {
            mTVLive.setVisibility(View.GONE);
            mTabLayout.removeViewInLayout(mTVLive);
        }

        setCurrentTab(0);
        // When the root's bottom edge moves up, the text-live banner is collapsed on API 18 and
        // later, and any open AudioRecordFragment is removed.
        mRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !mIsVideoLive) {
                        mEventBus.post(new LiveEvents.ScrollToUp(true));
                    }
                    removeFragment(AudioRecordFragment.class);
                }
            }
        });

        // Video lives hide the banner toggle and get their player later from loaded detail. Text
        // lives get a LiveBannerFragment right away.
        if (mIsVideoLive) {
            mShowBannerButton.setVisibility(View.INVISIBLE);
        } else {
            addFragment(AppResources.IdRes2.live_detail_banner_fragment, LiveBannerFragment.class);
        }
    }

    /**
     * Any touch-down that reaches the activity hides the soft keyboard before normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtils.hideSoftInput(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Intent intent = getIntent();
        Uri data = intent.getData();
        Bundle bundle = intent.getExtras();
        // Extras take precedence: the URI is read only when the intent has no extras bundle at
        // all. With live_type=video_live the live is a video one, and any other non-empty
        // live_type makes it a text live. Without live_type, the boolean is_video parameter
        // decides, defaulting to false.
        if (bundle == null && data != null) {
            mRoomID = data.getQueryParameter("room_id");
            mLectureID = data.getQueryParameter("lecture_id");
            String liveType = data.getQueryParameter("live_type");
            if (!TextUtils.isEmpty(liveType)) {
                mIsVideoLive = TextUtils.equals(liveType, "video_live");
            } else {
                mIsVideoLive = data.getBooleanQueryParameter("is_video", false);
            }
            mVedioSegID = data.getQueryParameter("segment_id");
        }
    }

    /**
     * Keeps every tab's page alive rather than recreating pages while switching: 3 pages for text
     * lives, 2 for video lives.
     */
    @Override
    protected int getOffscreenPageLimit() {
        return getTabCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        Log.e("wzw", "onNewIntent bundle: " + bundle + this);

        // Tabs are torn down and rebuilt and the labels are reset to their defaults before the
        // first tab is selected again.
        mTabHost.clearAllTabs();
        createTabs();
        mTVIntro.setVisibility(View.VISIBLE);
        mTVLive.setText(AppResources.StringRes2.live_tab_live);
        mTVGroupChat.setVisibility(View.VISIBLE);
        mTVGroupChat.setText(AppResources.StringRes2.live_tab_group_chat);
        mTVLive.setVisibility(mIsVideoLive ? View.GONE : View.VISIBLE);
        setCurrentTab(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The media button receiver is registered from onStart to onStop, so media button presses
        // are consumed only while the screen is started.
        MediaButtonReceiver.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("wzw", "onResume " + this);
        sIsShow = true;
    }

    @Override
    protected void onPause() {
        sIsShow = false;
        Log.e("wzw", "onPause " + this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending floats are dropped and the float layout is hidden, so stale notices do not play
        // when the screen returns.
        mFloatList.clear();
        mLayoutFloat.clearAnimation();
        mLayoutFloat.setVisibility(View.GONE);
        MediaButtonReceiver.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Turns push info off for the current lecture before teardown. setPushInfo sends nothing
        // unless push info was set to true earlier.
        setPushInfo(mLectureID, false);
        super.onDestroy();
        try {
            mEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setCurrentTab(int tabIndex) {
        // A pending reply is given to the destination fragment before the switch, and only if that
        // fragment already exists and is a LiveFragment. mReplyToMsg is cleared only in that case;
        // otherwise it stays pending.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabId(tabIndex));
        if (fragment != null && fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).setReplyToMsg(mReplyToMsg);
            mReplyToMsg = null;
        }

        super.setCurrentTab(tabIndex);

        // Every tab label is enabled, then the selected one is disabled. This relies on
        // mTabLayout's children lining up with tab indices.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View child = mTabLayout.getChildAt(i);
            child.setEnabled(true);
        }

        View currentView = mTabLayout.getChildAt(tabIndex);
        currentView.setEnabled(false);

        // Each call posts a ChatRoomClear event, whether or not the tab actually changed.
        mEventBus.post(new LiveEvents.ChatRoomClear());
    }

    /**
     * Any id other than the live and group chat ids, including TAB_ID_LIVE_INTRODUCTION, maps to
     * LiveIntroFragment.
     */
    @Override
    protected Class<?> getFragmentForTabId(String tabId) {
        switch (tabId) {
            case "TAB_ID_LIVE":
                return LiveFragment.class;
            case "TAB_ID_GROUP_CHAT":
                return LiveChatFragment.class;
            default:
                return LiveIntroFragment.class;
        }
    }

    /**
     * Linear search over the current tab ids. An id that is not present falls back to 0; for
     * example, TAB_ID_LIVE in a video live resolves to the intro tab.
     */
    protected int getTabIndexById(String tabId) {
        for (int i = 0; i < getTabCount(); ++i) {
            if (TextUtils.equals(getTabId(i), tabId))
                return i;
        }
        return 0;
    }

    @Override
    protected int getTabCount() {
        return mIsVideoLive ? 2 : 3;
    }

    /**
     * Text live: 0 intro, 1 live, 2 group chat. Video live: 0 intro, 1 group chat. Any other index
     * falls to the intro id.
     */
    @Override
    protected String getTabId(int tabIndex) {
        switch (tabIndex) {
            case 1:
                return mIsVideoLive ? "TAB_ID_GROUP_CHAT" : "TAB_ID_LIVE";
            case 2:
                return "TAB_ID_GROUP_CHAT";
            default:
                return "TAB_ID_LIVE_INTRODUCTION";
        }
    }

    /**
     * Every tab page gets the same room id, lecture id and live type.
     */
    @Override
    protected Bundle getBundleForTabId(String tabId) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_LIVE_ROOM_ID", mRoomID);
        bundle.putString("ARG_LIVE_LECTURE_ID", mLectureID);
        bundle.putBoolean("is_video_live", mIsVideoLive);
        return bundle;
    }

    @ClickResponder(idStr = "act_live_iv_banner_show")
    protected void onClickBannerShow(View view) {
        if (mIsVideoLive) {
            return;
        }
        boolean isUp = false;
        if (view.getTag() != null) {
            isUp = !((Boolean)view.getTag()).booleanValue();
        }
        view.setTag(isUp);
        // The posted ScrollToUp asks for the opposite of mIsBannerUp. It returns through
        // onEventMainThread(ScrollToUp) into onSetBanner, which updates the flag.
        mEventBus.post(new LiveEvents.ScrollToUp(!mIsBannerUp));
    }

    public void onEventMainThread(LiveEvents.ScrollToUp event) {
        onSetBanner(event.isToUp);
    }

    /**
     * The icon and mIsBannerUp are updated first, even when the banner is already at the target
     * height and no animation runs.
     */
    void onSetBanner(Boolean toUp) {
        if (mIsVideoLive) {
            return;
        }
        int resId = toUp ? AppResources.DrawableRes2.icon_live_banner_down
                : AppResources.DrawableRes2.icon_live_banner_up;
        mShowBannerButton.setImageDrawable(getResources().getDrawable(resId));
        mIsBannerUp = toUp;
        final RelativeLayoutEx banner = mTopLayout;
        // Max height comes from the current width. For example, a 720 px wide text-live banner
        // gives 345 px (720 * .48 = 345.6, truncated by the cast).
        mBannerMaxHeight = (int) (banner.getWidth() * mBannerHWRatio);
        ValueAnimator animator;
        // Returns when the banner is already at the target height. Otherwise it animates across
        // the full min-to-max range, not from the current height.
        if (toUp) {
            if (banner.getHeight() == mBannerMinHeight)
                return;
            animator = ValueAnimator.ofInt(mBannerMaxHeight, mBannerMinHeight);
        } else {
            if (banner.getHeight() == mBannerMaxHeight)
                return;
            animator = ValueAnimator.ofInt(mBannerMinHeight, mBannerMaxHeight);
        }
        final boolean fToUp = toUp;
        final ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The ratio is set to -1 for the animation while each frame writes an explicit height into
        // the shared layout params. After expanding, the ratio is restored; after collapsing, it
        // is left at -1.
        banner.setHWRatio(-1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.height = value;
                banner.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!fToUp)
                    banner.setHWRatio(mBannerHWRatio);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(LiveConstants.ANIMATION_DURATION);
        animator.start();
    }

    @ClickResponder(idStr = {
            "act_live_tv_intro",
            "act_live_tv_live",
            "act_live_tv_group_chat",
    })
    protected void onClickToChangeTab(View view) {
        // Maps the clicked label to its tab id and then to an index, so the same handler serves
        // both tab setups.
        if (view.getId() == AppResources.IdRes2.act_live_tv_intro) {
            setCurrentTab(getTabIndexById("TAB_ID_LIVE_INTRODUCTION"));
        } else if (view.getId() == AppResources.IdRes2.act_live_tv_live) {
            setCurrentTab(getTabIndexById("TAB_ID_LIVE"));
        } else if (view.getId() == AppResources.IdRes2.act_live_tv_group_chat) {
            setCurrentTab(getTabIndexById("TAB_ID_GROUP_CHAT"));
        }
    }

    public void onEventMainThread(final LiveEvents.TabChange event) {
        // Other pages can request a tab by id. An unknown id selects tab 0.
        setCurrentTab(getTabIndexById(event.mChangeToTabID));
    }

    public void onEventMainThread(final LiveEvents.ChatMessageShow event) {
        // Only successfully sent messages get a popup. Each of the five actions is shown according
        // to role, tab and live status. visibleSum counts the shown actions, so a divider appears
        // only when some action sits above it, and the popup opens only when at least one action
        // is visible.
        if (event.mMessage != null && LiveMessage.SendStatus.success.equals(event.mMessage.status)) {
            final boolean closed = LiveConstants.LiveStatus.closed.equals(event.mLiveStatus);
            final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(AppResources.LayoutRes2.popup_live_expand, null);

            final TextView tvReply = (TextView) viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_tv_reply);
            final View divider1 = viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_divider_replyto_live);
            final TextView tvReplyToLive = (TextView) viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_tv_replyto_live);
            final View divider2 = viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_divider_copy);
            final TextView tvCopy = (TextView) viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_tv_copy);
            final View divider3 = viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_divider_delete);
            final TextView tvDelete = (TextView) viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_tv_delete);
            final View divider4 = viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_divider_gag);
            final TextView tvGag = (TextView) viewGroup.findViewById(AppResources.IdRes2.popup_live_expend_tv_gag);

            final DirectionalPopupMenu directionalPopupMenu = new DirectionalPopupMenu(viewGroup);

            int visibleSum = 0;

            //是普通人 PS: (这里处理语音，让用户不能回复语音)
            if (((event.mMyRole == LiveUserInfo.UserRole.normal)
                    && !(event.mMessage instanceof LiveMessage.AudioMessage))
                    //群聊，且不是普通用户
                    || ("TAB_ID_GROUP_CHAT".equals(event.mTabID)
                            && (event.mMyRole != LiveUserInfo.UserRole.normal))
                    //主播，且不是直播回放 PS: (处理了直播回放，主播不能对回放对话信息回复)
                    || ("TAB_ID_LIVE".equals(event.mTabID)
                            && (event.mMyRole == LiveUserInfo.UserRole.admin) && !closed)
                    //嘉宾，且等待直播
                    || ((event.mMyRole == LiveUserInfo.UserRole.speaker)
                            && (LiveConstants.LiveStatus.waiting.equals(event.mLiveStatus)))) {

                tvReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        directionalPopupMenu.dismiss();

                        // Logged-out users are sent to login instead of replying.
                        if (!User.getUser(getApplicationContext()).isLoggedIn()) {
                            NV.o(LiveDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                            return;
                        }

                        // A normal user replying from outside group chat is moved there, with the
                        // message stored in mReplyToMsg. Otherwise the current tab receives a
                        // ReplyToMessage event.
                        if (LiveUserInfo.UserRole.normal.equals(event.mMyRole) && (getTabHost().getCurrentTab() != LiveDetailActivity.this.getTabIndexById("TAB_ID_GROUP_CHAT"))) {
                            mReplyToMsg = event.mMessage;
                            setCurrentTab(getTabIndexById("TAB_ID_GROUP_CHAT"));
                        } else {
                            mEventBus.post(new LiveEvents.ReplyToMessage(event.mTabID, event.mMessage));
                        }
                    }
                });
                visibleSum++;
            } else {
                tvReply.setVisibility(View.GONE);
            }

            // Reply-in-live lets non-normal roles take a non-audio group chat message into the
            // live tab while the live is not closed. setCurrentTab then hands the stored message
            // to that tab's fragment.
            if (!closed && "TAB_ID_GROUP_CHAT".equals(event.mTabID)
                    && !LiveUserInfo.UserRole.normal.equals(event.mMyRole)
                    && !(event.mMessage instanceof LiveMessage.AudioMessage)) {
                divider1.setVisibility(visibleSum > 0 ? View.VISIBLE : View.GONE);
                ++visibleSum;
                tvReplyToLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mReplyToMsg = event.mMessage;
                        setCurrentTab(getTabIndexById("TAB_ID_LIVE"));

                        directionalPopupMenu.dismiss();
                    }
                });
            } else {
                divider1.setVisibility(View.GONE);
                tvReplyToLive.setVisibility(View.GONE);
            }

            // Copy is offered only for text messages and puts their text on the clipboard.
            if (event.mMessage instanceof LiveMessage.TextMessage) {

                divider2.setVisibility(visibleSum > 0 ? View.VISIBLE : View.GONE);
                ++visibleSum;
                tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(((LiveMessage.TextMessage)event.mMessage).text);

                        directionalPopupMenu.dismiss();
                        showToast(AppResources.StringRes2.general_copy_success);
                    }
                });
            } else {
                divider2.setVisibility(View.GONE);
                tvCopy.setVisibility(View.GONE);
            }

            // Admins can delete any message and speakers only their own. The deletion is requested
            // by posting a MessageDelete event.
            if ((LiveUserInfo.UserRole.admin.equals(event.mMyRole))
                    || (LiveUserInfo.UserRole.speaker.equals(event.mMyRole) && event.mMessage.isMine)) {
                divider3.setVisibility(visibleSum > 0 ? View.VISIBLE : View.GONE);
                ++visibleSum;
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEventBus.post(new LiveEvents.MessageDelete(event.mTabID, event.mMessage.id));

                        directionalPopupMenu.dismiss();
                    }
                });
            } else {
                divider3.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
            }

            // Gag appears only when an admin views a message from a normal user, and it targets
            // that sender's id.
            if (LiveUserInfo.UserRole.admin.equals(event.mMyRole) && LiveUserInfo.UserRole.normal.equals(event.mMessage.senderInfo.mRole)) {
                divider4.setVisibility(visibleSum > 0 ? View.VISIBLE : View.GONE);
                ++visibleSum;
                tvGag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doGag(event.mMessage.senderInfo.mID);

                        directionalPopupMenu.dismiss();
                    }
                });
            } else {
                divider4.setVisibility(View.GONE);
                tvGag.setVisibility(View.GONE);
            }

            if (visibleSum > 0) {
                directionalPopupMenu.showAsDropDown(event.mAnchorView);
            }
        }
    }

    public void onEventMainThread(final LiveEvents.LiveDetailLoaded event) {
        // Keeps the loaded detail for the broadcast handlers, then updates the banner.
        mLiveDetail = event.liveDetail;
        onLiveDetailUpdate(mLiveDetail);
    }

    /**
     * Ignored while finishing or while no instance is resumed, and only video lives are handled. A
     * video player is used when an ongoing live has a live URL or a closed live has at least one
     * VOD URL. Otherwise the plain banner is used; for example, a waiting live, or an ongoing one
     * without a URL, gets the banner.
     */
    void onLiveDetailUpdate(LiveDetail liveDetail) {

        if (isFinishing()) {
            return;
        }

        if (LiveDetailActivity.isShow()) {
            if (liveDetail.liveInfo != null && "video_live".equals(liveDetail.liveInfo.liveType)) {
                if ((liveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing
                        && !TextUtils.isEmpty(liveDetail.mVideoLiveUrl))
                        || (liveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.closed
                        && (liveDetail.mVideoVodUrls != null && !liveDetail.mVideoVodUrls.isEmpty()))) {
                    setVideoBanner(liveDetail);
                } else {
                    setNormalBanner(liveDetail);
                }
            }
        }
    }

    private void setVideoBanner(LiveDetail liveDetail) {
        // Adds the player at most once: if a LiveVideoFragment already exists, nothing is done.
        // The detail's room id is overwritten with mRoomID before the detail is passed in.
        Fragment fragment = findFragment(LiveVideoFragment.class);
        if (fragment != null) {
            return;
        }
        Bundle bundle = new Bundle();
        liveDetail.roomInfo.mId = mRoomID;
        bundle.putSerializable("z13", liveDetail);
        bundle.putString("ARG_LIVE_ROOM_ID", mRoomID);
        bundle.putString("ARG_LIVE_VIDEO_SEG_ID", mVedioSegID);
        addFragment(AppResources.IdRes2.live_detail_layout_video_container, LiveVideoFragment.class, bundle);
    }

    private void setNormalBanner(LiveDetail liveDetail) {
        // Adds at most one LiveBannerFragment, returning when one is already found.
        Fragment fragment = findFragment(LiveBannerFragment.class);
        if (fragment != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("z13", liveDetail);
        addFragment(AppResources.IdRes2.live_detail_banner_fragment, LiveBannerFragment.class, bundle);
    }

    public void onEventMainThread(LiveEvents.RoomEnter event) {
        if (event.liveDetail.liveInfo != null) {
            // The live type from the loaded detail overrides the one from the intent. The banner
            // toggle, the ratio and the tabs are set up again for the new type.
            if (event.liveDetail.isVideoLive() != mIsVideoLive) {
                mIsVideoLive = event.liveDetail.isVideoLive();
                mShowBannerButton.setVisibility(mIsVideoLive ? View.INVISIBLE : View.VISIBLE);
                mBannerHWRatio = mIsVideoLive ? VIDEO_LIVE_BANNER_HW_RATIO : TEXT_LIVE_BANNER_HW_RATIO;
                mTopLayout.setHWRatio(mBannerHWRatio);
                if (mIsVideoLive) {
                    mTabLayout.removeView(mTVLive);
                } else if (mTVLive.getParent() == null) {
                    mTabLayout.addView(mTVLive, 1);
                }
                mTVLive.setVisibility(mIsVideoLive ? View.GONE : View.VISIBLE);
                // Tabs are rebuilt only after the field changes, because getTabCount and getTabId
                // read mIsVideoLive.
                mTabHost.clearAllTabs();
                createTabs();
                setCurrentTab(0);
            }

        }
    }

    /**
     * Asks the server to gag one user in this room and reports the outcome as a toast. On failure
     * it shows the exception text if there is one, otherwise a fixed message.
     */
    public void doGag(String userId) {
        new GagUserOperation(mRoomID, userId, new NetworkOperation.OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                    showToast(AppResources.StringRes2.live_gag_succeed);
                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                    LiveDetailActivity.this.showToast(null != exception ? exception.toString() : LiveDetailActivity.this.getString(AppResources.StringRes2.live_gag_fail));
                }
            }).sendOperation(getScheduler());
    }

    public void onEvent(LiveEvents.LectureSelected e) {
        // A newly selected lecture becomes current and push info is turned on for it. The request
        // is skipped if push info is already set.
        mLectureID = e.mLectureId;
        setPushInfo(e.mLectureId, true);
    }

    public void onEvent(LiveEvents.SenderInfoChanged e) {

    }

    /**
     * Opens the image viewer for a single image, preferring the remote URL over the local URI.
     * With neither, nothing opens.
     */
    public void onEvent(LiveEvents.ImageMessageSend e) {
        ArrayList<String> images = new ArrayList<String>(1);
        if (!TextUtils.isEmpty(e.mImageMessage.remoteUrl)) {
            images.add(e.mImageMessage.remoteUrl);
        } else if (e.mImageMessage.localUri != null) {
            images.add(e.mImageMessage.localUri.toString());
        } else {
            return;
        }
        NV.o(this, ImageViewPagerActivity.class,
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", images,
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DOWNLOAD", true
        );
    }

    /**
     * Opens the shared web view with the link, title and auto-title flag taken from the event.
     */
    public void onEventMainThread(LiveEvents.WebLinkOpen e) {
        NV.o(this, CommonWebViewActivity40.class,
                "z5", e.mLinkUrl,
                "ARG_AUTO_SET_TITLE", e.mAutoSetTitle,
                "z6", e.mTitle
        );
    }

    /**
     * Shows queued floats one at a time. It returns while one is on screen; otherwise it shows the
     * head of the queue, fades it out and chains to the next item when the fade ends.
     */
    protected void showFloatInTurn() {
        if (mFloatList.isEmpty() || mIsFloatShowing)
            return;

        mIsFloatShowing = true;
        LiveDetail.FloatDetail floatDetail = mFloatList.removeFirst();
        mLayoutFloat.setVisibility(View.VISIBLE);
        mRIVFloatAvatar.setDefaultResourceId(AppResources.DrawableRes2.default_portrait);
        if (!TextUtils.isEmpty(floatDetail.mUserAvatar)) {
            mRIVFloatAvatar.setImageURL(floatDetail.mUserAvatar, this);
        }
        mTVFloatText.setText(floatDetail.mText);

        // Each float stays fully visible for 700 ms, then fades over 300 ms, so one item takes
        // about a second.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before recursing so the next call passes the guard. An empty
                // queue hides the layout.
                mIsFloatShowing = false;
                if (mFloatList.isEmpty())
                    mLayoutFloat.setVisibility(View.GONE);
                else
                    showFloatInTurn();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation.setStartOffset(700);
        mLayoutFloat.startAnimation(alphaAnimation);
    }

    /**
     * Registered at the highest priority and aborting the ordered broadcast it receives, so while
     * it is registered, lower-priority receivers do not get media button presses.
     */
    public static class MediaButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();
        }

        /**
         * Only the most recent registration is kept here, and unregister removes that one.
         */
        private static BroadcastReceiver sInstance;

        public static void register(Context context) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
            intentFilter.setPriority(Integer.MAX_VALUE);
            sInstance = new MediaButtonReceiver();
            context.registerReceiver(sInstance, intentFilter);
        }

        public static void unregister(Context context) {
            try {
                // An exception from unregistering, such as for a receiver that is not registered,
                // is printed and ignored. sInstance is cleared only on success.
                context.unregisterReceiver(sInstance);
                sInstance = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void setPushInfo(final String lectureId, final boolean pushInfo) {
        // Sends a request only when lectureId is non-empty and the wanted value differs from
        // mIsPushInfoSet. The flag changes only after a response whose CommonResult reports
        // success. A missing result, missing data or an unsuccessful result goes to the empty
        // failure callback, leaving the flag as it was, so a later call tries again.
        if ((mIsPushInfoSet == pushInfo) || TextUtils.isEmpty(lectureId))
            return;
        new SetPushInfoOperation(mRoomID, lectureId, pushInfo, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                } else {
                    if (((CommonResult) result.getData()).success)
                        mIsPushInfoSet = pushInfo;
                    else
                        operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
            }

        }).sendOperation(getScheduler());
    }

    @Override
    public void finish() {
        // Audio playback stops whenever the screen finishes, including the finish in
        // onLiveChatPush.
        AudioPlayManager.stop(this);
        super.finish();
    }

    public void onEventMainThread(final LiveEvents.OrientationChanged event) {
        setOrientation(event.orientation);
    }

    /**
     * Hides the keyboard and any audio recorder first. Portrait restores the content container, a
     * .587 ratio and windowed mode; landscape hides the container, sets the ratio to -1 and goes
     * full screen. Any other orientation value changes nothing more.
     */
    void setOrientation(int orientation) {
        AppUtils.hideSoftInput(this);
        removeFragment(AudioRecordFragment.class);

        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            mLayoutContainer.setVisibility(View.VISIBLE);
            mTopLayout.setHWRatio(0.587f);
            mTopLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            setFullScreen(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            mLayoutContainer.setVisibility(View.GONE);
            mTopLayout.setHWRatio(-1.0f);
            mTopLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            setFullScreen(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit, keeping the other window flags.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    void onLiveChatPush(Context context, Intent intent) {
        // Acts only for a speaker in an ongoing video live whose detail and room info are loaded:
        // this screen finishes and LiveVideoRecordEntryActivity opens for the same room and
        // lecture. In every other case nothing happens.
        if (mLiveDetail != null && mLiveDetail.roomInfo != null) {
            if (!mIsVideoLive || mLiveDetail.userInfo == null || mLiveDetail.userInfo.mRole != LiveUserInfo.UserRole.speaker
                    || mLiveDetail.liveInfo == null || mLiveDetail.liveInfo.mStatus != LiveConstants.LiveStatus.ongoing) {
                return;
            }
            finish();
            NV.o(this, LiveVideoRecordEntryActivity.class,
                    "ARG_LIVE_ROOM_ID", mLiveDetail.roomInfo.mId,
                    "ARG_LIVE_LECTURE_ID", mLiveDetail.roomInfo.lectureId);
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START")
    protected void onReceiveNeedPush(Context context, Intent intent) {
        // Marks the loaded live as ongoing and picks its banner again. Both banner setters return
        // early when their fragment already exists, and nothing happens before detail is loaded.
        if (mLiveDetail != null && mLiveDetail.liveInfo != null) {
            mLiveDetail.liveInfo.mStatus = LiveConstants.LiveStatus.ongoing;
            if (mIsVideoLive) {
                setVideoBanner(mLiveDetail);
            } else {
                setNormalBanner(mLiveDetail);
            }
        }
    }

    @Override
    protected String onPageTitle() {
        if (mIsVideoLive) {
            return "news_video_live_detail";
        } else {
            return "news_live_detail";
        }
    }
}
