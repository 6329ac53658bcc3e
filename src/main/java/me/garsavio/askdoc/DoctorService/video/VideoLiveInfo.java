package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What an incoming or running video call shows: both sides' names and portraits, the video
 * order, its question and its booked length in minutes.
 */
public class VideoLiveInfo extends JSONableObject {
    @JSONDict(key = "video_id")
    public String videoId;

    @JSONDict(key = "problem_id")
    public String problemId;

    @JSONDict(key = "doctor_name")
    public String docName;

    @JSONDict(key = "doctor_image")
    public String docImage;

    @JSONDict(key = "username")
    public String username;

    @JSONDict(key = "user_image")
    public String userImage;

    @JSONDict(key = "duration")
    public String duration;

    @JSONDict(key = "is_direct")
    public String isDirect;

    @JSONDict(key = "remind_msg")
    public String remindMsg;
}
