/*
 * Builds a GET that receives a conversation's messages, sending the conversation id and a local
 * latest id as query parameters, and parses the reply into an UnlimitMsgList. Both values go into
 * the URL without encoding.
 */
package me.garsavio.family.unlimit.request;

import me.garsavio.family.unlimit.model.UnlimitMsgList;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ConversationReceiveRequest extends GetOperation {
    private String mConversationId;
    private String mLocalLastId;

    public ConversationReceiveRequest(NetworkOperation.OperationCallback callback, String conversationId,
            String localLastId) {
        super(callback);
        mConversationId = conversationId;
        mLocalLastId = localLastId;
    }

    @Override
    public String buildUrlQuery() {
        // A null id becomes the text "null" in the query string.
        return String.format("/personal_doctor/chat/message/v2/receive/"
                + "?conversation_id=%s&local_latest_id=%s", mConversationId, mLocalLastId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new UnlimitMsgList();
    }

}
