/*
 * Records a "support" for a lecture by POSTing the lecture id to the room's support path. The
 * reply is parsed into a SimpleNetResult.
 */
package me.garsavio.live.model;

import java.util.Locale;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.network.weboperations.PostOperation;

public class SupportLectureOperation extends PostOperation {

    private String mRoomId;
    private String mLectureId;

    public SupportLectureOperation(String roomId, String lectureId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mRoomId = roomId;
        mLectureId = lectureId;
    }

    @Override
    public String buildUrlQuery() {
        // The room id is the only value placed in the path; the lecture id goes in the body.
        return String.format(Locale.getDefault(), "/api/live/%s/support/", mRoomId);
    }

    @Override
    protected String[] getPostData() {
        return new String[]{"lecture_id", mLectureId};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SimpleNetResult();
    }
}
