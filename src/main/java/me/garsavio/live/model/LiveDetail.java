/*
 * Holds the state of a live room as read from the reply to LiveDetailOperation: live status and
 * counters, room, share and user info, floating notices, and video URLs. Most fields are filled by
 * @JSONDict binding. The message list is handled differently: msg_list is first bound as a raw
 * JSONArray, and fromJSONObject then turns each entry into a typed LiveMessage. isVideoLive and
 * getPlayType read the parsed live info and URL fields to classify the room.
 */
package me.garsavio.live.model;

import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDetail extends JSONableObject {
    @JSONDict(key = "live_info")
    public LiveInfo liveInfo;
    @JSONDict(key = "msg_list")
    private transient JSONArray messagesJA;
    /**
     * Starts empty, so a reply without msg_list leaves an empty list rather than null.
     */
    public ArrayList<LiveMessage> msgList = new ArrayList<>();
    @JSONDict(key = "room_info")
    public RoomInfo roomInfo;
    @JSONDict(key = "share_info")
    public ShareInfo shareInfo;
    @JSONDict(key = "pay_guide_url")
    public String payGuideUrl; // 付费指导页面

    @JSONDict(key = "user_info")
    public LiveUserInfo userInfo;
    @JSONDict(key = "float_list")
    public ArrayList<FloatDetail> mFloatList;

    @JSONDict(key = "video_segment_list")
    public ArrayList<LiveVideoVodUrl> mVideoSegmentUrls;

    /**
     * 这个字段目前只有直播的时候会用到.
     */
    @JSONDict(key = "live_play_url")
    public String mVideoLiveUrl;

    @JSONDict(key = "live_video_list")
    public ArrayList<LiveVideoVodUrl> mVideoVodUrls;

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {
        // Binding has to run first so that messagesJA is set before parseMessageList reads it.
        super.fromJSONObject(jsonObject);
        parseMessageList();
        return this;
    }

    /**
     * Messages are appended rather than replaced, so parsing a second object into the same
     * instance adds its messages after the earlier ones.
     */
    private void parseMessageList() {
        if (messagesJA == null) {
            return;
        }

        for (int i = 0; i < messagesJA.length(); i++) {
            JSONObject msgObject = messagesJA.optJSONObject(i);
            // Entries that are not JSON objects are skipped, and so are those that
            // LiveMessage.parseJson rejects with null, such as an unknown content type. msgList
            // can therefore be shorter than msg_list.
            if (msgObject != null) {
                LiveMessage msg = LiveMessage.parseJson(msgObject);
                if (msg != null) {
                    msgList.add(msg);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only the four nested info parts are printed; messages, URLs and the float list are left
        // out.
        String text =
                "LiveDetail{"
                        + "liveInfo="
                        + (liveInfo != null ? liveInfo.toString() : "null")
                        + ", roomInfo="
                        + (roomInfo != null ? roomInfo.toString() : "null")
                        + ", shareInfo="
                        + (shareInfo != null ? shareInfo.toString() : "null")
                        + ", userInfo="
                        + (userInfo != null ? userInfo.toString() : "null")
                        + '}';
        return text;
    }

    public static class ShareInfo extends JSONableObject {
        @JSONDict(key = "desc")
        public String mDesc;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "image")
        public String mImage;

        @JSONDict(key = "subject")
        public String mSubject;

        @JSONDict(key = "room_name")
        public String mRoomName;

        @JSONDict(key = "url")
        public String mUrl;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ShareInfo{");
            sb.append("mDesc='").append(mDesc).append('\'');
            sb.append(", mTitle='").append(mTitle).append('\'');
            sb.append(", mImage='").append(mImage).append('\'');
            sb.append(", mUrl='").append(mUrl).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class LiveInfo extends JSONableObject {
        @JSONDict(key = "part_in_num")
        public int mPartinNum;
        @JSONDict(key = "support_num")
        public int mSupportNum;
        @JSONDict(key = "reward_num")
        public int mThanksNum;
        @JSONDict(key = "status")
        public LiveConstants.LiveStatus mStatus;
        @JSONDict(key = "status_text")
        public String mStatusText;
        @JSONDict(key = "actual_status")
        public boolean mActualStatus;

        @JSONDict(key = "live_type")
        public String liveType;

        @JSONDict(key = "is_gag")
        public boolean mIsGag;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("LiveInfo{");
            sb.append("mIsGag=").append(mIsGag);
            sb.append(", mPartinNum=").append(mPartinNum);
            sb.append(", mSupportNum=").append(mSupportNum);
            sb.append(", mThanksNum=").append(mThanksNum);
            sb.append(", mStatusText='").append(mStatusText).append('\'');
            sb.append(", mStatus=").append(mStatus);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class RoomInfo extends JSONableObject {
        public String mId;

        @JSONDict(key = "name")
        public String mRoomName;

        @JSONDict(key = "banner_img")
        public String mBannerImg;

        @JSONDict(key = "live_conversation_id")
        public String mLiveConversationId;

        @JSONDict(key = "group_conversation_id")
        public String mGroupConversationId;

        @JSONDict(key = "lecture_id")
        public String lectureId;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("RoomInfo{");
            sb.append("lectureId='").append(lectureId).append('\'');
            sb.append(", mLiveConversationId='").append(mLiveConversationId).append('\'');
            sb.append(", mGroupConversationId='").append(mGroupConversationId).append('\'');
            sb.append(", mBannerImg='").append(mBannerImg).append('\'');
            sb.append(", mRoomName='").append(mRoomName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class FloatDetail extends JSONableObject {
        @JSONDict(key = "text")
        public String mText;

        @JSONDict(key = "image")
        public String mUserAvatar;
    }

    public boolean isVideoLive() {
        // Null-safe: with no live info this returns false. Otherwise live_type must equal
        // video_live exactly, and a null liveType also gives false.
        return liveInfo != null && TextUtils.equals(liveInfo.liveType , "video_live");
    }

    /*
     * 获取播放类型.
     */
    public int getPlayType() {
        // 当前正在直播的"视频直播".
        if (liveInfo.mStatus == LiveConstants.LiveStatus.ongoing && mVideoLiveUrl != null) {
            // 2 means an ongoing live that has a live play URL. The check above dereferences
            // liveInfo, so liveInfo must be non-null here, unlike in isVideoLive.
            return 2;
        }

        // 3 needs a closed status and a non-null live_video_list; video_segment_list plays no part
        // in this choice.
        if (liveInfo.mStatus == LiveConstants.LiveStatus.closed && mVideoVodUrls != null) {
            return 3;
        }

        // Every other case gives 0, for example an ongoing live without live_play_url, or a closed
        // one whose live_video_list is absent.
        return 0;
    }
}
