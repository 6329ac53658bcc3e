/*
 * One earlier lecture, as listed on the introduction page and in PastLiveListDetail, and shown by
 * PastLiveListHolder. It holds the lecture id, subject, time text, speaker names and live type.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class PastLiveDetail extends me.garsavio.g7json.JSONableObject {

    @JSONDict(key = "lecture_id")
    public String mLectureId;

    @JSONDict(key = "subject")
    public String mSubject;

    @JSONDict(key = "time")
    public String mTime;

    /**
     * Plain names, which PastLiveListHolder joins with spaces after a prefix.
     */
    @JSONDict(key = "speakers")
    public ArrayList<String> mPastLiveSpeakerList;

    /** "video_live" for a video lecture. */
    @JSONDict(key = "live_type")
    public String liveType;
}
