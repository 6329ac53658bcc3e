/*
 * Each Data row has both an Assess and a Reward slot next to the shared user, problem and doctor
 * fields. DoctorInfo, Assess and Reward are nested directly in the outer class, and each maps only
 * one or two keys.
 */
package me.garsavio.GarsavioDoctor.hospital.models.patientReview;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer of /api/v8/user_home_page/good_assess/: the patients' good assessments and rewards shown
 * on the home page, each with its problem and doctor.
 */
public class PatientReviewDetail extends JSONableObject {

    @JSONDict(key = {"data"})
    public ArrayList<Data> data;

    public static class Data extends JSONableObject {
        /**
         * reviewType is kept as the server's raw string.
         */
        @JSONDict(key = {"review_type"})
        public String reviewType;
        @JSONDict(key = {"problem_id"})
        public String problemId;
        @JSONDict(key = {"user_image"})
        public String userImage;
        /**
         * The Java name is userName, while the key is "username"; in the same way doctorName reads
         * "name".
         */
        @JSONDict(key = {"username"})
        public String userName;
        @JSONDict(key = {"doctor_info"})
        public DoctorInfo doctorInfo;
        @JSONDict(key = {"assess"})
        public Assess assess;
        @JSONDict(key = {"reward"})
        public Reward reward;
    }

    public static class DoctorInfo extends JSONableObject {
        @JSONDict(key = {"name"})
        public String doctorName;
    }

    public static class Assess extends JSONableObject {
        @JSONDict(key = {"assess_remark"})
        public String assessRemark;
    }

    public static class Reward extends JSONableObject {
        @JSONDict(key = {"price"})
        public int price;
        @JSONDict(key = {"reward_words"})
        public String rewardWords;
    }
}
