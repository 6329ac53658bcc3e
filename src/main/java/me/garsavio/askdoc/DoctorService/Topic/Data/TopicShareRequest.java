/*
 * GET operation for one topic's share record. The topic id fills the URL path, and the response is
 * parsed into a fresh CommonResult.
 */
package me.garsavio.askdoc.DoctorService.Topic.Data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.weboperations.GetOperation;

public class TopicShareRequest extends GetOperation {

    private String mTopicId = "";

    public TopicShareRequest(String topicId) {
        mTopicId = topicId;
    }

    @Override
    public String buildUrlQuery() {
        // For id 42 the path is /api/v8/view_record/topic_share/42/.
        return String.format("/api/v8/view_record/topic_share/%s/", mTopicId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }
}
