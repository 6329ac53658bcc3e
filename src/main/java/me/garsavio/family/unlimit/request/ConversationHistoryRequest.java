/*
 * Builds a GET for a conversation's message history, sending the conversation id and a local
 * earliest id as query parameters, and parses the reply into an UnlimitMsgList. Both values are
 * put into the URL as given, without encoding.
 */
package me.garsavio.family.unlimit.request;

import me.garsavio.family.unlimit.model.UnlimitMsgList;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ConversationHistoryRequest extends GetOperation {
    private String mConversationId;
    private String mLocalEarliestId;

    public ConversationHistoryRequest(NetworkOperation.OperationCallback callback, String conversationId,
            String localEarliestId) {
        super(callback);
        mConversationId = conversationId;
        mLocalEarliestId = localEarliestId;
    }

    @Override
    public String buildUrlQuery() {
        // String.format writes a null argument as the text "null".
        return String.format("/personal_doctor/chat/message/v2/get_history/"
                + "?conversation_id=%s&local_earliest_id=%s", mConversationId, mLocalEarliestId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new UnlimitMsgList();
    }
}
