/*
 * Asks whether a lecture is being recorded and reduces the reply to one boolean. The base parse
 * fills the SimpleNetResult returned by prepareResultObject, and parseContent then replaces it
 * with an OperationResult holding only that object's success flag.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.network.weboperations.GetOperation;

public class IsRecordingOperation extends GetOperation {
    private String mLectureId;

    public IsRecordingOperation(String lectureId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mLectureId = lectureId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/live/is_recording/?lecture_id=%s", mLectureId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SimpleNetResult();
    }

    @Override
    public Object parseContent(String content) {
        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) super.parseContent(
                content);
        // If the result is null, its data is null, or the data is not a SimpleNetResult, the base
        // result is passed on unchanged.
        if (result != null && result.getData() != null && result.getData() instanceof SimpleNetResult) {
            return new NetworkOperation.OperationResult(((SimpleNetResult) result.getData()).success);
        }
        return result;
    }
}
