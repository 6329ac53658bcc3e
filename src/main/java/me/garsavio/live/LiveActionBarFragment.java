/*
 * Runs the top bar of the live detail screen, showing the room title, participant count, back and
 * share buttons. It fades its background between a gradient and a solid color on scroll. All state
 * arrives as EventBus events from the host LiveDetailActivity: detail loaded, orientation,
 * visibility, selected segment and scroll direction. The bus is taken in onAttach, registered in
 * onCreate and unregistered in onDestroy, so onAttach must see a LiveDetailActivity before
 * registration works. The detail and orientation are saved and restored across recreation, and the
 * share dialog's link carries the selected segment id.
 */
package me.garsavio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.os.ViewUtils;
import me.garsavio.share.callback.ShareCallback;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_live_actionbar")
public class LiveActionBarFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "live_actionbar_layout_root")
    protected ViewGroup mRootLayout;
    @ViewBinding(idStr = "live_actionbar_iv_back")
    protected ImageView mBackView;
    @ViewBinding(idStr = "live_actionbar_tv_title")
    protected TextView mTitleView;
    @ViewBinding(idStr = "live_actionbar_tv_partin_num")
    protected TextView mPartinNumView;
    @ViewBinding(idStr = "live_actionbar_iv_share")
    protected ImageView mShareView;
    @ViewBinding(idStr = "live_actionbar_container")
    protected LinearLayout mBarContainer;

    protected EventBus mEventBus;
    private LiveDetail mLiveDetail;
    private static final String ORIENTATION = "orientation";
    private int mOrientation;
    /**
     * "-1" means no segment is selected; onShareClick appends the segment parameter only when the
     * value differs from it.
     */
    private String mSegmentId = "-1";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any other host leaves mEventBus null, and the try blocks around register and unregister
        // then catch the resulting exception.
        if (activity instanceof LiveDetailActivity) {
            mEventBus = ((LiveDetailActivity) activity).getEventBus();
        }
    }

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);

        if (savedBundle != null) {
            mLiveDetail = (LiveDetail) savedBundle.getSerializable(LiveDetail.class.getCanonicalName());
            mOrientation = savedBundle.getInt(ORIENTATION);
        }

        try {
            mEventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置背景渐变
        mRootLayout.setBackgroundResource(AppResources.DrawableRes2.black_to_white_bg);

        // The title starts visible only in full-screen mode; onSetBanner later shows or hides it
        // as the bar scrolls.
        mTitleView.setVisibility(ViewUtils.isFullScreen(this.getActivity()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here must match the ones read back in onCreate, or a recreated fragment starts
        // with no detail and orientation 0.
        outState.putSerializable(LiveDetail.class.getCanonicalName(), mLiveDetail);
        outState.putInt(ORIENTATION, mOrientation);
    }

    public void onEventMainThread(LiveEvents.LiveDetailLoaded event) {
        mLiveDetail = event.liveDetail;
        // A null detail is stored but nothing is rendered, so the bar keeps its previous text.
        if (mLiveDetail != null) {
            renderView();
        }
    }

    public void onEventMainThread(LiveEvents.OrientationChanged event) {
        mOrientation = event.orientation;
        renderView();
    }

    void renderView() {
        // Orientation events can arrive before the detail is loaded; rendering waits for the
        // detail, and the stored orientation is applied then.
        if (mLiveDetail == null) {
            return;
        }

        LiveDetail.RoomInfo roomInfo = mLiveDetail.roomInfo;
        LiveDetail.LiveInfo liveInfo = mLiveDetail.liveInfo;
        int orientation = mOrientation;

        if (roomInfo != null) {
            mTitleView.setText(roomInfo.mRoomName);
            // The count is set only when both room and live info exist; a missing roomInfo skips
            // the count as well.
            if (liveInfo != null) {
                // Concatenating with "" turns the count into text before it is shown.
                mPartinNumView.setText("" + liveInfo.mPartinNum);
            }
        }

        boolean isLandscope = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Only an ongoing live changes the width: landscape wraps the count's content, while
        // portrait sets its width to 0 and hides it. For a finished live the width is left
        // unchanged.
        if (mLiveDetail.liveInfo != null && mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing) {
            ViewUtils.setViewWidth(mPartinNumView, isLandscope ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(LiveEvents.VisibilityChanged event) {
        toggleFloatLayerVisibility(event.visibility);
    }

    void toggleFloatLayerVisibility(Integer visibility) {
        if (getView() != null) {
            // invisible is true only when hiding is requested outside full-screen. For example,
            // GONE in full-screen gives the root view GONE and the container VISIBLE. GONE outside
            // full-screen leaves the root's visibility unchanged and makes only the container
            // GONE.
            boolean invisible = (visibility != View.VISIBLE) && !ViewUtils.isFullScreen(this.getActivity());
            if (!invisible) {
                getView().setVisibility(visibility);
            }
            mBarContainer.setVisibility(invisible ? View.GONE : View.VISIBLE);
        }
    }

    @ClickResponder(idStr = "live_actionbar_iv_back")
    protected void onBackClick(View view) {
        if (getActivity().isFinishing()) {
            return;
        }

        // This reads the live resource configuration, not mOrientation. In landscape, back asks
        // the activity to return to portrait instead of leaving the screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mEventBus.post(new LiveEvents.OrientationChanged(Configuration.ORIENTATION_PORTRAIT));
        } else {
            getActivity().finish();
        }
    }

    public void onEventMainThread(LiveEvents.SegSelected event) {
        onUpdateSegmentId(event.segId);
    }

    void onUpdateSegmentId(String segId) {
        mSegmentId = segId;
    }

    @ClickResponder(idStr = "live_actionbar_iv_share")
    void onShareClick(View view) {
        if (mLiveDetail != null && mLiveDetail.shareInfo != null) {
            LiveDetail.ShareInfo shareInfo = mLiveDetail.shareInfo;
            GarsavioShareDialog dialog = new GarsavioShareDialog();
            dialog.setSourcePage(ShareHelper.SharePage.recommend_live);
            String title = shareInfo.mTitle;
            String content = shareInfo.mDesc;
            String picUrl = shareInfo.mImage;
            // An empty share image falls back to the app's default share image string.
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = this.getString(AppResources.StringRes2.default_app_share_image);
            }
            String link = shareInfo.mUrl;
            if (!TextUtils.equals(mSegmentId, "-1")) {
                link = NetworkConfig.addParams(link, "video_segment_id", mSegmentId);
            }

            // One callback and one parameter map are shared by all four share targets; the Weibo
            // entry gets no title.
            ShareCallback shareCallback = getShareCallback(getAppContext(), shareInfo);
            dialog.addQZoneShare(title, content, picUrl, link, shareCallback);
            dialog.addWeixinFriendsShare(title, content, picUrl, link, shareCallback);
            dialog.addWeixinSessionShare(title, content, picUrl, link, shareCallback);
            dialog.addWeiboShare(content, picUrl, link, shareCallback);
            showDialog(dialog, "share_dialog");
        }
    }

    private ShareCallback getShareCallback(Context context, LiveDetail.ShareInfo shareInfo) {

        String eventName = "LivePortraitShare";
        // The map is captured by both callbacks and mutated on each result, so "successString"
        // holds the latest outcome for whichever target reported it.
        final HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("room", shareInfo.mRoomName);
        eventParams.put("subject", shareInfo.mSubject);

        return new ShareCallback() {
            @Override
            public void onShareReturn() {
                // Success is tracked only while the fragment is still attached to an activity;
                // failure is tracked regardless.
                if (getActivity() != null) {
                    eventParams.put("successString", "分享成功");
                    EventTracker.getInstance(context).addEvent(eventName, eventParams);
                }
            }

            @Override
            public void onShareFailed(String platform) {
                eventParams.put("successString", "分享失败");
                EventTracker.getInstance(context).addEvent(eventName, eventParams);
            }
        };

    }

    public void onEventMainThread(LiveEvents.ScrollToUp event) {
        onSetBanner(event.isToUp);
    }

    void onSetBanner(Boolean isToUp) {

        // The alpha runs over 0 to 0xFF (255): scrolling up fades in from 0 to 255, and scrolling
        // down fades out from 255 to 0.
        int start, end;
        if (isToUp) {
            start = 0;
            end = 0xFF;
        } else {
            start = 0xFF;
            end = 0;
        }
        // The root's tag holds the last target alpha, so repeated events in one direction do
        // nothing. For example, a second scroll-up sees tag 255 equal to end 255 and returns. The
        // first call has no tag and always animates.
        Integer state = (Integer) mRootLayout.getTag();
        if (state != null && state.intValue() == end) {
            return;
        }

        Drawable drawable = mRootLayout.getBackground();
        ObjectAnimator animation = ObjectAnimator.ofInt(drawable, "alpha", start, end);
        // The tag is updated before the animation runs, so an event arriving mid-animation is
        // compared with the new target.
        mRootLayout.setTag(Integer.valueOf(end));

        animation.setDuration(LiveConstants.ANIMATION_DURATION);
        animation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Scrolling up swaps the gradient for a solid bar color and shows the title; the
                // icon and title colors switch to their dark variants for both directions.
                if (isToUp) {
                    mRootLayout.getBackground().setAlpha(0);
                    mRootLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes2.action_bar_bg_2));
                    mTitleView.setVisibility(View.VISIBLE);
                }

                int arrowResId = isToUp ? AppResources.DrawableRes2.back_arrow_green : AppResources.DrawableRes2.back_arrow_white;
                int shareResId = isToUp ? AppResources.DrawableRes2.share_icon : AppResources.DrawableRes2.share_icon_white;
                int titleColor = isToUp ? AppResources.ColorRes2.A2 : AppResources.ColorRes2.A9;

                mBackView.setImageDrawable(getResources().getDrawable(arrowResId));
                mTitleView.setTextColor(getResources().getColor(titleColor));
                mShareView.setImageDrawable(getResources().getDrawable(shareResId));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The gradient and hidden title come back only once the fade-out ends, so the
                // solid bar stays visible while it fades.
                if (!isToUp) {
                    mRootLayout.setBackgroundResource(AppResources.DrawableRes2.black_to_white_bg);
                    mTitleView.setVisibility(View.INVISIBLE);
                }
            }
        });

        animation.start();
    }
}
