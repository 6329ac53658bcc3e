/*
 * Holds one favourite entry that is filled from JSON through key annotations, with the nested
 * doctor fields taken from "doctor_info". The image URL field lists two accepted keys, "image_url"
 * and "image".
 */
package me.garsavio.GarsavioDoctor.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class UserFavor extends JSONableObject {
    @JSONDict(key = "id")
    public String mId;

    @JSONDict(key = "favor_time")
    public String mFavorTime;

    @JSONDict(key = "title")
    public String mTitle;

    @JSONDict(key = {"image_url", "image"})
    public String mImageUrl;

    @JSONDict(key = "doctor_info")
    public DoctorInfo2 mDoctorInfo;

    public static class DoctorInfo2 {
        @JSONDict(key = "name")
        public String mName;

        @JSONDict(key = "clinic")
        public String mClinic;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "image_url")
        public String mImageUrl;
    }
}
