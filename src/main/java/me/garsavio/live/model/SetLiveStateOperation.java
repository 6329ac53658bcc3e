/*
 * Starts or closes a room's live broadcast. The constructor's flag picks between the start path
 * and the close path, and the POST body is empty. The reply is parsed into a CommonResult.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class SetLiveStateOperation extends PostOperation {

    private String mRoomId;
    private boolean mIsStart;

    public SetLiveStateOperation(String roomId, boolean isStart, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mRoomId = roomId;
        this.mIsStart = isStart;
    }

    @Override
    public String buildUrlQuery() {
        // true gives "/api/live/<room>/start/" and false gives "/api/live/<room>/close/". The
        // action is carried only by the URL.
        if (mIsStart) {
            return String.format("/api/live/%s/start/", mRoomId);
        } else {
            return String.format("/api/live/%s/close/", mRoomId);
        }
    }

    @Override
    protected String[] getPostData() {
        // No form fields are needed, because the room id and the action are both in the path.
        return new String[]{};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }
}
