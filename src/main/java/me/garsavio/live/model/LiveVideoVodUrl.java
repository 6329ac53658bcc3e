package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One recorded part of a video lecture: where to play it, how long it is (seconds) and how it is
 * shown in the segment list.
 */
public class LiveVideoVodUrl extends JSONableObject {

    @JSONDict(key = "segment_id")
    public String mSegmentId;

    @JSONDict(key = "url")
    public String mVideoUrl;

    @JSONDict(key = "duration")
    public int mDuration;

    @JSONDict(key = "duration_str")
    public String mDurationStr;

    @JSONDict(key = "title")
    public String mTitle;

    @JSONDict(key = "image")
    public String mImage;
}
