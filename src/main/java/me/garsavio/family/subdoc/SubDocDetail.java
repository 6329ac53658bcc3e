/*
 * Maps the sub-doctor home response onto plain fields through JSONDict keys. The top level holds
 * the doctor block, the assessment count and the assessment list, and each nested class mirrors
 * one nested JSON object: doctor_info, an entry of assess_list, and its assess_info.
 */
package me.garsavio.family.subdoc;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A sub-doctor's home: the doctor, whether the user can choose the doctor ("available",
 * "conflict", "sold_out", with the message to show), and users' assessments.
 */
public class SubDocDetail extends JSONableObject {
    /**
     * Starts as an empty SubDocInfo rather than null.
     */
    @JSONDict(key = "doctor_info")
    public SubDocInfo mSubDocInfo = new SubDocInfo();

    /**
     * Taken as sent under assess_num, not counted from assessList.
     */
    @JSONDict(key = "assess_num")
    public int assessNum;

    @JSONDict(key = "assess_list")
    public ArrayList<SubDoctorAssessItem> assessList;

    public static class SubDocInfo extends JSONableObject {
        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "clinic_name")
        public String clinicName;

        @JSONDict(key = "hospital")
        public String hospital;

        @JSONDict(key = "good_at")
        public String goodAt;

        @JSONDict(key = "choose_info")
        public String mChooseInfo;

        @JSONDict(key = "choose_msg")
        public String chooseMsg;
    }

    public static class SubDoctorAssessItem extends JSONableObject {
        @JSONDict(key = "problem_id")
        public String problemId;

        @JSONDict(key = "ask")
        public String ask;

        @JSONDict(key = "username")
        public String userName;

        @JSONDict(key = "assess_remark")
        public String assessRemark;

        /**
         * Starts as an empty AssessInfo, whose level starts as an empty string, so a missing level
         * reads as "" rather than null.
         */
        @JSONDict(key = "assess_info")
        public AssessInfo assessInfo = new AssessInfo();
    }

    public static class AssessInfo extends JSONableObject {
        @JSONDict(key = "level")
        public String level = "";

        @JSONDict(key = "tag_list")
        public ArrayList<String> assessTagList;
    }
}
