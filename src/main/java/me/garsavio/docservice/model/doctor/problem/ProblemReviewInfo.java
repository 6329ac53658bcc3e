package me.garsavio.docservice.model.doctor.problem;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * Other doctors' reviews of a problem (/api/problem_review/{id}/reviews): how many there are and
 * each comment with the doctor who wrote it.
 */
public class ProblemReviewInfo extends JSONableObject {

    @JSONDict(key = "comment_num")
    public int commentNum;

    @JSONDict(key = "comments")
    public ArrayList<Comment> comments = new ArrayList<Comment>();

    /** One review; userFeedback holds the user's answer to it ("ul": of no help), if any. */
    public static class Comment extends JSONableObject {
        @JSONDict(key = "review_id")
        public String reviewId;

        @JSONDict(key = "content")
        public String content;

        @JSONDict(key = "user_feedback")
        public String userFeedback;

        @JSONDict(key = "doctor")
        public ClinicDoctorDetail doctor;
    }
}
