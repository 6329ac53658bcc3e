/*
 * Sends one chat message to the live chat endpoint. The constructor records the chat type, the
 * lecture and the message, and takes the reply target's id from message.replyMsg. getPostData then
 * serializes the message body into a small JSON object whose keys depend on the message subclass.
 * That JSON goes in the "content" form field, next to chat_type and the optional reply_id and
 * lecture_id fields. The reply is parsed into a SimpleNetResult.
 */
package me.garsavio.live.model;

import java.util.LinkedList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class SendChatMessageOperation extends PostOperation {
    public String mLectureId;
    public LiveMessage mMessage;
    public LiveConstants.ChatType mChatType;
    /**
     * -1 means the message is not a reply; only a positive id is sent as reply_id.
     */
    public long mReplyID = -1;

    public SendChatMessageOperation(String lectureId, LiveConstants.ChatType chatType, LiveMessage message, NetworkOperation.OperationCallback callback) {
        super(callback);
        mLectureId = lectureId;
        mChatType = chatType;
        mMessage = message;
        if (mMessage != null && mMessage.replyMsg != null) {
            mReplyID = mMessage.replyMsg.id;
        }
    }

    @Override
    protected String[] getPostData() {
        // The JSON always holds "type". A text message adds "text", an image message adds "url",
        // and an audio message adds "url" and its duration under the key "during". Any other
        // subclass sends only "type".
        JSONObject json = new JSONObject();
        try {
            json.put("type", mMessage.type.toString());
            if (mMessage instanceof LiveMessage.TextMessage) {
                json.put("text", ((LiveMessage.TextMessage) mMessage).text);
            } else if (mMessage instanceof LiveMessage.ImageMessage) {
                json.put("url", ((LiveMessage.ImageMessage) mMessage).remoteUrl);
            } else if (mMessage instanceof LiveMessage.AudioMessage) {
                json.put("url", ((LiveMessage.AudioMessage) mMessage).remoteUrl);
                json.put("during", ((LiveMessage.AudioMessage) mMessage).duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A list is used because the number of key/value pairs varies: two pairs at minimum, up to
        // four.
        LinkedList<String> transferParams = new LinkedList<String>();
        transferParams.add("chat_type");
        transferParams.add(mChatType.toString());

        transferParams.add("content");
        transferParams.add(json.toString());

        // For example, a text reply to message 42 in lecture "L1" sends chat_type, content,
        // reply_id "42" and lecture_id "L1". An id of 0 or below leaves reply_id out.
        if (mReplyID > 0) {
            transferParams.add("reply_id");
            transferParams.add(Long.toString(mReplyID));
        }

        // A null lecture id leaves the field out entirely rather than sending an empty value.
        if (mLectureId != null) {
            transferParams.add("lecture_id");
            transferParams.add(mLectureId);
        }

        return transferParams.toArray(new String[transferParams.size()]);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SimpleNetResult();
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/live/chat/send/");
    }
}
