/*
 * Describes one entry of a live or content list as bound from JSON by @JSONDict, including an
 * optional nested LectureInfo with its video segments. Strings that encode numbers or enum names
 * are stored raw. getIntId, getType and LectureInfo.getStatus turn them into typed values on
 * request, and each of them returns a fallback value instead of throwing.
 */
package me.garsavio.live.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class LiveItem extends JSONableObject {

    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = {"list_image", "img"})
    public String image;

    @JSONDict(key = "big_list_image")
    public String bigImage;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = {"view_times", "comment_num"})
    public int viewTimes;

    @JSONDict(key = "favor_num")
    public int favorNum;

    @JSONDict(key = "channel_name")
    public String channel;

    @JSONDict(key = "community_name")
    public String community;

    @JSONDict(key = "content")
    public String content;

    @JSONDict(key = "hot_image")
    public String hotImage;

    @JSONDict(key = "hot_title")
    public String hotTitle;

    // 讲座的数量
    @JSONDict(key = "lecture_count")
    public int lectureCount;

    @JSONDict(key = "time_str")
    public String timeStr;

    @JSONDict(key = "section_tag")
    public String sectionTag;

    @JSONDict(key = "can_rate")
    public boolean canRate;

    // 讲座信息.
    @JSONDict(key = "lecture_info")
    public LectureInfo lectureInfo;

    // 要展示的类型 news/post/live
    @JSONDict(key = "item_type")
    public String typeStr = ItemType.live.toString();

    public int getIntId() {
        // Any parse failure gives -1. An id of "42" returns 42, while null, non-digit text or a
        // value beyond int range all return -1.
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return -1;
        }
    }

    public static class LectureInfo extends JSONableObject {
        // 直播的类型(语音直播/视频直播等)
        @JSONDict(key = "live_type")
        public String liveType;

        @JSONDict(key = "id")
        public String id;

        // 展示的时间文案
        @JSONDict(key = "formatted_start_time")
        public String startTimeDesc;

        // 开始时间
        @JSONDict(key = "start_time")
        public String startTime;

        // 结束时间
        @JSONDict(key = "end_time")
        public String endTime;

        // 题目
        @JSONDict(key = "subject")
        public String subject;

        // 讲座图片.
        @JSONDict(key = "banner_image")
        public String bannerImage;

        // 讲座数字.
        @JSONDict(key = "current_cnt")
        public int currentCnt;

        @JSONDict(key = "status")
        private String statusStr;

        @JSONDict(key = "status_text")
        public String statusDesc;

        @JSONDict(key = "video_segment_list")
        public ArrayList<VideoSegment> videoSegmentList;

        public static class VideoSegment extends JSONableObject {
            @JSONDict(key = "id")
            public String id;

            @JSONDict(key = "title")
            public String title;

            @JSONDict(key = "image")
            public String image;

            // 后端已经格式化好的时间字符串.
            @JSONDict(key = "duration")
            public String duration;
        }

        public LiveConstants.LiveStatus getStatus() {
            // valueOf needs the exact constant name. An unknown or null status is caught, its
            // stack trace is printed and null is returned, so callers must handle null.
            try {
                return LiveConstants.LiveStatus.valueOf(statusStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Constant names must match the item_type strings exactly, because getType looks them up by
     * name.
     */
    public enum ItemType {
        news,
        post,
        live,
    }

    public ItemType getType() {
        // Same fallback as LectureInfo.getStatus: any value other than news, post or live yields
        // null after the trace is printed.
        try {
            return ItemType.valueOf(typeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
