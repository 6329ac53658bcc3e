/*
 * Requests the push URL for a lecture. The lecture id is placed in the get_push_url query, and the
 * reply's push_url key is bound into Result.pushUrl through @JSONDict.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetPushStreamInfoOperation extends GetOperation {
    private String mLectureId;

    public GetPushStreamInfoOperation(String lectureId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mLectureId = lectureId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/live/video_live/qq_live/get_push_url/?lecture_id=%s", mLectureId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new Result();
    }

    public static class Result extends JSONableObject {
        @JSONDict(key = "push_url")
        public String pushUrl;
    }
}
