/*
 * Builds the GET request for one page of a chat conversation, chosen by conversation id, last
 * message id, page size and direction, and has the reply parsed into a QAUnlimitListDetail.
 */
package me.garsavio.base.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class ConversationDetailOperation extends GetOperation {
    public static final String DIRECTION_FOR_UP = "up";
    public static final String DIRECTION_FOR_DOWN = "down";
    private String mConversationId;
    /**
     * Always sent as "patient", because no setter or constructor argument changes it.
     */
    private String mRole = "patient";
    private int mCount = 20;
    private int mLastId = -1;
    private String mDirection;

    public ConversationDetailOperation(String conversationId, int lastId, int count, String direction){
        mConversationId = conversationId;
        mLastId = lastId;
        mCount = count;
        mDirection = direction;
    }

    @Override
    public String buildUrlQuery() {
        // Example: ("c1", 55, 20, "up") yields
        // conversation_id=c1&role=patient&last_id=55&count=20&direction=up.
        return String.format("/api/chat/conversation/detail/?conversation_id=%s&role=%s&last_id=%d&count=%d&direction=%s", mConversationId, mRole, mLastId, mCount, mDirection);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new QAUnlimitListDetail();
    }
}
