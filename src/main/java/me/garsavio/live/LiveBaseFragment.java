/*
 * Shows the message list of a live room and keeps it in step with the server through
 * LiveDetailOperation. Each response refreshes the cached room, user, share and live info, marks
 * which messages belong to the logged-in user, and adds time labels across gaps of more than five
 * minutes. updateList either prepends a page or appends one; when it appends, it also reorders
 * messages that were sent locally. mIsInLoading is set by loadingData and cleared in onResponse or
 * onError, so only one load runs at a time. Broadcasts and bus events trigger reloads, time labels
 * or reopening the detail screen.
 */
package me.garsavio.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.adapter.BaseListAdapter;
import me.garsavio.base.fragment.CYListFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.ViewUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.LiveDetailOperation;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.live.model.SendChatMessageOperation;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ResultCallback;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.user.User;

public abstract class LiveBaseFragment extends CYListFragment<LiveMessage, LiveDetail> {

    /**
     * The three IntentArgs keys match those read in
     * LiveBaseFragment$$Processor.parseExtrasInternal, which fills these fields.
     */
    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;
    @IntentArgs(key = "ARG_LIVE_LECTURE_ID")
    protected String mLectureId;
    @IntentArgs(key = "ARG_LIVE_HISTORY_LECTURE")
    protected boolean mHistoryLecture = false;

    /**
     * The four cached objects come from parseResponse, and getBannerDetail bundles them back
     * together.
     */
    protected LiveUserInfo mUserInfo;
    protected LiveDetail.RoomInfo mRoomInfo;
    protected LiveDetail.ShareInfo mShareInfo;
    protected LiveDetail.LiveInfo mTimelyLiveInfo;

    protected boolean mFirstShow = true;
    /**
     * Cleared in parseResponse for a closed pic_text_live when mIsOnlyLive is set; it then stops
     * the jumps to the last row in onStart and updateList.
     */
    private boolean mCanScrollToBottom = true;
    protected boolean mIsOnlyLive = true;
    protected boolean mIsInLoading = false;

    /**
     * Set from the scroll listener, and read by updateList to decide whether appended messages are
     * followed.
     */
    protected volatile boolean isOnListBottom = false;
    protected SerializableEventBus mEventBus;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // createAdapter passes this bus to LiveMessageAdapter, so it must be set before the
        // adapter is built.
        mEventBus = onEventBus(activity);
    }

    protected abstract SerializableEventBus onEventBus(Activity activity);

    @Override
    protected BaseListAdapter<LiveMessage> createAdapter(Context context) {
        return new LiveMessageAdapter(context, mEventBus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes2.fragment_live, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(AppUtils.dpToPx(view.getContext(), 20.0f));

        // History lectures get no pull loading and a 15dp bottom margin; the cast needs the list's
        // parent to be a RelativeLayout.
        getListView().setPullLoadEnable(!mHistoryLecture);
        if (mHistoryLecture) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getListView().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(view.getContext(), 15.0f));
            getListView().setLayoutParams(layoutParams);
        }
        if (getListView().getLoadMoreFooterView() != null) {
            getListView().getLoadMoreFooterView().hideHint();
        }
        getListView().getPullHeader().setPullText("加载历史");

        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row counts as visible when first plus visible equals total, e.g. rows
                // 10 to 14 of 15 give 10 + 5 = 15; an empty list (0 + 0 = 0) also counts as
                // bottom.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isOnListBottom = true;
                    onChatRefreshSetting();
                } else {
                    isOnListBottom = false;
                }
            }
        });
        // Loads only when there is no data, so a recreated view that still holds messages does not
        // fetch again.
        if (getAdapter().getData() == null || getAdapter().getData().isEmpty()) {
            loadingData(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once per fragment; the post defers setSelection until the list has laid out its
        // rows.
        if (mFirstShow && mCanScrollToBottom) {
            getListView().post(new Runnable() {
                @Override
                public void run() {
                    getListView().setSelection(getListView().getCount() - 1);
                }
            });
            mFirstShow = false;
        }
    }

    public void onEventMainThread(LiveEvents.ChatRoomEnter event) {
        // Reloads only while the fragment is shown.
        if (isShow()) {
            loadingData(false);
        }
    }

    @Override
    protected void onError(Exception error) {
        super.onError(error);
        mIsInLoading = false;
    }

    @Override
    protected void onResponse(LiveDetail operation, boolean requestOk) {
        super.onResponse(operation, requestOk);
        mIsInLoading = false;
    }

    /**
     * Walks from the end and returns the newest id that is positive and has a success status;
     * local messages and failed sends are skipped. For example, ids 5, 8 and then a local -1 that
     * is uploading give 8. The result is -1 when there is no data or no match.
     */
    public long getLastID() {
        if (getAdapter() == null || getAdapter().getData() == null || getAdapter().getData().isEmpty()) {
            return -1;
        }
        List<LiveMessage> list = getAdapter().getData();
        for (int i = list.size() - 1; i >= 0; i--) {
            LiveMessage message = list.get(i);
            if (LiveMessage.SendStatus.success == message.status && message.id > 0) {
                return message.id;
            }
        }
        return -1;
    }

    /**
     * Same rule as getLastID but scans from the start, so it returns the oldest confirmed server
     * id.
     */
    public long getFirstID() {
        if (getAdapter() == null || getAdapter().getData() == null || getAdapter().getData().isEmpty()) {
            return -1;
        }
        List<LiveMessage> list = getAdapter().getData();
        for (int i = 0; i < list.size(); i++) {
            LiveMessage message = list.get(i);
            if (LiveMessage.SendStatus.success == message.status && message.id > 0) {
                return message.id;
            }
        }
        return -1;
    }

    protected LiveConstants.ChatType getChatType() {
        return LiveConstants.ChatType.live_lecture;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int offset) {
        // Asks for init data while any of room, user or share info is still missing.
        boolean init = mRoomInfo == null || mUserInfo == null || mShareInfo == null;
        LiveDetailOperation operation = new LiveDetailOperation(mRoomId, mLectureId).setInit(init).setChatType(getChatType());
        // An offset of zero or less anchors the request on the first confirmed id; a larger offset
        // anchors it on the last one.
        if (offset <= 0) {
            operation.setFirstId(getFirstID());
        } else {
            operation.setLastId(getLastID());
        }
        return operation;
    }

    @Override
    public void loadingData(boolean flag) {
        // Drops calls that overlap a running load; the flag stays set until onResponse or onError
        // clears it.
        if (mIsInLoading) {
            return;
        }
        mIsInLoading = true;
        super.loadingData(flag);
    }

    protected void scrollToBottom() {
        // new Handler() binds to the calling thread's looper, so this needs a looper thread. Each
        // run scrolls one list height and posts itself again until the last row is visible.
        new Handler().post(new Runnable() {
            public void run() {
                final ListView listView = getListView();
                if (listView.getLastVisiblePosition() < listView.getCount() - 1) {
                    listView.smoothScrollBy(listView.getHeight(), 0);
                    scrollToBottom();
                }
            }
        });
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An empty or missing conversation id ends the handler.
        String conversationId = bundle.getString("ARG_LIVE_CONVERSATION_ID", "");
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        // Reloads only for pushes to this room's live conversation while the fragment is shown.
        if (mRoomInfo != null && conversationId.equals(mRoomInfo.mLiveConversationId) && isShow()) {
            loadingData(false);
        }
    }

    @BroadcastResponder(action = "login_changed")
    protected void onReceiveLoginChanged(Context context, Intent intent) {
        if (getActivity() == null) {
            return;
        }
        // Recomputes isMine on the rows already shown for the new user, refreshes them, then
        // reloads.
        processMsgIsMine(getAdapter().getData());
        getAdapter().notifyDataSetChanged();
        loadingData(false);
    }

    protected LiveDetail getBannerDetail() {
        LiveDetail liveItem = new LiveDetail();
        if (mRoomInfo != null) {
            // Writes mRoomId into the cached room info itself before it is shared.
            mRoomInfo.mId = mRoomId;
        }
        liveItem.roomInfo = mRoomInfo;
        liveItem.liveInfo = mTimelyLiveInfo;
        liveItem.shareInfo = mShareInfo;
        liveItem.userInfo = mUserInfo;
        return liveItem;
    }

    @Override
    protected List<LiveMessage> parseResponse(LiveDetail operation, boolean requestOk) {
        // Live info is replaced even with null, while the other three keep their earlier values
        // when the response omits them.
        mTimelyLiveInfo = operation.liveInfo;
        if (operation.userInfo != null) {
            mUserInfo = operation.userInfo;
        }
        if (operation.roomInfo != null) {
            mRoomInfo = operation.roomInfo;
        }
        if (operation.shareInfo != null) {
            mShareInfo = operation.shareInfo;
        }
        if (mRoomInfo != null) {
            // The lecture id from the server replaces the one from the intent, so later requests
            // use it.
            mLectureId = mRoomInfo.lectureId;
        }
        if (mTimelyLiveInfo != null && TextUtils.equals(mTimelyLiveInfo.liveType, "pic_text_live")) {
            if (mTimelyLiveInfo.mStatus == LiveConstants.LiveStatus.closed && mIsOnlyLive) {
                mCanScrollToBottom = false;
            }
        }

        ArrayList<LiveMessage> data = operation.msgList;
        // Ownership is only marked for a logged-in user; otherwise isMine is left as parsed.
        if (data != null && User.getUser(getAppContext()).isLoggedIn()) {
            processMsgIsMine(data);
        }
        if (data != null) {
            processMessageTime(data);
        }
        return data;
    }

    protected void processMessageTime(List<LiveMessage> list) {
        // Compares against the adapter's last item, or 0 when it is empty, so the first message of
        // an empty list with a timestamp above 300000 gets a label.
        int size = 0;
        long time = 0;
        if (getAdapter().getCount() > 0) {
            size = getAdapter().getCount() - 1;
            time = getAdapter().getItem(size).createdTimeStamp;
        }
        for (LiveMessage message : list) {
            long interval = 300000;
            // 300000 ms is five minutes. For example, with a last item at 1,000,000, a message at
            // 1,400,000 (gap 400,000) gets a label, and one at 1,500,000 after it (gap 100,000)
            // does not.
            if (message.createdTimeStamp - time > interval) {
                message.genTimeText();
            }
            time = message.createdTimeStamp;
        }
    }

    /**
     * Takes a raw List so adapter data can be passed straight in; entries that are not LiveMessage
     * are skipped. The user id is compared as a string with each sender's mID, and also with the
     * reply's sender when there is a reply.
     */
    private void processMsgIsMine(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String userID = Integer.toString(User.getUser(getAppContext()).getUserId());
        for (Object object : list) {
            if (!(object instanceof LiveMessage)) {
                continue;
            }
            LiveMessage liveMessage = ((LiveMessage) object);
            liveMessage.isMine = TextUtils.equals(userID, liveMessage.senderInfo.mID);
            if (liveMessage.replyMsg != null) {
                liveMessage.replyMsg.isMine = TextUtils.equals(userID, liveMessage.replyMsg.senderInfo.mID);
            }
        }
    }

    @Override
    public void updateList(boolean noMore, List<LiveMessage> dataList) {
        // Null or empty pages change nothing, not even the scroll.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (noMore) {
            // This branch inserts the page at index 0. If the list was empty before and
            // auto-scroll is allowed, it jumps to the end and arms setInitScroll for the bottom
            // container's first layout.
            boolean hasEmptyData = getAdapter().isEmpty();
            getAdapter().getData().addAll(0, dataList);
            getAdapter().notifyDataSetChanged();

            if (hasEmptyData && mCanScrollToBottom) {
                getListView().post(new Runnable() {
                    @Override
                    public void run() {
                        getListView().setSelection(getListView().getCount() - 1);
                    }
                });
                setInitScroll();
            }
        } else {
            // Appends the page, reorders local messages, and follows new messages only if the user
            // was already at the bottom.
            getAdapter().getData().addAll(dataList);
            filterSendSuccessMsg();
            getAdapter().notifyDataSetChanged();
            if (isOnListBottom) {
                scrollToBottom();
            }
        }
    }

    // Drops locally sent messages that succeeded and moves failed and uploading ones to the end
    private void filterSendSuccessMsg() {
        List<LiveMessage> list = getAdapter().getData();
        if (list == null || list.isEmpty()) {
            return;
        }

        // Only messages with negative (local) ids are sorted here; a local message with another
        // status stays where it is. For example, A(10), L1(-1 failed), L2(-2 success), B(11)
        // becomes A, B, L1.
        List<LiveMessage> successList = new LinkedList<LiveMessage>();
        List<LiveMessage> errorList = new LinkedList<LiveMessage>();
        List<LiveMessage> uploadList = new LinkedList<LiveMessage>();
        for (LiveMessage liveMessage : list) {
            if (liveMessage.id < 0) {
                if (LiveMessage.SendStatus.success == liveMessage.status) {
                    successList.add(liveMessage);
                } else if (LiveMessage.SendStatus.uploading == liveMessage.status) {
                    uploadList.add(liveMessage);
                } else if (LiveMessage.SendStatus.failed == liveMessage.status) {
                    errorList.add(liveMessage);
                }
            }
        }
        list.removeAll(successList);
        list.removeAll(errorList);
        list.removeAll(uploadList);
        list.addAll(errorList);
        list.addAll(uploadList);
        getAdapter().notifyDataSetChanged();
    }

    private void setInitScroll() {
        if (getView() == null) {
            return;
        }
        // Waits for the bottom container's height to go from zero to non-zero, e.g. 0 to 120, then
        // scrolls once and unregisters itself.
        final View bottomContainer = getView().findViewById(AppResources.IdRes2.live_layout_bottom_container);
        bottomContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldBottom - oldTop == 0 && bottom - top != 0) {
                    scrollToBottom();
                    bottomContainer.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_CLOSE")
    protected void onCloseLive(Context context, Intent intent) {
        Activity activity = getActivity();
        // Ignores admins, other activities and a missing room. It also ignores the broadcast when
        // the fragment is neither shown nor in full screen.
        if ((mUserInfo != null && mUserInfo.mRole == LiveUserInfo.UserRole.admin)
                || activity == null
                || (!(activity instanceof LiveDetailActivity) && !(activity instanceof LiveVideoRecordActivity))
                || mRoomInfo == null) {
            return;
        }
        if (!isShow() && !ViewUtils.isFullScreen(activity)) {
            return;
        }
        String conversationId = intent.getStringExtra("ARG_LIVE_CONVERSATION_ID");
        // The id must match either the group or the live conversation of this room.
        if (!(TextUtils.equals(mRoomInfo.mGroupConversationId, conversationId) ||
                TextUtils.equals(mRoomInfo.mLiveConversationId, conversationId))) {
            return;
        }
        // A picture-text live sends the id again as a group chat push, which onReceiveReplyViewed
        // turns into a reload if it matches the live conversation. Any other live finishes the
        // activity and passes LiveDetailActivity, room, lecture and is_video_live to NV.o.
        if (mTimelyLiveInfo != null && TextUtils.equals("pic_text_live", mTimelyLiveInfo.liveType)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent closeIntent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH");
            Bundle bundle = new Bundle();
            bundle.putString("ARG_LIVE_CONVERSATION_ID", conversationId);
            closeIntent.putExtras(bundle);
            localBroadcastManager.sendBroadcast(closeIntent);
        } else {
            activity.finish();
            NV.o(activity, LiveDetailActivity.class,
                    "ARG_LIVE_ROOM_ID", mRoomId,
                    "ARG_LIVE_LECTURE_ID", mLectureId,
                    "is_video_live", true);
        }
    }

    protected void appendMsg(LiveMessage msg) {
        // Stamped now for its time text; sendMessage stamps it again when it is sent.
        msg.createdTimeStamp = System.currentTimeMillis();
        // The label is computed against the current last item before msg is added; the list then
        // jumps to the new last row.
        processMessageTime(Collections.singletonList(msg));
        getAdapter().add(msg);
        getAdapter().notifyDataSetChanged();
        getListView().setSelection(getListView().getCount() - 1);
    }

    protected void sendMessage(final LiveMessage msg) {
        if(getActivity() == null){
            return;
        }
        ResultCallback resultCallback = new ResultCallback<SimpleNetResult>(getActivity()) {
            @Override
            public void onSuccess(NetworkOperation operation, SimpleNetResult result) {
                // Reloading fetches the server copy; once that page is appended,
                // filterSendSuccessMsg drops this local success copy.
                msg.status = LiveMessage.SendStatus.success;
                getAdapter().notifyDataSetChanged();
                loadingData(false);
            }

            @Override
            public void onFailed(NetworkOperation operation, Exception error) {
                showToast(error != null ? error.toString() : "发送失败");
                // A failed message stays in the list and is moved to the end when the next page is
                // appended.
                msg.status = LiveMessage.SendStatus.failed;
                getAdapter().notifyDataSetChanged();
            }
        };
        // The send time is set here, so it is the time used when sorting by timestamp.
        msg.createdTimeStamp = System.currentTimeMillis();
        new SendChatMessageOperation(mLectureId, getChatType(), msg, resultCallback)
                .sendOperation(getScheduler());
    }

    /**
     * Hook called from the scroll listener each time the list reaches the bottom; empty here.
     */
    protected void onChatRefreshSetting() {
    }

    public void onSendTextMsgEvent(String input, LiveMessage replyMsg) {
        // The message is shown before sending, so its status can change later through the send
        // callback.
        LiveMessage.TextMessage msg = LiveMessage.TextMessage.createMsg(input, mUserInfo, replyMsg);
        appendMsg(msg);
        sendMessage(msg);
    }

    public void onEvent(LiveEvents.LiveDetailRefresh event) {
        // A LiveDetailRefresh bus event triggers onLoadMore.
        onLoadMore();
    }
}
