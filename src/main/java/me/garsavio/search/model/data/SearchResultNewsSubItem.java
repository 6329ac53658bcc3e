/*
 * Search sub-item for news or video entries, which are told apart by comparing sub_type with the
 * two TYPE constants.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class SearchResultNewsSubItem extends SearchResultSubItem {
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_VIDEO = "video_segment";

    @JSONDict(key = "sub_type")
    public String type;
    /**
     * Each field with two keys lists a news-side and a video-side name, so one field serves both
     * kinds of entry.
     */
    @JSONDict(key = {"news_id", "video_id"})
    public String infoId;
    @JSONDict(key = "title")
    public String title;
    @JSONDict(key = "mini_img")
    public String imgUrl;
    @JSONDict(key = {"news_type_txt", "video_type_txt"})
    public String typeText;
    @JSONDict(key = {"duration", "date_str"})
    public String duration;
    @JSONDict(key = "live_type")
    public String liveType;
    @JSONDict(key = "lecture_id")
    public String lectureId;
    @JSONDict(key = "room_id")
    public String roomId;

}
