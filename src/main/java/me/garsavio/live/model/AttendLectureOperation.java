/*
 * Asks the server to record attendance at a lecture in a live room. The URL is a fixed path, so
 * both the room id and the lecture id travel only in the POST body. The server's reply is parsed
 * into a CommonResult.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class AttendLectureOperation extends PostOperation {
    private final String mRoomId;
    private final String mLectureId;

    public AttendLectureOperation(String roomId, String lectureId,
                                  NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mRoomId = roomId;
        this.mLectureId = lectureId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/live/attend_lecture/");
    }

    @Override
    protected String[] getPostData() {
        // The array alternates key and value, so its entries pair up as room_id then lecture_id.
        return new String[]{
                "room_id", mRoomId,
                "lecture_id", mLectureId
        };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }
}
