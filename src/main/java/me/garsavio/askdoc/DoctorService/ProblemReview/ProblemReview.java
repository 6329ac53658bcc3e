/*
 * JSON model for a problem's review page. It holds the doctors who support the answering doctor
 * and a list of comments from other doctors. The list activity renders both parts, and each
 * comment's userFeedback holds one of the two feedback codes.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class ProblemReview extends JSONableObject {

    public static class Comment extends JSONableObject {

        /**
         * Codes for userFeedback; the list activity compares against them and also sends them when
         * the user gives feedback.
         */
        public static final String FEEDBACK_USEFUL = "uf";
        public static final String FEEDBACK_USELESS = "ul";


        @JSONDict(key = "doctor")
        public ClinicDoctorDetail doctor;

        @JSONDict(key = "content")
        public String content;

        @JSONDict(key = "review_id")
        public String reviewId;

        @JSONDict(key = "user_feedback")
        public String userFeedback;

    }

    @JSONDict(key = "support_doctors")
    public ArrayList<ClinicDoctorDetail> supportDoctors;

    @JSONDict(key = "doctor_name")
    public String doctorName;

    /**
     * Read from key "content_num", although the field is named commentNum.
     */
    @JSONDict(key = "content_num")
    public int commentNum;

    @JSONDict(key = "support_num")
    public int supportNum;

    /**
     * Each entry becomes one comment cell in the list activity.
     */
    @JSONDict(key = "review_contents")
    public ArrayList<Comment> comments;

}
