/*
 * Data model for an appointment doctor-list response. Each JSONDict annotation names the JSON key
 * that fills its field, presumably through the JSONableObject base. The top level holds a
 * registration flag, a list of clinic names and a list of nested doctor entries. Each entry's tag
 * field is turned into display text by getStrFromTag.
 */
package me.garsavio.family.appoint;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.family.AppResources;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class AppointDoctorInfoList extends JSONableObject {

    @JSONDict(key = "can_register")
    public boolean mCanRegister;

    @JSONDict(key = "clinic_name_list")
    public ArrayList<String> appointClinicList;

    @JSONDict(key = "doctor_list")
    public ArrayList<AppointDoctorInfo> doctors;

    public static class AppointDoctorInfo extends JSONableObject {
        public static final String TAG_CLINIC = "clinic";
        public static final String TAG_REG = "register";

        @JSONDict(key = "id")
        public String id;

        @JSONDict(key = "doctor_id")
        public String doctorId;

        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "hospital")
        public String hospital;

        /**
         * The JSON key "clinic" fills department, while "clinic_name" fills the field called
         * clinic, so the field names do not match their keys.
         */
        @JSONDict(key = "clinic")
        public String department;

        @JSONDict(key = "clinic_name")
        public String clinic;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "good_at")
        public String goodAt;

        @JSONDict(key = "is_medicare")
        public boolean isMedicare;

        @JSONDict(key = "selected_num")
        public int selectedNum;

        @JSONDict(key = "clinic_address")
        public String address;

        @JSONDict(key = "tag")
        public String tag;

        /**
         * Kept as raw strings; nothing in this class parses them.
         */
        @JSONDict(key = "online_time_list")
        public ArrayList<String> timeList;

        /**
         * Only the "register" tag gives the add_register text. Any other value, including
         * "clinic", an unknown tag or null, falls back to garsavio_clinic. Calling equals on the
         * constant keeps a null tag from throwing.
         */
        public String getStrFromTag(Context context) {
            if (TAG_REG.equals(tag)) {
                return context.getString(AppResources.StringRes2.add_register);
            } else {
                return context.getString(AppResources.StringRes2.garsavio_clinic);
            }
        }
    }
}
