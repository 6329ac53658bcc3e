/*
 * Builds the GET that loads a live room's detail together with its chat messages, and reads the
 * reply into LiveDetail. The chained setters set paging ids and the chat type before the request
 * is built. buildUrlQuery then combines these with the current user's push client id and the
 * optional lecture id.
 */
package me.garsavio.live.model;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.user.User;

public class LiveDetailOperation extends GetOperation {
    protected String mRoomId;
    protected long mFirstId;
    protected long mLastId;
    protected boolean mInit; // 是不是第一次请求
    protected String mLectureId;
    protected LiveConstants.ChatType mChatType;

    public LiveDetailOperation(String livedId, String lectureId) {
        mLectureId = lectureId;
        mRoomId = livedId;
    }

    /**
     * Each setter returns this so calls can be chained, for example setChatType(t).setLastId(id).
     */
    public LiveDetailOperation setFirstId(long firstId) {
        mFirstId = firstId;
        return this;
    }

    public LiveDetailOperation setLastId(long lastId) {
        mLastId = lastId;
        return this;
    }

    public LiveDetailOperation setInit(boolean init) {
        mInit = init;
        return this;
    }

    public LiveDetailOperation setChatType(LiveConstants.ChatType chatType) {
        mChatType = chatType;
        return this;
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("/api/live/%s/detail/?init_info=1", mRoomId));
        sb.append("&chat_type=");
        // A chat type that was never set is written as the text null by StringBuilder.append.
        sb.append(mChatType);

        sb.append("&client_id=");
        // Relies on the inherited context being set before the query is built.
        sb.append(User.getUser(context).getPushCLientID());

        // Only one paging bound is sent. last_id wins when it is positive; otherwise first_id is
        // used if positive; if both are zero, neither appears. For example, lastId 120 with
        // firstId 80 adds only &last_id=120.
        if (mLastId > 0) {
            sb.append("&last_id=");
            sb.append(mLastId);
        } else if (mFirstId > 0) {
            sb.append("&first_id=");
            sb.append(mFirstId);
        }

        // The lecture id is optional, and a null or empty id is left out of the query.
        if (!TextUtils.isEmpty(mLectureId)) {
            sb.append("&lecture_id=");
            sb.append(mLectureId);
        }
        return sb.toString();
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new LiveDetail();
    }
}
