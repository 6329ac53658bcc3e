/*
 * Turns a live room's reminder on or off by POSTing to the room's reminder path. The body carries
 * the open flag and a lecture id. The reply is parsed into a CommonResult.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class ReminderOperation extends PostOperation {

    private String mRoomId;
    private int mIsOpen;
    private String mLectureId;

    public ReminderOperation(String roomId, int isOpen, NetworkOperation.OperationCallback callback) {
        // A reminder for the whole room sends an empty lecture_id, not a missing one.
        this(roomId, "", isOpen, callback);
    }

    public ReminderOperation(String roomId, String lectureId,
                             int isOpen, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mRoomId = roomId;
        this.mIsOpen = isOpen;
        this.mLectureId = lectureId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/live/%s/reminder/", mRoomId);
    }

    @Override
    protected String[] getPostData() {
        // mIsOpen is sent as its decimal text, so 1 becomes "1" and 0 becomes "0".
        return new String[] {
                "open", String.valueOf(mIsOpen),
                "lecture_id", mLectureId
        };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }
}
