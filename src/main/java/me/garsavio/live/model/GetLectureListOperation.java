/*
 * Fetches a list of lectures and parses the reply into MyLives. The int type picks which list is
 * requested, and no callback is taken here.
 */
package me.garsavio.live.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetLectureListOperation extends GetOperation {
    private String mRoomId;
    private int mType;

    public GetLectureListOperation(int type, String roomId) {
        mType = type;
        mRoomId = roomId;
    }

    @Override
    public String buildUrlQuery() {
        // Type 2 asks for attended lectures and type 1 for unattended ones. Any other value, such
        // as 0, lists the lectures of mRoomId instead.
        if (mType == 2) {
            return "/api/live/my_list/?attended=1";
        }

        if (mType == 1) {
            return "/api/live/my_list/?attended=0";
        }
        return String.format("/api/live/%s/lectures/", mRoomId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new MyLives();
    }
}
