/*
 * Displays a live lecture's chat timeline as a list and drives sending, resending, deleting and
 * playing its messages. Data loads through the base list fragment: getLoadDataWebOperation builds
 * the request, parseResponse caches room, user, share and live info and tags each message,
 * updateList merges the messages, and onResponse then publishes banner and lecture id events and
 * rebuilds the bottom bar. Locally created messages are appended at once, then uploaded or sent,
 * with callbacks reporting the outcome. Sibling views talk to it through the activity's event bus,
 * which onAttach takes before onCreate registers on it and onDestroy unregisters.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.audiorecord.AudioRecordFragment;
import me.garsavio.askdoc.DoctorService.live.event.BannerUpdateEvent;
import me.garsavio.askdoc.DoctorService.live.event.DeleteMsgEvent;
import me.garsavio.askdoc.DoctorService.live.event.ImageClickEvent;
import me.garsavio.askdoc.DoctorService.live.event.LectureIdEvent;
import me.garsavio.askdoc.DoctorService.live.event.LoadDataEvent;
import me.garsavio.askdoc.DoctorService.live.event.MessageLongPressEvent;
import me.garsavio.askdoc.DoctorService.live.event.MsgResendEvent;
import me.garsavio.askdoc.DoctorService.live.event.SendImagesEvent;
import me.garsavio.askdoc.DoctorService.live.event.SendTextEvent;
import me.garsavio.askdoc.DoctorService.live.event.ToastEvent;
import me.garsavio.askdoc.DoctorService.live.model.DeleteMessageOperation;
import me.garsavio.askdoc.DoctorService.live.model.LiveChatTypes.ChatType;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail.LiveStatus;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetailRequest;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage.AudioMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage.ImageMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage.MessageStatus;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage.TextMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo.UserRole;
import me.garsavio.askdoc.DoctorService.live.model.SendMessageOperation;
import me.garsavio.askdoc.DoctorService.live.view.LiveAudioViewHolder;
import me.garsavio.askdoc.DoctorService.live.view.LiveImageViewHolder;
import me.garsavio.askdoc.DoctorService.live.view.LiveTextViewHolder;
import me.garsavio.base.adapter.ViewHolderAdapter;
import me.garsavio.base.fragment.CYListFragment;
import me.garsavio.base.utils.AudioDownloader;
import me.garsavio.base.utils.AudioPlayManager;
import me.garsavio.cyutil.os.IntentEx;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUploader;
import me.garsavio.model.network.NetworkUploader.UploadParams;
import me.garsavio.model.user.User;
import me.garsavio.upload.image.ImageUploader;

public class LiveFragment extends CYListFragment<LiveMessage, LiveDetail>
{
    /**
     * Tab id that events must carry to be handled here; subclasses can return another through
     * getTabID.
     */
    public static final String TAB_ID_LIVE = "TAB_ID_LIVE";

    /**
     * The three annotated fields are filled from the fragment arguments by the generated
     * processor's parseExtrasInternal.
     */
    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;
    @IntentArgs(key = "ARG_LIVE_LECTURE_ID")
    protected String mLectureId;
    @IntentArgs(key = "ARG_LIVE_HISTORY_LECTURE")
    protected boolean mHistoryLecture = false;

    /**
     * Cached from responses and kept when a later response omits them; getLoadDataWebOperation
     * asks for an init load until room, user and share info are all known.
     */
    protected LiveUserInfo mUserInfo;
    protected LiveDetail.LiveInfo mTimelyLiveInfo;
    protected LiveDetail.ShareInfo mShareInfo;

    /**
     * Guards loadingData so only one request runs at a time; it is cleared in onResponse and
     * onError.
     */
    protected boolean mIsInLoading = false;

    protected EventBus mEventBus;

    /**
     * Read in updateList to decide whether newly appended messages should scroll the list to the
     * bottom.
     */
    protected volatile boolean isOnListBottom = false;

    protected LiveDetail.RoomInfo mRoomInfo;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Only a LiveDetailActivity supplies a bus; under any other host mEventBus stays null.
        if (activity instanceof LiveDetailActivity)
        {
            mEventBus = ((LiveDetailActivity) activity).getEventBus();
        }
    }

    @Override
    protected ViewHolderAdapter<LiveMessage> createAdapter(Context context)
    {
        return new LiveMessageAdapter(context, mEventBus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            mEventBus.register(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        getAdapter().addViewHolder(LiveTextViewHolder.class);
        getAdapter().addViewHolder(LiveImageViewHolder.class);
        getAdapter().addViewHolder(LiveAudioViewHolder.class);

        setAutoLoadingFlag(false); // set auto loading mode false

        // Both receivers are tagged with this class name, the same category onAudioMessageClick
        // adds to download requests, so only downloads started here come back to
        // DownloadFinishReceiver.
        registerActivityBroadcastReceiver(AudioRecordFragment.ACTION_RECORD_FINISH,
            new RecordFinishReceiver(), getClass().getName());
        registerActivityBroadcastReceiver(AudioDownloader.ACTION_DOWNLOAD_FINISH,
            new DownloadFinishReceiver(), getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(AppResourceIds.LayoutRes.fragment_live, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        getListView().setDivider(
            new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(AppUtils.dpToPx(view.getContext(), 20.0F));
        // History lectures have no newer messages to pull, so loading more at the bottom is turned
        // off for them.
        getListView().setPullLoadEnable(!mHistoryLecture);

        if (getListView().getLoadMoreFooter() != null)
        {
            getListView().getLoadMoreFooter().hideHint();
        }

        getListView().getPullHeader().setPullText("加载历史");

        getListView().setOnScrollListener(new ListScrollListener(this));
        getListView().setOnTouchListener(new ListTouchListener(this));

        // Loads only when the adapter is empty, so a recreated view reuses messages it already
        // holds.
        if (getAdapter().getData() == null || getAdapter().getData().isEmpty())
        {
            loadingData(true);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The initial scroll task is posted once, on the first start, and runs after the list has
        // laid out.
        if (mFirstShow)
        {
            getListView().post(new InitialScrollTask(this));
            mFirstShow = false;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Stops any playing voice message when the fragment is no longer visible.
        AudioPlayManager.stop(getActivity());
    }

    protected void onChatRefreshSetting()
    {
    }

    protected boolean mFirstShow = true;
    protected LiveMessage mReplyToMsg;

    /**
     * If the input bar exists, the reply target goes to it now; otherwise it is held in
     * mReplyToMsg until refreshBottomBar creates the bar.
     */
    public void setReplyToMsg(LiveMessage msg)
    {
        LiveInputBarFragment liveInputBarFragment = findFragment(LiveInputBarFragment.class);
        if (liveInputBarFragment != null)
        {
            liveInputBarFragment.setReplyToMsg(msg);
            mReplyToMsg = null;
        }
        else
        {
            mReplyToMsg = msg;
        }
    }

    public void onEventMainThread(LoadDataEvent event)
    {
        if (isShow())
        {
            loadingData(false);
        }
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int type)
    {
        // Init stays true until all three cached infos have arrived, because parseResponse keeps
        // earlier values when a response leaves them out.
        boolean init = (mRoomInfo == null || mUserInfo == null || mShareInfo == null);
        LiveDetailRequest operation = new LiveDetailRequest(mRoomId, mLectureId).setInit(init)
                .setChatType(getChatType());

        // A type of zero or less anchors the request on the earliest confirmed message id; a
        // positive type anchors it on the latest. Either id is -1 when the list has no confirmed
        // message.
        if (type <= 0)
        {
            operation.setFirstId(getFirstID());
        }
        else
        {
            operation.setLastId(getLastID());
        }
        return operation;
    }

    @Override
    public void loadingData(boolean useCache)
    {
        // Calls made while a load is in flight are dropped, not queued.
        if (!mIsInLoading)
        {
            mIsInLoading = true;
            super.loadingData(useCache);
        }
    }

    @Override
    protected void onResponse(LiveDetail entity, boolean isInitializing)
    {
        super.onResponse(entity, isInitializing);

        // The banner gets a snapshot of the cached infos, so it reflects the merged state and not
        // only this response.
        mEventBus.post(new BannerUpdateEvent(mRoomId, getBannerDetail(), mHistoryLecture));

        refreshBottomBar();

        mIsInLoading = false;

        mEventBus.post(new LectureIdEvent(mLectureId));
    }

    protected LiveDetail getBannerDetail()
    {
        LiveDetail bannerDetail = new LiveDetail();
        bannerDetail.roomInfo = mRoomInfo;
        bannerDetail.liveInfo = mTimelyLiveInfo;
        bannerDetail.shareInfo = mShareInfo;
        bannerDetail.userInfo = mUserInfo;

        return bannerDetail;
    }

    @Override
    protected void onError(Exception error)
    {
        super.onError(error);

        mIsInLoading = false;
    }

    @Override
    protected List<LiveMessage> parseResponse(LiveDetail result, boolean isInitializing)
    {
        // Live info is replaced on every response, even by null, unlike the other three infos
        // below.
        mTimelyLiveInfo = result.liveInfo;

        if (result.userInfo != null)
        {
            mUserInfo = result.userInfo;
        }

        if (result.roomInfo != null)
        {
            mRoomInfo = result.roomInfo;
        }

        if (result.shareInfo != null)
        {
            mShareInfo = result.shareInfo;
        }

        if (mRoomInfo != null)
        {
            // The lecture id from room info overrides the one passed in the arguments, so later
            // send, delete and load calls use it.
            mLectureId = mRoomInfo.lectureId;
        }

        ArrayList<LiveMessage> messages = result.msgList;
        // Ownership tagging needs a logged-in user id; when logged out, isMine keeps whatever
        // value the message was parsed with.
        if (messages != null && User.getUser(getAppContext()).isLoggedIn())
        {
            processMsgIsMine(messages);
        }

        if (messages != null)
        {
            processMessageTime(messages);
        }

        return messages;
    }

    private void processMessageTime(List<LiveMessage> messages)
    {
        // The gap is measured from the last message already in the adapter; with an empty adapter
        // the baseline is 0, so the first message of a batch gets a time label.
        int adapterCount = getAdapter().getCount();

        long lastCreateTimeStamp = 0;
        if (adapterCount > 0)
        {
            lastCreateTimeStamp = ((LiveMessage) getAdapter().getItem(adapterCount - 1)).createdTimeStamp;
        }

        for (LiveMessage msg : messages)
        {
            // A message gets a time label only when more than 5 × 60 × 1000 = 300000 ms (five
            // minutes) passed since the previous one. Example: timestamps 1000000, 1200000 and
            // 1600000 after a baseline of 600000 give labels to the first (gap 400000) and third
            // (gap 400000), not the second (gap 200000).
            if ((msg.createdTimeStamp - lastCreateTimeStamp) > 5 * 60 * 1000)
            {
                msg.genTimeText();
            }

            lastCreateTimeStamp = msg.createdTimeStamp;
        }
    }

    private void processMsgIsMine(List messages)
    {
        if (messages == null || messages.isEmpty())
        {
            return;
        }

        User user = User.getUser(getAppContext());
        // The numeric user id is compared as a string with each sender id, and the same test marks
        // the quoted reply message.
        String userId = Integer.toString(user.getUserId());

        for (Object object : messages)
        {
            // The list is raw, so non-LiveMessage entries are skipped, not cast.
            if (object instanceof LiveMessage)
            {
                LiveMessage liveMessage = (LiveMessage) object;
                liveMessage.isMine = TextUtils.equals(userId, liveMessage.senderInfo.mID);

                if (liveMessage.replyMsg != null)
                {
                    liveMessage.replyMsg.isMine = TextUtils.equals(userId,
                        liveMessage.replyMsg.senderInfo.mID);
                }
            }
        }
    }

    @Override
    public void updateList(boolean refresh, List<LiveMessage> items)
    {
        if (items != null && !items.isEmpty())
        {
            // A refresh prepends the batch as older history; otherwise the batch is appended as
            // newer messages.
            if (refresh)
            {
                // Checked before inserting: only a first fill of an empty list triggers the
                // initial scroll and the bottom-bar layout listener.
                boolean needInitScroll = getAdapter().isEmpty();

                getAdapter().getData().addAll(0, items);
                getAdapter().notifyDataSetChanged();

                if (needInitScroll)
                {
                    getListView().post(new ScrollAfterInsertTask(this));
                    setInitScroll();
                }
            }
            else
            {
                getAdapter().getData().addAll(items);
                // Runs after the append so that locally sent copies can be reordered against the
                // new server messages.
                filterSendSuccessMsg();
                getAdapter().notifyDataSetChanged();

                if (isOnListBottom)
                {
                    scrollToBottom();
                }
            }
        }
    }

    private void setInitScroll()
    {
        if (getView() != null)
        {
            // A layout change listener on the bottom container takes part in the initial scroll,
            // because the bar's height can change once its fragment is attached.
            View bottomContainer = getView().findViewById(
                AppResourceIds.IdRes.live_layout_bottom_container);
            bottomContainer
                    .addOnLayoutChangeListener(new BottomLayoutListener(this, bottomContainer));
        }
    }

    protected void refreshBottomBar()
    {
        // A history lecture or a closed live shows no bottom bar, so the reward, input and option
        // fragments are all removed.
        if (mHistoryLecture || (mTimelyLiveInfo != null && LiveStatus.closed == mTimelyLiveInfo.mStatus))
        {
            removeFragment(LiveRewardFragment.class);
            removeFragment(LiveInputBarFragment.class);
            removeFragment(LiveBottomOptionFragment.class);

            return;
        }

        boolean isReward = false;
        // The reward bar appears only for a known user whose role is not normal while the live is
        // ongoing.
        if (mUserInfo != null && mUserInfo.mRole != UserRole.normal
                && mTimelyLiveInfo != null && LiveStatus.ongoing == mTimelyLiveInfo.mStatus)
        {
            isReward = true;
        }

        if (isReward)
        {
            LiveRewardFragment liveRewardFragment = addFragment(
                AppResourceIds.IdRes.live_layout_reward_container, LiveRewardFragment.class);
            liveRewardFragment.updateLiveInfo(mTimelyLiveInfo);
        }
        else
        {
            removeFragment(LiveRewardFragment.class);
        }

        // Normal or unknown users get the option bar, and only while the live is ongoing; any
        // other role gets the text input bar.
        if (mUserInfo == null || mUserInfo.mRole == UserRole.normal)
        {
            if (mTimelyLiveInfo != null && mTimelyLiveInfo.mStatus == LiveStatus.ongoing)
            {
                LiveBottomOptionFragment bottomOptionFragment = findFragment(
                    LiveBottomOptionFragment.class);
                if (bottomOptionFragment == null)
                {
                    bottomOptionFragment = new LiveBottomOptionFragment();

                    Bundle extras = new Bundle();
                    extras.putString("LiveBottomOptionFragment.room_id", mRoomId);
                    extras.putString("LiveBottomOptionFragment.lecture_id", mLectureId);
                    // The bus is handed over in the arguments so the option bar posts to the same
                    // bus as this fragment.
                    extras.putSerializable("ARG_LIVE_EVENT_BUS", mEventBus);
                    bottomOptionFragment.setArguments(extras);
                }

                bottomOptionFragment.updateLiveInfo(mTimelyLiveInfo);
                replaceFragment(AppResourceIds.IdRes.live_layout_bottom_container,
                    bottomOptionFragment);
            }
        }
        else
        {
            LiveInputBarFragment liveInputBarFragment = findFragment(LiveInputBarFragment.class);
            if (liveInputBarFragment == null)
            {
                liveInputBarFragment = LiveInputBarFragment.newInstance(false, getTabID());
            }
            // The input bar is disabled for speaking when the live info reports a gag.
            liveInputBarFragment.setGaged(mTimelyLiveInfo != null && mTimelyLiveInfo.mIsGag);

            // A reply target stashed by setReplyToMsg is handed to the bar and cleared so it is
            // used only once.
            if (mReplyToMsg != null)
            {
                liveInputBarFragment.setReplyToMsg(mReplyToMsg);
                mReplyToMsg = null;
            }
            replaceFragment(AppResourceIds.IdRes.live_layout_bottom_container,
                liveInputBarFragment);
        }
    }

    private void filterSendSuccessMsg()
    {
        List<LiveMessage> data = getAdapter().getData();
        if (data == null || data.isEmpty())
        {
            return;
        }

        List<LiveMessage> successSendMsgs = new LinkedList<LiveMessage>();
        List<LiveMessage> failedSendMsgs = new LinkedList<LiveMessage>();
        List<LiveMessage> uploadingSendMsgs = new LinkedList<LiveMessage>();

        for (LiveMessage msg : data)
        {
            // Only local messages with a negative id are touched; any message with a zero or
            // positive id keeps its place.
            if (msg.id < 0)
            {
                if (MessageStatus.success == msg.status)
                {
                    successSendMsgs.add(msg);
                }
                else if (MessageStatus.uploading == msg.status)
                {
                    uploadingSendMsgs.add(msg);
                }
                else if (MessageStatus.failed == msg.status)
                {
                    failedSendMsgs.add(msg);
                }
            }
        }
        // Successful local copies are dropped, while failed and then uploading ones move to the
        // end in their original order. Example: [L1 success, S5, L2 failed, S6, L3 uploading]
        // becomes [S5, S6, L2, L3].
        data.removeAll(successSendMsgs);
        data.removeAll(failedSendMsgs);
        data.removeAll(uploadingSendMsgs);
        data.addAll(failedSendMsgs);
        data.addAll(uploadingSendMsgs);

        getAdapter().notifyDataSetChanged();
    }

    private void appendMsg(LiveMessage msg)
    {
        // Stamped now for its time text; sendMessage stamps it again when it is sent.
        msg.createdTimeStamp = System.currentTimeMillis();
        processMessageTime(Collections.singletonList(msg));
        getAdapter().add(msg);
        getAdapter().notifyDataSetChanged();
        // Selecting the last row keeps a message the user just added in view whatever the scroll
        // position was.
        getListView().setSelection(getListView().getCount() - 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object object = parent.getItemAtPosition(position);

        // Voice messages play or download here; image messages are passed over the bus for the
        // host to show.
        if (object instanceof AudioMessage)
        {
            AudioMessage mediaMessageContentBase = (AudioMessage) object;

            onAudioMessageClick(mediaMessageContentBase);
        }
        else if (object instanceof ImageMessage)
        {
            ImageMessage imageMessage = (ImageMessage) object;
            mEventBus.post(new ImageClickEvent(imageMessage));
        }
    }

    private void onAudioMessageClick(final AudioMessage msg)
    {
        // Marked played before the refresh so its badge disappears at once.
        msg.setPlayed(getAppContext());
        getAdapter().notifyDataSetChanged();

        // Without a local file the audio is downloaded first; DownloadFinishReceiver then starts
        // playback.
        if (msg.localUri == null)
        {
            AudioDownloader.requestDownload(getActivity(), msg.remoteUrl, msg).addCategories(
                getClass().getName());
        }
        else
        {
            AudioPlayManager.play(getActivity(), msg.localUri, msg, new AudioCompletionListener(
                msg));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object object = parent.getItemAtPosition(position);
        // The child index is the adapter position minus the first visible position, because the
        // list only holds views for visible rows.
        View realView = parent.getChildAt(position - parent.getFirstVisiblePosition());

        if (object == null || !(object instanceof LiveMessage) || realView == null)
        {
            return false;
        }
        realView = realView.findViewById(AppResourceIds.IdRes.live_msg_layout_content);
        if (realView != null)
        {
            mEventBus.post(new MessageLongPressEvent(getTabID(), mTimelyLiveInfo.mStatus,
                (LiveMessage) object, mUserInfo != null ? mUserInfo.mRole : UserRole.normal,
                realView));
            // Returning true consumes the long click, so no normal click follows it.
            return true;
        }

        return false;
    }

    public void onEvent(MsgResendEvent event)
    {
        if (getAdapter().getData() == null)
        {
            return;
        }

        LiveMessage resendMsg = event.mMessage;
        boolean contain = false;
        // The message is matched by identity, not equality, so a resend is acted on only when that
        // exact object is in this list.
        for (int pos = getAdapter().getData().size() - 1; pos >= 0; pos--)
        {
            if (resendMsg == getAdapter().getData().get(pos))
            {
                contain = true;
                break;
            }
        }

        if (!contain)
        {
            return;
        }

        resendMsg.status = MessageStatus.uploading;
        getAdapter().notifyDataSetChanged();

        // Media whose upload never finished is uploaded again before sending; media that already
        // has a remote URL is sent straight away.
        if (resendMsg instanceof AudioMessage)
        {
            AudioMessage media = (AudioMessage) resendMsg;
            if (media.remoteUrl == null)
            {
                uploadAudio(getAppContext(), media);
            }
            else
            {
                sendMessage(resendMsg);
            }
        }
        else if (resendMsg instanceof ImageMessage)
        {
            ImageMessage imgMsg = (ImageMessage) resendMsg;
            if (imgMsg.remoteUrl == null)
            {
                uploadImage(getAppContext(), imgMsg);
            }
            else
            {
                sendMessage(resendMsg);
            }
        }
        else
        {
            sendMessage(resendMsg);
        }
    }

    public void onEvent(SendTextEvent event)
    {
        // Events from another tab or with empty text are ignored.
        if (!getTabID().equals(event.mTabID) || TextUtils.isEmpty(event.mText))
        {
            return;
        }

        LiveMessage msg = TextMessage.createMsg(event.mText, mUserInfo, event.mReplyToMsg);
        appendMsg(msg);
        sendMessage(msg);
    }

    final void sendMessage(LiveMessage msg)
    {
        if (getActivity() != null)
        {
            SendCallback callback = new SendCallback(this, getActivity(), msg);
            // The timestamp is refreshed at send time, replacing the one appendMsg set, so a
            // resend carries the time of the latest attempt.
            msg.createdTimeStamp = System.currentTimeMillis();
            new SendMessageOperation(mLectureId, getChatType(), msg, callback)
                    .sendOperation(getScheduler());
        }
    }

    /**
     * Scans from the end for the newest message that is confirmed and has a positive server id;
     * returns -1 if none exists.
     */
    public long getLastID()
    {
        if (getAdapter() != null && getAdapter().getData() != null
                && !getAdapter().getData().isEmpty())
        {
            List<LiveMessage> msgList = getAdapter().getData();
            for (int i = msgList.size() - 1; i >= 0; i--)
            {
                LiveMessage msg = msgList.get(i);
                if (MessageStatus.success == msg.status && msg.id > 0)
                {
                    return msg.id;
                }
            }
        }

        return -1;
    }

    /**
     * Same rule as getLastID but scanning from the start, giving the oldest confirmed id.
     */
    public long getFirstID()
    {
        if (getAdapter() != null && getAdapter().getData() != null
                && !getAdapter().getData().isEmpty())
        {
            List<LiveMessage> msgList = getAdapter().getData();
            for (int i = 0; i < msgList.size(); i++)
            {
                LiveMessage msg = msgList.get(i);
                if (MessageStatus.success == msg.status && msg.id > 0)
                {
                    return msg.id;
                }
            }
        }

        return -1;
    }

    @Override
    public void onDestroy()
    {
        try
        {
            mEventBus.unregister(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void uploadAudio(Context context, final AudioMessage msg)
    {
        AudioUploadCallback callback = new AudioUploadCallback(this, msg, context);
        // The status is set before the upload starts so the list shows the message as uploading
        // right away.
        msg.status = MessageStatus.uploading;
        NetworkUploader.uploadOneMedia(context, new UploadParams(msg.localUri.getPath(),
            119), callback);
    }

    public void onEventMainThread(SendImagesEvent event)
    {
        if (!TextUtils.equals(event.mTabID, getTabID()) || event.mImageUriList == null
                || event.mImageUriList.isEmpty())
        {
            return;
        }

        // For each image URI, its upload starts and its message is then appended, in URI order.
        for (String imageUri : event.mImageUriList)
        {
            ImageMessage imgMsg = ImageMessage.createMsg(Uri.parse(imageUri), mUserInfo);
            uploadImage(getAppContext(), imgMsg);
            appendMsg(imgMsg);
        }
    }

    private void uploadImage(Context context, final ImageMessage msg)
    {
        ImageUploadCallback callback = new ImageUploadCallback(this, msg);
        ImageUploader.uploadOneSimple(context, msg.localUri.getPath(), callback);
    }

    public void onEventMainThread(final ToastEvent event)
    {
        showToast(event.mToastContent);
    }

    protected String getTabID()
    {
        return TAB_ID_LIVE;
    }

    protected ChatType getChatType()
    {
        return ChatType.live_lecture;
    }

    public void onEvent(DeleteMsgEvent event)
    {
        doDeleteMsg(event.mTabID, event.mMessageId);
    }

    public void doDeleteMsg(String messageTabId, long id)
    {
        // Only deletions addressed to this tab are sent to the server.
        if (TextUtils.equals(messageTabId, getTabID()))
        {
            DeleteCallback callback = new DeleteCallback(this, id);
            new DeleteMessageOperation(getChatType(), mLectureId, id, callback)
                    .sendOperation(getScheduler());
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    protected void onReceiveReplyViewed(Context context, Intent intent)
    {
        String conversationId = intent.getExtras().getString(
            "ARG_LIVE_CONVERSATION_ID", "");
        // Reloads only for a push about this room's conversation while the fragment is showing; an
        // empty id or unknown room is ignored.
        if (!TextUtils.isEmpty(conversationId) && mRoomInfo != null
                && conversationId.equals(mRoomInfo.mLiveConversationId) && isShow())
        {
            loadingData(false);
        }
    }

    @BroadcastResponder(action = "login_changed")
    protected void onReceiveLoginChanged(Context context, Intent intent)
    {
        if (getActivity() != null)
        {
            // Ownership is re-evaluated for messages already shown, since the logged-in user
            // changed, and then newer data is fetched.
            processMsgIsMine(getAdapter().getData());
            getAdapter().notifyDataSetChanged();
            loadingData(false);
        }
    }

    private final class AudioCompletionListener implements OnCompletionListener
    {
        private AudioMessage audioMessage;

        public AudioCompletionListener(AudioMessage audioMessage)
        {
            this.audioMessage = audioMessage;
        }

        @Override
        public final void onCompletion(MediaPlayer mp)
        {
            if (getAppContext() == null)
            {
                return;
            }

            // Finds the finished message by identity; if it is absent, thisIndex ends at the item
            // count and nothing more plays.
            int thisIndex = 0;

            for (; thisIndex < getAdapter().getCount(); thisIndex++)
            {
                LiveMessage item = (LiveMessage) getAdapter().getItem(thisIndex);
                if (item == audioMessage)
                {
                    break;
                }
            }

            // only the next audio message is considered for auto play
            for (int i = thisIndex + 1; i < getAdapter().getCount(); i++)
            {
                LiveMessage item = (LiveMessage) getAdapter().getItem(i);
                if (item instanceof AudioMessage)
                {
                    AudioMessage next = (AudioMessage) item;
                    // The next voice message plays only while it still has a badge, so a run of
                    // unheard messages plays in order and stops at the first one already heard.
                    if (next.hasBadge(getAppContext()))
                    {
                        // The header count is added because list view positions include header
                        // rows.
                        getListView().smoothScrollToPositionFromTop(
                            i + getListView().getHeaderViewsCount(), 0);
                        onAudioMessageClick(next);
                    }
                    break;
                }
            }
        }
    }

    private final class RecordFinishReceiver extends BroadcastReceiver
    {
        private RecordFinishReceiver()
        {
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            String localUri = IntentEx.getExtra(intent, String.class);
            Integer duration = IntentEx.getExtra(intent, Integer.class);

            LiveMessage replyMsg = null;

            // Takes the pending reply target from the input bar and clears it there, so it
            // attaches to this recording only.
            LiveInputBarFragment liveInputBarFragment = findFragment(LiveInputBarFragment.class);
            if (liveInputBarFragment != null)
            {
                replyMsg = liveInputBarFragment.getReplyToMsg();
                liveInputBarFragment.setReplyToMsg(null);
            }

            AudioMessage audioMsg = new AudioMessage();
            audioMsg.isMine = true;
            audioMsg.senderInfo = mUserInfo;
            audioMsg.localUri = Uri.parse(localUri);
            audioMsg.duration = duration;
            audioMsg.replyMsg = replyMsg;

            // Appended first so it shows at once; uploadAudio then marks it uploading.
            appendMsg(audioMsg);
            uploadAudio(context, audioMsg);
        }
    }

    private final class DownloadFinishReceiver extends BroadcastReceiver
    {
        private DownloadFinishReceiver()
        {
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Broadcasts that arrive after the fragment is detached are ignored, since playback
            // needs its activity.
            if (!LiveFragment.this.isAdded())
            {
                return;
            }

            boolean isSuccess = IntentEx.getExtra(intent, Boolean.class);
            if (isSuccess)
            {
                File file = IntentEx.getExtra(intent, File.class);
                AudioMessage audioMessage = IntentEx.getExtra(intent, AudioMessage.class);
                // The downloaded file becomes the message's local URI, so a later click plays it
                // without downloading again.
                audioMessage.localUri = Uri.fromFile(file);
                AudioPlayManager.play(LiveFragment.this.getActivity(), audioMessage.localUri,
                    audioMessage, new AudioCompletionListener(audioMessage));
            }
        }
    }

    protected void scrollToBottom()
    {
        // Posting defers the scroll until after the pending adapter refresh has been laid out.
        new Handler().post(new ScrollBottomTask(this));
    }
}
