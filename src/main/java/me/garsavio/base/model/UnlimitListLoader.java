/*
 * Pages through a chat conversation. Each request fetches count messages around mLastId in a
 * chosen direction, and the replies are merged into one QAUnlimitListDetail whose messages the
 * model lists as ProblemPosts.
 */
package me.garsavio.base.model;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.app.GarsavioApp;

public class UnlimitListLoader extends HintedPagedModel<QAUnlimitListDetail> {

    private String mConversationId;
    private String mDirection;
    private int mLastId = -1;

    public UnlimitListLoader(String conversationId){
        mConversationId = conversationId;
    }

    public void setLastId(int lastId){
        mLastId = lastId;
    }

    @Override
    protected void getDataByRange(int start, int count) {
        // Only a start-0 request with a known last id asks for "up". For example, start 0 with
        // last id 120 gives "up", while start 0 with -1, or any nonzero start, gives "down".
        if(start == 0 && mLastId != -1){
            mDirection = ConversationDetailOperation.DIRECTION_FOR_UP;
        }else{
            mDirection = ConversationDetailOperation.DIRECTION_FOR_DOWN;
        }
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new ConversationDetailOperation(mConversationId, mLastId, count, mDirection), defaultHttpCallback(start));
    }

    @Override
    protected List extractList(QAUnlimitListDetail data) {
        if(data != null && data.messageList != null && data.messageList.size() != 0){
            return data.getProblemPostList();
        }
        return new ArrayList();
    }

    @Override
    protected void onRequestDataReturn(int i, QAUnlimitListDetail data) {
        // Index 0 puts the new page before the stored messages, and any other index appends it;
        // mHasMore is always set to true.
        if(i == 0){
            addHistoryData(data);
        }else {
            addNewData(data);
        }
        mHasMore = true;
        if(isListEmpty()){
            setStatus(4);
        }else {
            setStatus(3);
        }
    }

    private void addHistoryData(QAUnlimitListDetail data){
        if(getData() == null){
            setData(data);
        }else{
            // The new page's list takes the old messages after its own, and the new object then
            // becomes the data.
            data.messageList.addAll(((QAUnlimitListDetail) getData()).messageList);
            setData(data);
        }
    }

    private void addNewData(QAUnlimitListDetail data){
        if(getData() == null){
            setData(data);
        }else{
            ((QAUnlimitListDetail) getData()).messageList.addAll(data.messageList);
        }
    }
}
