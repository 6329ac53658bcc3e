/*
 * Group chat tab of a live lecture, built on LiveFragment. It supplies the tab id and chat type,
 * manages the input bar fragment in the bottom container, and shows a floating praise button and a
 * new-message tip. A push broadcast for the room's group conversation triggers a reload. If the
 * user is not viewing the end of the list, the tip then stays visible until it is tapped or the
 * chat refreshes. Loaded LiveDetail data is kept so the praise button can follow the live status,
 * the user's role and the stored praise flag.
 */
package me.garsavio.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveConstants.LiveStatus;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo.UserRole;
import me.garsavio.live.model.SupportLectureOperation;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ResultCallback;
import me.garsavio.cynetwork.bean.SimpleNetResult;

/**
 * 分组聊天tab
 */
public class LiveChatFragment extends LiveFragment {

    /**
     * Tab id that LiveBottomOptionFragment's write option also posts to switch to this tab.
     */
    public static final String TAB_ID_GROUP_CHAT = "TAB_ID_GROUP_CHAT";

    private final static String tag = LiveChatFragment.class.getSimpleName();

    protected TextView mNewMsgTipButton;

    protected ImageView mPraiseView;

    /**
     * Set when a push arrives for this room. Cleared by tapping the tip, by a chat refresh, or
     * when the list is already at its end.
     */
    protected volatile boolean isHasNewTip = false;

    private LiveDetail mLiveDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIsOnlyLive = false;

        mNewMsgTipButton = (TextView) view.findViewById(AppResources.IdRes2.live_fragment_news_tip_button);
        mPraiseView = (ImageView) view.findViewById(AppResources.IdRes2.live_fragment_iv_praise);

        // Tapping the tip clears the pending flag before hiding it and scrolling, so a later
        // refresh does not reload for it again.
        mNewMsgTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHasNewTip = false;
                mNewMsgTipButton.setVisibility(View.GONE);
                scrollToBottom();
            }
        });

        mPraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPraiseClick(v);
            }
        });

        updatePraiseUI();
    }

    @Override
    protected void onChatRefreshSetting() {
        mNewMsgTipButton.setVisibility(View.GONE);
        // A pending tip triggers one reload here. The flag is cleared first, so repeated refreshes
        // do not reload again.
        if (isHasNewTip) {
            isHasNewTip = false;
            loadingData(false);
        }
    }

    @Override
    protected void onResponse(LiveDetail result, boolean fromCache) {
        // When the response carries a pay guide URL and the fragment is attached, the web page
        // opens for a result with request code 1001. super.onResponse is then skipped, so this
        // response fills no chat data.
        if (!TextUtils.isEmpty(result.payGuideUrl) && getActivity() != null) {
            NV.or(this, 1001, CommonWebViewActivity40.class, "z5", result.payGuideUrl, "ARG_AUTO_SET_TITLE", true);
            return;
        }
        super.onResponse(result, fromCache);
    }

    @Override
    protected void refreshBottomBar() {
        // Non-admins lose the input bar once the live is closed or offline; admins keep it.
        if (mUserInfo != null && mUserInfo.mRole != UserRole.admin &&
                mTimelyLiveInfo != null && (mTimelyLiveInfo.mStatus == LiveStatus.closed || mTimelyLiveInfo.mStatus == LiveStatus.offline)) {
            removeFragment(LiveInputBarFragment.class);
            return;
        }

        // Voice input is allowed only for a known non-normal role in a non-video live, and gifts
        // are hidden for any known non-normal role. So a normal user gets voice hidden and gifts
        // shown, an admin in an audio live gets voice shown and gifts hidden, and an unknown user
        // gets voice hidden and gifts shown.
        boolean disableVoice = !(mUserInfo != null
                && !UserRole.normal.equals(mUserInfo.mRole)
                && !mIsVideoLive);

        boolean disableGift = mUserInfo != null &&
                !UserRole.normal.equals(mUserInfo.mRole);

        LiveInputBarFragment fragment = findFragment(LiveInputBarFragment.class);
        // The bar is created once; later calls only update the flags on the existing instance.
        if (fragment == null) {
            fragment = LiveInputBarFragment.newInstance(disableVoice, disableGift, getTabID(), mLectureId);
            addFragment(AppResources.IdRes2.live_layout_bottom_container, fragment);
        }
        fragment.setHideVoice(disableVoice);
        fragment.setHideGift(disableGift);
        // A pending reply target is handed over once and then cleared, so it is not applied again.
        if (mReplyToMsg != null) {
            fragment.setReplyToMsg(mReplyToMsg);
            mReplyToMsg = null;
        }

        fragment.setGaged(mTimelyLiveInfo != null && mTimelyLiveInfo.mIsGag);
    }

    @Override
    protected String getTabID() {
        return TAB_ID_GROUP_CHAT;
    }

    @Override
    protected LiveConstants.ChatType getChatType() {
        return LiveConstants.ChatType.live_group;
    }

    private void showNewTipButton() {
        if (isHasNewTip) {
            mNewMsgTipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing conversation id defaults to empty, and the push is then ignored.
        String chatId = extras.getString("ARG_LIVE_CONVERSATION_ID", "");

        if (TextUtils.isEmpty(chatId)) {
            return;
        }

        // Pushes for any conversation other than this room's group conversation are ignored.
        if (mRoomInfo != null && chatId.equals(mRoomInfo.mGroupConversationId)) {
            isHasNewTip = true;
            loadingData(false);

            if (isShow()) {
                // At the end of the list the new messages are already visible, so no tip is
                // needed.
                if (isOnListBottom) {
                    isHasNewTip = false;
                } else {
                    // 防止最后一条用户自己的消息，也显示未读的提示召唤。
                    LiveMessage msg = (LiveMessage) getListView().getItemAtPosition(getListView().getCount() - 1 - getListView().getFooterViewsCount());
                    if (msg != null && !msg.isMine) {
                        showNewTipButton();
                    }
                }
            } else {
                // While the tab is not shown, the tip is made visible for any pending push.
                showNewTipButton();
            }
        }
    }

    @Override
    protected List<LiveMessage> parseResponse(LiveDetail liveDetail, boolean fromCache) {
        // The detail is stored before the base parsing, so updatePraiseUI sees the latest status
        // and role.
        mLiveDetail = liveDetail;
        updatePraiseUI();
        return super.parseResponse(liveDetail, fromCache);
    }

    private void updatePraiseUI() {
        if (mLiveDetail != null && mLiveDetail.liveInfo != null && mLiveDetail.userInfo != null){
            LiveStatus livingStatus = mLiveDetail.liveInfo.mStatus;
            UserRole role = mLiveDetail.userInfo.mRole;

            // The button is hidden for a closed or offline live. Otherwise it is only ever made
            // visible, for a normal user who has not praised this lecture, and never hidden here.
            if (livingStatus == LiveStatus.closed || livingStatus == LiveStatus.offline){
                mPraiseView.setVisibility(View.GONE);
            }else {
                if (role == UserRole.normal){
                    boolean hasPraise = PreferenceUtils.getFrom(GarsavioApp.getAppContext(),LiveConstants.PREF_NAME_PRAISE, mLectureId, Boolean.FALSE);
                    if (!hasPraise){
                        mPraiseView.setVisibility(View.VISIBLE);
                    }
                }
            }


        }
    }


    @ClickResponder(idStr = "live_fragment_iv_praise")
    protected void onPraiseClick(final View view) {
        ResultCallback callback = new ResultCallback(view.getContext()) {
            @Override
            public void onSuccess(NetworkOperation operation, Object result) {
                onPraiseSuccess(operation, (SimpleNetResult) result);
            }

            public void onPraiseSuccess(NetworkOperation operation, SimpleNetResult result) {
                // Storing the flag under the lecture id stops updatePraiseUI from showing the
                // button again. It also makes LiveBottomOptionFragment show praise as checked when
                // its view is next created.
                PreferenceUtils.setTo(view.getContext(),LiveConstants.PREF_NAME_PRAISE, mLectureId, true);
                view.setVisibility(View.GONE);
            }
        };

        SupportLectureOperation op = new SupportLectureOperation(mRoomId, mLectureId, callback);
        getScheduler().sendBlockOperation(getActivity(), op, AppResources.StringRes2.submitting);
    }


}
