/*
 * Asks the server for a lecture's push URL with a GET request. buildUrlQuery puts the lecture id
 * into the get_push_url query string, and prepareResultObject hands back an empty Result whose
 * pushUrl field is bound to the push_url key.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class CloseLiveOperation extends GetOperation {
    private String mLectureId;

    public CloseLiveOperation(String lectureId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mLectureId = lectureId;
    }

    @Override
    public String buildUrlQuery() {
        // The lecture id is inserted by %s exactly as given, without URL encoding; a null id
        // becomes the text null.
        return String.format("/api/live/video_live/qq_live/get_push_url/?lecture_id=%s", mLectureId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CloseLiveOperation.Result();
    }

    public static class Result extends JSONableObject {
        @JSONDict(key = "push_url")
        public String pushUrl;
    }
}
