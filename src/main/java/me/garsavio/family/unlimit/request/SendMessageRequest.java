/*
 * Builds a POST that sends one message's content to a conversation and parses the reply into an
 * UnlimitMsg. The URL has no query string, and both values travel as post data.
 */
package me.garsavio.family.unlimit.request;

import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class SendMessageRequest extends PostOperation {
    private String mConversationId;
    private String mContentStr;

    public SendMessageRequest(NetworkOperation.OperationCallback callback, String conversationId,
            String content) {
        super(callback);
        mConversationId = conversationId;
        mContentStr = content;
    }

    @Override
    protected String[] getPostData() {
        // Flat array of alternating names and values: each even index is a parameter name and the
        // next index holds its value.
        String[] data = {
                "conversation_id", mConversationId,
                "content", mContentStr,
        };
        return data;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new UnlimitMsg();
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/chat/message/v2/send/";
    }
}
