/*
 * Plain event payloads passed between the live-room screens: orientation and visibility changes,
 * segment and lecture selection, live-detail loading and refresh, chat-room entry and exit,
 * message send, reply and delete requests, toasts and tab switches. Each nested class is a static
 * holder with public mutable fields that its constructor sets. The field-less classes signal by
 * their type alone. The classes hold no logic, so whatever posts and receives them decides what
 * they mean. For example, LiveVideoMessageFragment posts LiveDetailChanged on its event bus after
 * each detail response.
 */
package me.garsavio.live;

import android.view.View;

import java.util.List;

import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;

public class LiveEvents {

    public static class OrientationChanged {
        /**
         * Raw int copied from the constructor; nothing here limits which values are allowed.
         */
        public int orientation;

        public OrientationChanged(int orientation) {
            this.orientation = orientation;
        }
    }

    public static class VisibilityChanged {
        public int visibility;

        public VisibilityChanged(int visibility) {
            this.visibility = visibility;
        }
    }

    public static class ScrollToUp {
        public boolean isToUp;

        public ScrollToUp(boolean isToUp) {
            this.isToUp = isToUp;
        }
    }

    /**
     * SegFinished, SegPlayed and SegSelected each carry only a segment id string, so receivers
     * tell them apart by class, not by content.
     */
    public static class SegFinished {
        public String segId;

        public SegFinished(String segId) {
            this.segId = segId;
        }
    }

    public static class SegPlayed {
        public String segId;

        public SegPlayed(String segId) {
            this.segId = segId;
        }
    }

    public static class SegSelected {
        public String segId;

        public SegSelected(String segId) {
            this.segId = segId;
        }
    }

    public static class LiveDetailLoaded {
        public LiveDetail liveDetail;

        public LiveDetailLoaded(LiveDetail liveDetail) {
            this.liveDetail = liveDetail;
        }
    }

    /**
     * No fields: a receiver reacts to the type itself.
     */
    public static class RefreshRequest {
    }

    public static class LiveDetailUpdate {
        public LiveDetail liveDetail;

        public LiveDetailUpdate(LiveDetail liveDetail) {
            this.liveDetail = liveDetail;
        }

        /**
         * The no-arg form leaves liveDetail null, so a receiver of this event must handle a
         * missing detail.
         */
        public LiveDetailUpdate() {
        }
    }

    public static class LiveDetailRefresh {
        public LiveDetail liveDetail;

        public LiveDetailRefresh(LiveDetail liveDetail) {
            this.liveDetail = liveDetail;
        }

        /**
         * As with LiveDetailUpdate, this constructor leaves liveDetail null.
         */
        public LiveDetailRefresh() {
        }
    }

    public static class LiveDetailChanged {
        public LiveDetail liveDetail;

        /**
         * LiveVideoMessageFragment.onResponse builds this with whatever response it got, including
         * when success is false.
         */
        public LiveDetailChanged(LiveDetail liveDetail) {
            this.liveDetail = liveDetail;
        }
    }

    public static class WebLinkOpen {
        /**
         * These initial values are overwritten by the only constructor, so mTitle ends up null if
         * a null title is passed.
         */
        public boolean mAutoSetTitle = false;
        public String mLinkUrl;
        public String mTitle = "";

        public WebLinkOpen(String url, boolean autoSetTitle, String title) {
            this.mLinkUrl = url;
            this.mAutoSetTitle = autoSetTitle;
            this.mTitle = title;
        }
    }

    public static class SenderInfoChanged {
        public LiveUserInfo mSenderInfo;

        public SenderInfoChanged(LiveUserInfo senderInfo) {
            this.mSenderInfo = senderInfo;
        }
    }

    /**
     * ChatRoomEnter, ChatRoomLeave and ChatRoomClear carry no data; only their type matters.
     */
    public static class ChatRoomEnter {
    }

    public static class ChatRoomLeave {
    }

    public static class RoomEnter {
        public LiveDetail liveDetail;
        public String roomId;

        /**
         * The argument order (roomId, then liveDetail) differs from the field order, so check it
         * at call sites.
         */
        public RoomEnter(String roomId, LiveDetail liveDetail) {
            this.roomId = roomId;
            this.liveDetail = liveDetail;
        }
    }

    public static class ImageMessageSend {
        public LiveMessage.ImageMessage mImageMessage;

        public ImageMessageSend(LiveMessage.ImageMessage imageMessage) {
            this.mImageMessage = imageMessage;
        }
    }

    public static class LectureSelected {
        public String mLectureId;

        public LectureSelected(String lectureId) {
            this.mLectureId = lectureId;
        }
    }

    public static class ChatRoomClear {
    }

    public static class ToastShow {
        public String mToastContent;

        public ToastShow(String toastContent) {
            this.mToastContent = toastContent;
        }
    }

    public static class ImageListSend {
        public List<String> mImageUriList;
        public String mTabID;

        /**
         * The list reference is stored as passed, so later changes the sender makes to that list
         * show through to receivers.
         */
        public ImageListSend(String tabId, List<String> imageUriList) {
            this.mTabID = tabId;
            this.mImageUriList = imageUriList;
        }
    }

    public static class ReplyMessageSend {
        public LiveMessage mReplyToMsg;
        public String mTabID;
        public String mText;

        public ReplyMessageSend(String tabId, String text, LiveMessage replyToMsg) {
            this.mTabID = tabId;
            this.mText = text;
            this.mReplyToMsg = replyToMsg;
        }
    }

    public static class MessageDelete {
        public long mMessageId;
        public String mTabID;

        /**
         * The message id is a long, while the other message events carry the whole LiveMessage.
         */
        public MessageDelete(String tabId, long messageId) {
            this.mTabID = tabId;
            this.mMessageId = messageId;
        }
    }

    public static class ReplyToMessage {
        public LiveMessage mReplyToMsg;
        public String mTabID;

        public ReplyToMessage(String tabId, LiveMessage replyToMsg) {
            this.mTabID = tabId;
            this.mReplyToMsg = replyToMsg;
        }
    }

    public static class ChatMessageShow {
        public View mAnchorView;
        public LiveConstants.LiveStatus mLiveStatus;
        public LiveMessage mMessage;
        public LiveUserInfo.UserRole mMyRole;
        public String mTabID;

        /**
         * The parameter order (tab, status, message, role, anchor view) does not follow the field
         * order; callers must match this signature.
         */
        public ChatMessageShow(String tabId, LiveConstants.LiveStatus status, LiveMessage message, LiveUserInfo.UserRole role, View anchorView) {
            this.mTabID = tabId;
            this.mMessage = message;
            this.mMyRole = role;
            this.mLiveStatus = status;
            this.mAnchorView = anchorView;
        }
    }

    public static class MessageReceived {
        public LiveMessage mMessage;

        public MessageReceived(LiveMessage message) {
            this.mMessage = message;
        }
    }

    public static class TabChange {
        public String mChangeToTabID;

        /**
         * The selectedTabID argument is stored as mChangeToTabID, the tab being switched to.
         */
        public TabChange(String selectedTabID) {
            this.mChangeToTabID = selectedTabID;
        }
    }
}
