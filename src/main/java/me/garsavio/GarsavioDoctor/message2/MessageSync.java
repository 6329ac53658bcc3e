/*
 * Pulls new message-centre entries from the server and merges them into the local
 * MessageDataStore; the other methods read, mark and delete stored messages directly through that
 * store. startSync asks only for messages newer than the stored last time. It drops in-batch
 * duplicates and the stored rows that the new messages replace, inserts the rest and reports
 * through the SyncListener. The in-progress flag is static, so a second startSync made while one
 * is pending returns at once, even when it comes from another instance.
 */
package me.garsavio.GarsavioDoctor.message2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.data.usercenter.MessageInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.JsonListOperation;

public class MessageSync {

    private Context mContext;
    private SyncListener mSyncListener;
    private MessageDataStore mDB;
    private static boolean mIsSync = false;

    public void setSyncListener(SyncListener listener) {
        mSyncListener = listener;
    }

    public interface SyncListener {
        void onSyncEnd(boolean success);
    }


    public MessageSync(Context context) {
        mContext = context.getApplicationContext();


        mDB = MessageDataStore.getInstance(mContext);
    }

    private String buildUrl() {
        String lastTime = getLastTime();

        if (TextUtils.isEmpty(lastTime)) {
            return "/api/v6/message_center/";
        } else {
            // Only spaces in the stored time are encoded as %20; every other character goes into
            // the query unchanged.
            return String.format("/api/v6/message_center/?last_message_time=%s", lastTime.replace(" ", "%20"));
        }
    }

    public void startSync() {


        // setSyncListener must be called before a sync finishes, because both callbacks invoke
        // mSyncListener without a null check.
        if (mIsSync) {
            return;
        }

        mIsSync = true;
        new OperationScheduler(mContext).sendOperation(new JsonListOperation(buildUrl(), MessageInfo.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // Because the flag is cleared before merging, an exception during the merge below
                // still leaves a later sync free to start.
                mIsSync = false;
                ArrayList<MessageInfo> messageinfos = (ArrayList) result.getData();
                if (messageinfos != null) {
                    ArrayList<MessageInfo> removeTypeRecord = messageinfos;
                    if (removeTypeRecord.size() > 0) {

                        // drop older duplicates of the same problem or feedback within this batch
                        for (int i = removeTypeRecord.size() - 1; i >= 0; i--) {
                            // Scanning from the end, message i is compared with each earlier
                            // message. An earlier graph or tel with the same problemId, or any
                            // earlier feedback, is removed, and i shifts down so it keeps pointing
                            // at the same message. For [feedback A, graph p1, feedback B], i=2
                            // removes A at j=0, which leaves [graph p1, feedback B].
                            for (int j = i - 1; j >= 0; j--) {

                                String curType = removeTypeRecord.get(j).type;
                                if (curType.equals(removeTypeRecord.get(i).type)) {

                                    if ((curType.equals("graph") || curType.equals("tel")) && removeTypeRecord.get(i).extraInfo.problemId.equals(removeTypeRecord.get(j).extraInfo.problemId)) {
                                        removeTypeRecord.remove(j);
                                        i--;
                                    }

                                    if (curType.equals("feedback")) {
                                        removeTypeRecord.remove(j);
                                        i--;
                                    }
                                }
                            }
                        }


                        // remove stored entries that the new messages replace
                        for (int i = 0; i < removeTypeRecord.size(); i++) {
                            String curType = removeTypeRecord.get(i).type;
                            // A graph or tel message deletes any stored row with the same
                            // problemId, so after the insert the store holds the newest entry for
                            // that problem.
                            if ((curType.equals("graph") || curType.equals("tel")) && mDB.checkProblemId(removeTypeRecord.get(i).extraInfo.problemId))
                                mDB.deleteItemByProblemId(removeTypeRecord.get(i).extraInfo.problemId);


                            // Any feedback message clears every stored feedback row, so after the
                            // insert only this batch's single remaining feedback is stored.
                            if (curType.equals("feedback")) {
                                List<String> removeList = new ArrayList<String>();
                                removeList.add("feedback");
                                deleteAll(removeList);
                            }
                        }

                    }


                    int count = mDB.insertGroup(removeTypeRecord);
                    // The last time is read back from the store after inserting and then saved, so
                    // the next buildUrl asks only for newer messages.
                    String lastTime = mDB.getTime();
                    if (!TextUtils.isEmpty(lastTime))
                        mDB.updateLastTime(lastTime);
                    // Success is reported only when at least one row was inserted. A null list, an
                    // empty list or zero inserts all report false.
                    if (count > 0) {
                        mSyncListener.onSyncEnd(true);
                        return;
                    }

                }
                mSyncListener.onSyncEnd(false);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exp) {
                mSyncListener.onSyncEnd(false);
                mIsSync = false;
            }

        }));

    }

    public List getItems(int limit) {
        return mDB.getItems(limit);
    }

    public List getItems(String type, int limit) {
        return mDB.getItems(type, limit);
    }

    public int deleteAll() {
        return mDB.deleteAll();
    }


    public String getLastTime() {
        return mDB.getLastTime();
    }

    public int getNewCount() {
        return mDB.getNewCount();
    }

    public void updateAllRead() {
        mDB.updateAllRead();
    }

    public void updateAllRead(List<String> types) {
        mDB.updateAllReadInTypes(types);
    }

    public void deleteAll(List<String> types) {
        mDB.deleteAllInTypes(types);
    }

    public int deleteOneMessage(String id) {
        return mDB.deleteMessageById(id);
    }

    public List<MessageInfo> getItems(int lastNewsId, int news_count, List<String> types) {
        return mDB.getItems(lastNewsId, news_count, types);
    }

}
