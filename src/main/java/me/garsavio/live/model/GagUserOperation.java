/*
 * Gags a user in a live room's group chat by POSTing the user id to that room's gag path. The
 * reply is parsed into a SimpleNetResult.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.network.weboperations.PostOperation;

public class GagUserOperation extends PostOperation {

    protected String mRoomId;
    protected String mUserId;

    public GagUserOperation(String roomId, String userId, NetworkOperation.OperationCallback callback) {
        super(callback);

        this.mRoomId = roomId;
        this.mUserId = userId;
    }

    @Override
    public String buildUrlQuery() {
        // The room id goes into the path, so a room id of "42" gives
        // "/api/live/42/group_chat/gag/".
        return String.format("/api/live/%s/group_chat/gag/", mRoomId);
    }

    @Override
    protected String[] getPostData() {
        return new String[]{"user_id", mUserId};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SimpleNetResult();
    }
}
