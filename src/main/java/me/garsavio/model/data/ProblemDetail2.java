/*
 * Builds a problem's conversation from one JSON reply. fromJSON reads the creation time and fast
 * answer text, then parses the content field, a JSON array held inside a string, into ProblemPost
 * objects. Each post copies the doctor and problem info already set on this object, so
 * setDoctorDetail and setProblemInfo must be called before fromJSON for the posts to carry them.
 * Posts of content type request_assess or patient_meta are left out of the list.
 */
package me.garsavio.model.data;

import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详细信息，包括医生信息以及每条post
 *
 */
public class ProblemDetail2 {

    private LinkedList<ProblemPost> postList;
    private DoctorDetail mDoctorDetail;
    private ProblemInfo mProblemInfo;
    private String fastAnswerInfo;
    private Date createdTime;

    public DoctorDetail getDoctorDetail() {
        return mDoctorDetail;
    }

    public void setDoctorDetail(DoctorDetail detail) {
        this.mDoctorDetail = detail;
    }

    public ProblemInfo getProblemInfo() {
        return mProblemInfo;
    }

    public void setProblemInfo(ProblemInfo info) {
        this.mProblemInfo = info;
    }

    public String getFastAnswerInfo() {
        return fastAnswerInfo;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date time) {
        this.createdTime = time;
    }

    public void setPostList(LinkedList<ProblemPost> posts) {
        this.postList = posts;
    }

    public LinkedList<ProblemPost> getPostList() {
        return this.postList;
    }

    /**
     * Returns this on success. If the content can't be parsed it returns null, and any posts
     * already added stay in the replaced postList.
     */
    public ProblemDetail2 fromJSON(JSONObject json) {
        try {
            // A missing created_time_ms gives optLong's 0, so the time becomes the epoch and is
            // never null; the later null check therefore always passes.
            createdTime = new Date(json.optLong("created_time_ms"));
            fastAnswerInfo = json.optString("fast_answer_info");
            postList = new LinkedList<ProblemPost>();
            String author = json.optString("type");
            // user type codes understood by ProblemPost
            int userType;
            boolean isSystemPost = false;
            
            // One type letter sets the user type of every post: p gives 49, d 67, c 310, and s
            // gives 311 and marks all posts as system posts. Any other or missing letter falls
            // back to 67.
            if ("p".equals(author)) {
                userType = 49;
            } else if ("d".equals(author)) {
                userType = 67;
            } else if ("s".equals(author)) {
                userType = 311;
                isSystemPost = true;
            } else if ("c".equals(author)) {
                userType = 310;
            } else {
                userType = 67;
            }

            String contentStr = json.optString("content");
            // A missing content key gives an empty string, which JSONArray rejects with a
            // JSONException, leading to the null return.
            JSONArray contentArray = new JSONArray(contentStr);
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject postJSON = contentArray.optJSONObject(i);
                ProblemPost post = new ProblemPost();
                post.setStatus(65); // sent successfully
                post.mDoctorDetail = mDoctorDetail;
                post.mProblemInfo = mProblemInfo;
                if (getCreatedTime() != null) {
                    post.mCurrentCreateTime = getCreatedTime().getTime();
                }
                post.fromJSONObject(postJSON);
                // For a reply of type p, only posts whose content type is ad sit on the left. For
                // every other type, all posts do.
                post.mIsLeftMessage = ("p".equals(author)) ? "ad".equals(post.getContentTypeText()) : true;
                if ("request_assess".equals(post.getContentTypeText())) {  //如果是发送评估请求，则不显示在消息列表里
                    continue;
                }
                
                if ("patient_meta".equals(post.getContentTypeText())) {  //如果是元信息，则不显示在消息列表里
                    continue;
                }

                // Runs after fromJSONObject, so it replaces whatever user type the post parsed.
                post.setUserType(userType);  // set existing type of message to new user type
                // A post stays a system post if it parsed as one, even when the reply type isn't
                // s.
                post.setIsSystemPost(isSystemPost || post.isSystemPost());
                postList.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }
}
