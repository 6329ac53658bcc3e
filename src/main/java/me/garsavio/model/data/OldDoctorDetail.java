package me.garsavio.model.data;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * The "doctor" object of the older problem detail reply, which also carries the doctor's user id
 * and speciality.
 */
public class OldDoctorDetail extends DoctorDetail {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = "user_id")
    public int mDoctorUserId;

    @JSONDict(key = "good_at")
    public String mGoodAt;
}
