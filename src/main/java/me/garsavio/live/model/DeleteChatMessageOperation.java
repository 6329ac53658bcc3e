/*
 * Deletes one chat message with a POST to a fixed path. The constructor stores the chat type,
 * lecture id and message id, and getPostData lays them out as name-value pairs.
 */
package me.garsavio.live.model;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class DeleteChatMessageOperation extends PostOperation {
    private LiveConstants.ChatType mChatType;
    private long mMsgId;
    private String mLectureId;

    public DeleteChatMessageOperation(LiveConstants.ChatType chatType, String lectureId, long msgId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mMsgId = msgId;
        mChatType = chatType;
        mLectureId = lectureId;
    }

    @Override
    protected String[] getPostData() {
        // Keys and values alternate in one flat array. The chat type is sent through its toString,
        // and the id becomes decimal text, so message 305 is sent as the string 305.
        return new String[] {
            "chat_type", mChatType.toString(),
            "chat_id", Long.toString(mMsgId),
            "lecture_id", mLectureId,
        };
    }

    @Override
    public String buildUrlQuery() {
        return "/api/live/chat/delete/";
    }
}
