/*
 * Carries one article parsed from JSON, with its counts as ints and its creation time kept as
 * server text; the doctor_* keys hold the author that the all-doctors news rows show.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A news article (lesson) by a famous doctor, with its author.
 */
public class FamousDocNewsDetail extends JSONableObject {
    @JSONDict(key = "id")
    public int mNewsId;

    @JSONDict(key = "title")
    public String mTitle;

    /**
     * Kept as the server's string and shown unformatted.
     */
    @JSONDict(key = "created_time")
    public String mCreateTime;

    @JSONDict(key = "favor_num")
    public int mFavorNum;

    @JSONDict(key = "share_num")
    public int mShareNum;

    @JSONDict(key = "doctor_name")
    public String mDoctorName;

    @JSONDict(key = "doctor_image")
    public String mDoctorImage;

    @JSONDict(key = "doctor_clinic")
    public String mDoctorClinic;

    @JSONDict(key = "doctor_title")
    public String mDoctorTitle;
}
