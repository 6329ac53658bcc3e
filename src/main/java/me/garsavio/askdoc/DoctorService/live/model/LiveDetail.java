/*
 * Models the detail payload of a live lecture. JSONableObject fills the annotated fields from keys
 * such as live_info and room_info. The overridden fromJSONObject then turns the raw msg_list array
 * into typed LiveMessage objects. The nested ShareInfo, RoomInfo and LiveInfo classes are filled
 * the same way as child objects, and LiveStatus is the enum type of LiveInfo's status field.
 * msgList starts empty and is filled only inside fromJSONObject, so it has no messages until that
 * call has run.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDetail extends me.garsavio.g7json.JSONableObject {
    @JSONDict(key = "live_info")
    public LiveInfo liveInfo;

    @JSONDict(key = "room_info")
    public RoomInfo roomInfo;

    @JSONDict(key = "share_info")
    public ShareInfo shareInfo;

    @JSONDict(key = "user_info")
    public LiveUserInfo userInfo;

    /**
     * Kept private and raw; it is the input that parseMessageList converts into msgList.
     */
    @JSONDict(key = "msg_list")
    private JSONArray messagesJA;

    /**
     * Filled by parseMessageList; stays empty when msg_list is absent.
     */
    public ArrayList<LiveMessage> msgList = new ArrayList<>();

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {
        // The base call must run first so that messagesJA is populated before parseMessageList
        // reads it.
        super.fromJSONObject(jsonObject);
        parseMessageList();
        return this;
    }

    /**
     * Converts each element of messagesJA with LiveMessage.parseJson and appends the result to
     * msgList in array order. Elements that are not JSON objects are skipped, and so are those for
     * which parseJson returns null, such as an unknown type or a missing content object. An array
     * of 5 elements with one bad entry therefore gives 4 messages.
     */
    private void parseMessageList() {
        if (messagesJA != null) {
            for (int i = 0 ; i < messagesJA.length(); i ++) {
                JSONObject jsonObj = messagesJA.optJSONObject(i);

                if (jsonObj != null) {
                    LiveMessage msg = LiveMessage.parseJson(jsonObj);

                    if (msg != null) {
                        msgList.add(msg);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Null fields print as the word null rather than having toString called on them; msgList
        // is not part of the output.
        String live = "null";
        String room = "null";
        String share = "null";
        String user = "null";

        if (liveInfo != null) live = liveInfo.toString();
        if (roomInfo != null) room = roomInfo.toString();
        if (shareInfo != null) share = shareInfo.toString();
        if (userInfo != null) user = userInfo.toString();

        return "LiveDetail{" +
                "liveInfo=" + live +
                ", roomInfo=" + room +
                ", shareInfo=" + share +
                ", userInfo=" + user +
                '}';
    }

    public static class ShareInfo extends me.garsavio.g7json.JSONableObject {
        @JSONDict(key = "desc")
        public String mDesc;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "image")
        public String mImage;

        @JSONDict(key = "url")
        public String mUrl;

        @Override
        public String toString() {
            return "ShareInfo{" +
                    "mDesc='" + mDesc + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    ", mImage='" + mImage + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    '}';
        }
    }

    public static class RoomInfo extends me.garsavio.g7json.JSONableObject {
        @JSONDict(key = "lecture_id")
        public String lectureId;

        @JSONDict(key = "live_conversation_id")
        public String mLiveConversationId;

        @JSONDict(key = "group_conversation_id")
        public String mGroupConversationId;

        @JSONDict(key = "banner_img")
        public String mBannerImg;

        @JSONDict(key = "name")
        public String mRoomName;

        @Override
        public String toString() {
            return "RoomInfo{" +
                    "lectureId='" + lectureId + '\'' +
                    ", mLiveConversationId='" + mLiveConversationId + '\'' +
                    ", mGroupConversationId='" + mGroupConversationId + '\'' +
                    ", mBannerImg='" + mBannerImg + '\'' +
                    ", mRoomName='" + mRoomName + '\'' +
                    '}';
        }
    }

    public static class LiveInfo extends me.garsavio.g7json.JSONableObject {
        @JSONDict(key = "is_gag")
        public boolean mIsGag;

        @JSONDict(key = "part_in_num")
        public int mPartinNum;

        @JSONDict(key = "support_num")
        public int mSupportNum;

        /**
         * Filled from the reward_num key.
         */
        @JSONDict(key = "reward_num")
        public int mThanksNum;

        @JSONDict(key = "status_text")
        public String mStatusText;

        @JSONDict(key = "status")
        public LiveStatus mStatus;

        @Override
        public String toString() {
            return "LiveInfo{" +
                    "mIsGag=" + mIsGag +
                    ", mPartinNum=" + mPartinNum +
                    ", mSupportNum=" + mSupportNum +
                    ", mThanksNum=" + mThanksNum +
                    ", mStatusText='" + mStatusText + '\'' +
                    ", mStatus=" + mStatus +
                    '}';
        }
    }

    public enum LiveStatus {
        waiting, ongoing, closed;
    }
}
