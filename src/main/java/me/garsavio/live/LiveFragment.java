/*
 * Runs the live-lecture message tab: it loads lecture detail, rebuilds the bottom bar (reward
 * panel and input bar) from the user's role and the live status, and shows text, image and audio
 * messages in a list. Outgoing audio and images are appended to the list first, then uploaded,
 * then sent with the returned URL; failures mark the message failed. Audio plays on tap or after
 * download, and a finished clip moves on to the next audio message when hasBadge is true for it.
 * This fragment and the others exchange events through the host activity's event bus, which init
 * registers with and onDestroy leaves.
 */
package me.garsavio.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.utils.AudioDownloader;
import me.garsavio.base.utils.AudioPlayManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.IntentEx;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.live.model.AttendLectureOperation;
import me.garsavio.live.model.DeleteChatMessageOperation;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.view.LiveAudioViewHolder;
import me.garsavio.live.view.LiveImageViewHolder;
import me.garsavio.live.view.LiveTextViewHolder;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.MediaUploader;
import me.garsavio.model.network.MediaUploader.MediaItem2;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.widget.widget.AudioRecordFragment;

public class LiveFragment extends LiveBaseFragment {

    /**
     * Shows toasts posted on the bus on the main thread, including those posted from the upload
     * failure callbacks.
     */
    public void onEventMainThread(LiveEvents.ToastShow toast) {
        showToast(toast.mToastContent);
    }

    /**
     * Delete requests arrive for every tab; doDeleteMsg filters them by tab id.
     */
    public void onEvent(LiveEvents.MessageDelete delete) {
        doDeleteMsg(delete.mTabID, delete.mMessageId);
    }

    /**
     * Tab identity used to filter incoming bus events and to tag outgoing ones; it is protected
     * and non-final, so subclasses can override it.
     */
    protected String getTabID() {
        return TAB_ID_LIVE;
    }

    @Override
    protected SerializableEventBus onEventBus(Activity activity) {
        if (activity instanceof LiveDetailActivity) {
            return ((LiveDetailActivity) activity).getEventBus();
        }
        return null;
    }

    public static final int REQ_CODE_PAY_GUIDE = 1001;
    public static final String TAB_ID_LIVE = "TAB_ID_LIVE";

    /**
     * Filled from the is_video_live intent extra by the generated processor, and forced to true in
     * onResponse when the detail reports a video live.
     */
    @IntentArgs(key = "is_video_live")
    protected boolean mIsVideoLive;

    /**
     * Reply target held until an input bar exists; setReplyToMsg stores it here, and
     * refreshBottomBar hands it over and clears it.
     */
    protected LiveMessage mReplyToMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK from the pay guide closes the hosting activity; all
        // other requests go to the base class.
        if (requestCode == REQ_CODE_PAY_GUIDE && resultCode != Activity.RESULT_OK) {
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void refreshBottomBar() {
        // Closed means a history lecture or a live status of closed; with a null mTimelyLiveInfo,
        // only mHistoryLecture counts.
        boolean isLiveClosed = mHistoryLecture || mTimelyLiveInfo != null && LiveConstants.LiveStatus.closed.equals(mTimelyLiveInfo.mStatus);
        // Admin status only decides whether the input bar survives a closed live.
        boolean isAdmin = mUserInfo != null && mUserInfo.mRole == LiveUserInfo.UserRole.admin;
        // On a closed live the reward and option panels go away; non-admins also lose the input
        // bar and stop here, while admins fall through to the input bar setup.
        if (isLiveClosed) {
            removeFragment(LiveRewardFragment.class);
            removeFragment(LiveBottomOptionFragment.class);
            if (!isAdmin) {
                removeFragment(LiveInputBarFragment.class);
                return;
            }
        }

        if (!isLiveClosed) {
            // True only when the user is known, not normal, and the live info reports ongoing; for
            // example a speaker in an ongoing live gets the reward panel, while a normal user
            // never does.
            boolean canSendReward = mUserInfo == null || mUserInfo.mRole == LiveUserInfo.UserRole.normal
                    || mTimelyLiveInfo == null || !LiveConstants.LiveStatus.ongoing.equals(mTimelyLiveInfo.mStatus) ? false : true;

            if (canSendReward) {
                LiveRewardFragment fragment = addFragment(
                        AppResources.IdRes2.live_layout_reward_container,
                        LiveRewardFragment.class);
                fragment.updateLiveInfo(mTimelyLiveInfo);
            } else {
                removeFragment(LiveRewardFragment.class);
            }
        }

        // Every non-normal role gets an input bar; an existing one is reused rather than
        // recreated, and replaceFragment puts it in the bottom container.
        if (mUserInfo != null && mUserInfo.mRole != LiveUserInfo.UserRole.normal) {
            LiveInputBarFragment inputBarFragment = findFragment(LiveInputBarFragment.class);
            if (inputBarFragment == null) {
                inputBarFragment = LiveInputBarFragment.newInstance(mIsVideoLive, true,
                        getTabID(),
                        mLectureId);
            }
            inputBarFragment.setGaged(mTimelyLiveInfo != null && mTimelyLiveInfo.mIsGag);
            // Hands over a reply chosen before the bar existed, then clears it so it is applied
            // only once.
            if (mReplyToMsg != null) {
                inputBarFragment.setReplyToMsg(mReplyToMsg);
                mReplyToMsg = null;
            }
            replaceFragment(AppResources.IdRes2.live_layout_bottom_container, inputBarFragment);
        }
    }

    protected void init() {
        // Registration errors are only logged, so fragment creation carries on.
        try {
            mEventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One view holder per message kind: text, image and audio.
        getAdapter().addViewHolder(LiveTextViewHolder.class);
        getAdapter().addViewHolder(LiveImageViewHolder.class);
        getAdapter().addViewHolder(LiveAudioViewHolder.class);

        setAutoLoadingFlag(false);

        // Recording and download receivers are only registered for non-video lives; the category
        // is the class name, which matches the category that onAudioMessageClick adds to download
        // requests.
        if (!mIsVideoLive) {
            registerActivityBroadcastReceiver(AudioRecordFragment.ACTION_RECORD_FINISH,
                    new RecordFinishReceiver(), getClass().getName());
            registerActivityBroadcastReceiver(AudioDownloader.ACTION_DOWNLOAD_FINISH,
                    new DownloadFinishReceiver(), getClass().getName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touching the list dismisses the keyboard, the recorder panel and any pending reply;
        // returning false lets the list still scroll and handle clicks.
        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideSoftInput(getActivity());
                getCYDoctorActivity().removeFragment(AudioRecordFragment.class);
                LiveInputBarFragment inputBarFragment = findFragment(LiveInputBarFragment.class);
                if (inputBarFragment != null) {
                    inputBarFragment.setReplyToMsg(null);
                    mReplyToMsg = null;
                }
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Video lives stop audio playback once the fragment is no longer visible.
        if (mIsVideoLive) {
            AudioPlayManager.stop(getActivity());
        }
    }

    /**
     * Passes a reply target straight to the input bar if one exists; otherwise keeps it in
     * mReplyToMsg for refreshBottomBar.
     */
    public void setReplyToMsg(LiveMessage msg) {
        LiveInputBarFragment inputBarFragment = findFragment(LiveInputBarFragment.class);
        if (inputBarFragment != null) {
            inputBarFragment.setReplyToMsg(msg);
            mReplyToMsg = null;
        } else {
            mReplyToMsg = msg;
        }
    }

    @Override
    protected void onResponse(LiveDetail detail, boolean isInit) {
        super.onResponse(detail, isInit);

        // Must run before refreshBottomBar so that a newly created input bar receives the right
        // video flag.
        if (detail != null && detail.liveInfo != null
                && "video_live".equals(detail.liveInfo.liveType)) {
            mIsVideoLive = true;
        }

        mEventBus.post(new LiveEvents.RoomEnter(mRoomId, getBannerDetail()));
        mEventBus.post(new LiveEvents.LiveDetailUpdate(detail));

        refreshBottomBar();

        mEventBus.post(new LiveEvents.LectureSelected(mLectureId));
        // The loaded event is posted only while attached and with a non-null detail, after the
        // room id is stamped on its roomInfo.
        if (getActivity() != null && detail != null) {
            detail.roomInfo.mId = mRoomId;
            mEventBus.post(new LiveEvents.LiveDetailLoaded(detail));
        }
    }

    @Override
    protected void onError(Exception e) {
        // On failure an update with no detail is posted, but only while the fragment is attached.
        super.onError(e);
        if (getActivity() != null) {
            mEventBus.post(new LiveEvents.LiveDetailUpdate());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);

        // Audio items play, image items are posted on the bus, and other item types are ignored.
        if (item instanceof LiveMessage.AudioMessage) {
            onAudioMessageClick((LiveMessage.AudioMessage) item);
        } else if (item instanceof LiveMessage.ImageMessage) {
            mEventBus.post(new LiveEvents.ImageMessageSend((LiveMessage.ImageMessage) item));
        }
    }

    private void onAudioMessageClick(final LiveMessage.AudioMessage message) {
        // Audio is refused while a LiveVideoFragment is present, so video and voice messages never
        // play together.
        if (getCYDoctorActivity().findFragment(LiveVideoFragment.class) != null) {
            showToast("视频与语音消息不能同时播放");
            return;
        }
        // Marks the message played and redraws the list before playback starts.
        message.setPlayed(getAppContext());
        getAdapter().notifyDataSetChanged();

        // Without a local copy the clip is downloaded first, and DownloadFinishReceiver then plays
        // it; with a local copy it plays now and may send an attend request.
        if (message.localUri == null) {
            AudioDownloader
                    .requestDownload(getActivity(), message.remoteUrl, message)
                    .addCategories(getClass().getName());
        } else {
            AudioPlayManager.play(getActivity(), message.localUri, message,
                    new AudioCompletionListener(message));
            sendAttend();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getItemAtPosition(position);
        // Adapter positions count from the top of the list, while children count from the first
        // visible row: position 12 with first visible 10 gives child 2.
        View itemView = parent.getChildAt(position - parent.getFirstVisiblePosition());
        if (itemAtPosition == null || !(itemAtPosition instanceof LiveMessage) || itemView == null) {
            return false;
        }

        // The tip is anchored to the message content view, and the role falls back to normal when
        // the user is unknown; returning true consumes the long click.
        View anchorToTipView = itemView.findViewById(AppResources.IdRes2.live_msg_layout_content);
        if (anchorToTipView != null) {
            mEventBus.post(new LiveEvents.ChatMessageShow(getTabID(), mTimelyLiveInfo.mStatus,
                    (LiveMessage) itemAtPosition, mUserInfo != null ? mUserInfo.mRole
                            : LiveUserInfo.UserRole.normal, anchorToTipView));
            return true;
        }
        return false;
    }

    /**
     * Plays a clip once AudioDownloader reports it finished, then may send an attend request.
     */
    private class DownloadFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Parsed as !isAdded() || (!isResumed() && mIsVideoLive): a detached fragment always
            // skips, while a non-resumed one skips only during a video live.
            if (!isAdded() || !isResumed() && mIsVideoLive) {
                // 当前页面未显示，视频直播中时不在后台播放语音消息
                return;
            }
            // The intent carries a success flag, the file and the message, each read back by its
            // type.
            boolean success = IntentEx.getExtra(intent, Boolean.class);
            if (success) {
                File file = IntentEx.getExtra(intent, File.class);
                LiveMessage.AudioMessage audioMessage = IntentEx.getExtra(intent,
                        LiveMessage.AudioMessage.class);
                audioMessage.localUri = Uri.fromFile(file);
                AudioPlayManager.play(getActivity(), audioMessage.localUri, audioMessage,
                        new AudioCompletionListener(audioMessage));
                sendAttend();
            }
        }
    }

    /**
     * Auto-advance after a clip ends: it plays the next audio message only if hasBadge is true for
     * it.
     */
    private class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

        private LiveMessage.AudioMessage audioMessage;

        public AudioCompletionListener(LiveMessage.AudioMessage audioMessage) {
            this.audioMessage = audioMessage;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            // A null app context means the fragment is gone, so nothing continues.
            if (getAppContext() == null) {
                return;
            }
            // Finds the finished message by identity; if it is no longer in the adapter, the index
            // passes the end and nothing plays.
            int index = 0;
            while (index < getAdapter().getCount()
                    && (LiveMessage) getAdapter().getItem(index) != audioMessage) {
                index++;
            }
            index++;
            // Skips non-audio items and stops at the first audio one. Example: with [A audio,
            // text, B audio] and A finished, the index reaches 2; B plays only if hasBadge is true
            // for it, and playing B attaches a new listener, so playback can chain.
            while (index < getAdapter().getCount()) {
                LiveMessage data = (LiveMessage) getAdapter().getItem(index);
                if (!(data instanceof LiveMessage.AudioMessage)) {
                    index++;
                    continue;
                }
                LiveMessage.AudioMessage audioMsg = (LiveMessage.AudioMessage) data;
                if (audioMsg.hasBadge(getAppContext())) {
                    // List positions include header views, so the header count is added.
                    getListView().smoothScrollToPositionFromTop(
                            index + getListView().getHeaderViewsCount(), 0);
                    onAudioMessageClick(audioMsg);
                }
                break;
            }
        }

    }

    /**
     * Turns a finished recording into an outgoing audio message.
     */
    private class RecordFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String filePath = IntentEx.getExtra(intent, String.class);
            Integer duration = IntentEx.getExtra(intent, Integer.class);
            // Takes the pending reply from the input bar and clears it there, so the reply
            // attaches to this one message only.
            LiveInputBarFragment inputBarFragment = findFragment(LiveInputBarFragment.class);
            LiveMessage replyToMsg = null;
            if (inputBarFragment != null) {
                replyToMsg = inputBarFragment.getReplyToMsg();
                inputBarFragment.setReplyToMsg(null);
            }
            LiveMessage.AudioMessage message = new LiveMessage.AudioMessage();
            message.isMine = true;
            message.senderInfo = mUserInfo;
            message.localUri = Uri.parse(filePath);
            message.duration = duration;
            message.replyMsg = replyToMsg;
            // Appended before upload so it shows at once; the upload callbacks then send it or
            // mark it failed.
            appendMsg(message);
            uploadAudioByQiniu(context, message);
        }
    }

    /**
     * Re-sends a message that is still in the list: a message missing its remote URL is uploaded
     * first, and any other message is sent directly.
     */
    public void onEvent(LiveEvents.MessageReceived event) {
        if (getAdapter().getData() == null) {
            return;
        }
        // 确认消息仍在列表中
        boolean contain = false;
        LiveMessage liveMessage = event.mMessage;
        // Compares by identity, not equals, scanning from the last item back.
        for (int i = getAdapter().getData().size() - 1; i >= 0; i--) {
            if (liveMessage == getAdapter().getData().get(i)) {
                contain = true;
                break;
            }
        }
        if (!contain) {
            return;
        }

        // Shown as uploading again before any upload or send starts.
        liveMessage.status = LiveMessage.SendStatus.uploading;
        getAdapter().notifyDataSetChanged();

        if (liveMessage instanceof LiveMessage.AudioMessage) {
            LiveMessage.AudioMessage audioMessage = (LiveMessage.AudioMessage) liveMessage;
            if (audioMessage.remoteUrl == null) {
                uploadAudioByQiniu(getAppContext(), audioMessage);
                return;
            }
        }

        if (liveMessage instanceof LiveMessage.ImageMessage) {
            LiveMessage.ImageMessage imageMessage = (LiveMessage.ImageMessage) liveMessage;
            if (imageMessage.remoteUrl == null) {
                uploadImage(getAppContext(), imageMessage);
                return;
            }
        }
        sendMessage(liveMessage);
    }

    public void onEvent(LiveEvents.ReplyMessageSend event) {
        // Only replies for this tab with non-empty text are sent.
        if (!getTabID().equals(event.mTabID) || TextUtils.isEmpty(event.mText)) {
            return;
        }
        onSendTextMsgEvent(event.mText, event.mReplyToMsg);
    }

    @Override
    public void onDestroy() {
        // Unregistering mirrors init; errors are only logged, so the base onDestroy still runs.
        try {
            mEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 上传音频
     */
    private void uploadAudio(Context context, final LiveMessage.AudioMessage audioMessage) {
        // Success needs no error and exactly one returned item; anything else marks the message
        // failed, with a storage hint in the toast when the error is an IOException.
        MediaUploader.UploadCallback uploadCallback = new MediaUploader.UploadCallback() {

            @Override
            public void onUploadReturn(Collection<MediaItem2> returnedItems, Exception error) {
                if (error == null && returnedItems.size() == 1) {
                    MediaItem2 item = returnedItems.iterator().next();
                    audioMessage.remoteUrl = item.uploadedUrl;
                    sendMessage(audioMessage);
                } else {
                    audioMessage.status = LiveMessage.SendStatus.failed;
                    getAdapter().notifyDataSetChanged();

                    String toast;
                    if (error instanceof IOException) {
                        toast = "上传失败，可能是您的SD卡存在问题";
                    } else {
                        toast = "上传失败";
                    }
                    showToast(toast);
                }
            }
        };
        audioMessage.status = LiveMessage.SendStatus.uploading;
        MediaUploader.uploadOneMedia(context, new MediaItem2(audioMessage.localUri.getPath(),
                "audio"), uploadCallback);

    }

    public void onEventMainThread(LiveEvents.ImageListSend event) {
        // Ignores other tabs and null or empty URI lists.
        if (!TextUtils.equals(event.mTabID, getTabID())
                || event.mImageUriList == null || event.mImageUriList.isEmpty()) {
            return;
        }

        // Each URI becomes its own image message: its upload starts, then it is appended to the
        // list.
        for (String uri : event.mImageUriList) {
            LiveMessage.ImageMessage imageMessage = LiveMessage.ImageMessage.createMsg(
                    Uri.parse(uri), mUserInfo);
            uploadImage(getAppContext(), imageMessage);
            appendMsg(imageMessage);
        }
    }

    /**
     * 通过七牛上传语音
     */
    private void uploadAudioByQiniu(Context context, final LiveMessage.AudioMessage audioMessage) {
        // Offline failures only post a network toast and leave the status unchanged; other
        // failures mark the message failed.
        QiniuUploader.UploadCallback uploadCallback = new QiniuUploader.UploadCallback() {

            @Override
            public void onUploadOneFail(UploadResult source) {
                if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
                    mEventBus.post(new LiveEvents.ToastShow(
                            getString(AppResources.StringRes2.network_not_available)));
                } else {
                    audioMessage.status = LiveMessage.SendStatus.failed;
                    getAdapter().notifyDataSetChanged();
                    showToast("上传失败");
                }

            }

            @Override
            public void onUploadOneSuccess(UploadResult source) {
                // 记录上传后的url
                audioMessage.remoteUrl = source.result;
                // 发送
                sendMessage(audioMessage);
            }

        };
        // Reads the whole file into memory and uploads the bytes with a fresh token; any exception
        // while opening, reading or starting the upload marks the message failed and shows a
        // toast.
        try {
            File audioFile = new File(audioMessage.localUri.getPath());
            FileInputStream inputStream = new FileInputStream(audioFile);
            byte[] fileBytes;
            try {
                fileBytes = new byte[inputStream.available()];
                new DataInputStream(inputStream).readFully(fileBytes);
            } finally {
                inputStream.close();
            }
            QiniuUploader.uploadOne(context, fileBytes, null,
                    QiniuUploader.getToken(context), null, uploadCallback);
        } catch (FileNotFoundException e) {
            audioMessage.status = LiveMessage.SendStatus.failed;
            getAdapter().notifyDataSetChanged();
            showToast("上传失败");
        } catch (IOException e) {
            audioMessage.status = LiveMessage.SendStatus.failed;
            getAdapter().notifyDataSetChanged();
            showToast("上传失败");
        } catch (Exception e) {
            audioMessage.status = LiveMessage.SendStatus.failed;
            getAdapter().notifyDataSetChanged();
            showToast("上传失败");
        }
    }

    private void uploadImage(Context context, final LiveMessage.ImageMessage imageMessage) {
        // Every image failure marks the message failed; only the toast text depends on the network
        // state.
        QiniuUploader.UploadCallback uploadCallback = new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadOneFail(UploadResult source) {
                if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
                    mEventBus.post(new LiveEvents.ToastShow(
                            getString(AppResources.StringRes2.network_not_available)));
                } else {
                    mEventBus.post(new LiveEvents.ToastShow(
                            getString(AppResources.StringRes2.upload_fail)));
                }
                imageMessage.status = LiveMessage.SendStatus.failed;
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onUploadOneSuccess(UploadResult source) {
                // The returned result becomes the remote URL that sendMessage posts.
                imageMessage.remoteUrl = source.result;
                sendMessage(imageMessage);
            }
        };
        QiniuUploader.uploadOneSimple(context, imageMessage.localUri.getPath(), uploadCallback);
    }

    /**
     * Set when a ChatRoomLeave event arrives, and cleared only after a successful attend request.
     */
    private boolean mNeedNotifyAttend;
    /**
     * Guards against a second attend request while one is in flight.
     */
    private boolean mIsRequestingAttend;

    public void onEventMainThread(LiveEvents.ChatRoomLeave roomLeave) {
        mNeedNotifyAttend = true;
    }

    private void sendAttend() {
        // Only runs for mIsOnlyLive, and only when a room leave is pending and no request is
        // already running.
        if (!mIsOnlyLive || !mNeedNotifyAttend || mIsRequestingAttend) {
            return;
        }

        mIsRequestingAttend = true;
        // Success clears both flags and posts a refresh request; failure clears only the in-flight
        // flag, so the next playback tries again.
        AttendLectureOperation operation = new AttendLectureOperation(mRoomId, mLectureId,
                new OperationCallback() {

                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation,
                            OperationResult result) {
                        mNeedNotifyAttend = false;
                        mIsRequestingAttend = false;
                        mEventBus.post(new LiveEvents.RefreshRequest());
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                        mIsRequestingAttend = false;
                    }
                });

        getScheduler().sendOperation(operation);
    }

    public void doDeleteMsg(String tabId, final long messageId) {
        // Ignores deletes meant for another tab.
        if (!TextUtils.equals(tabId, getTabID())) {
            return;
        }
        OperationCallback callback = new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // Removes the first list item with the matching id; the success toast shows even
                // when no item matched.
                if (getAdapter().getData() != null) {
                    for (Object simMsgObj : getAdapter().getData()) {
                        if (simMsgObj instanceof LiveMessage) {
                            LiveMessage simMsg = (LiveMessage) simMsgObj;
                            if (simMsg.id == messageId) {
                                getAdapter().remove(simMsg);
                                break;
                            }
                        }
                    }
                }
                showToast(getString(AppResources.StringRes2.general_delete_succ));
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                // Shows the error text, or a generic failure string when no error is given.
                showToast(error != null ? error.toString()
                        : getString(AppResources.StringRes2.general_delete_failed));
            }

        };
        DeleteChatMessageOperation deleteChatMessageOperation = new DeleteChatMessageOperation(
                getChatType(), mLectureId, messageId, callback);
        deleteChatMessageOperation.sendOperation(getScheduler());
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START")
    protected void onReceiveNeedPush(Context context, Intent data) {
        Log.e("live_video", "receive GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START");
        if (!isShow()) {
            return;
        }

        if (mUserInfo == null || LiveUserInfo.UserRole.speaker != mUserInfo.mRole) {
            return;
        }

        if (mRoomInfo == null || getActivity() == null
                || !(getActivity() instanceof LiveDetailActivity)) {
            return;
        }

        String liveConversationId = data.getStringExtra("ARG_LIVE_CONVERSATION_ID");
        // The broadcast counts only if its conversation id matches this room's group or live
        // conversation.
        if (TextUtils.equals(mRoomInfo.mGroupConversationId, liveConversationId)
                || TextUtils.equals(mRoomInfo.mLiveConversationId, liveConversationId)) {
            // A pic_text_live lecture rebroadcasts it locally as a group chat push and stays on
            // this screen.
            if (mTimelyLiveInfo != null && TextUtils.equals(mTimelyLiveInfo.liveType, "pic_text_live")) {
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH");
                Bundle bundle = new Bundle();
                bundle.putString("ARG_LIVE_CONVERSATION_ID", liveConversationId);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            }

            // Any other live type closes this screen and opens the video record entry with the
            // room and lecture ids.
            LiveDetailActivity activity = (LiveDetailActivity) getActivity();
            activity.finish();
            NV.o(activity, LiveVideoRecordEntryActivity.class,
                    "ARG_LIVE_ROOM_ID", mRoomId,
                    "ARG_LIVE_LECTURE_ID", mLectureId);
        }
    }

}
