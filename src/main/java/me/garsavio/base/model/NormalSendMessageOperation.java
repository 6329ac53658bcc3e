/*
 * POSTs the content of a list of problem posts to a problem's patient content endpoint and parses
 * the reply into a QANormalSendMessageDetail.
 */
package me.garsavio.base.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.model.utils.PostContentUtils;

public class NormalSendMessageOperation extends PostOperation {

    private String problemId;
    private String postContent;

    public NormalSendMessageOperation(String problemId, ArrayList<ProblemPost> postList){
        this.problemId = problemId;
        // The body is generated once here, so changes made to postList after construction do not
        // reach the request.
        postContent = PostContentUtils.generatePostContent(postList, null);
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v4/problem/%s/content/patient_create/", problemId);
    }

    @Override
    protected String[] getPostData() {
        // Sent as a single "content" form field.
        return new String[] { "content", postContent };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new QANormalSendMessageDetail();
    }
}
