/*
 * Caches one conversation's info for a given user and doctor id through CachedDataManager. It
 * turns the info into a JSON string and back for the local file, fetches fresh info with
 * DoctorInfoRequest, and saves the fetched info to the file before reporting it to the caller.
 */
package me.garsavio.family.unlimit;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.request.DoctorInfoRequest;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;

/**
 * Each instance reads and writes its own cache file, because the file name includes both ids.
 */
public class ConversationInfoLoader extends CachedDataManager<ConversationInfo> {
    private String mDocId;
    private int mUserId;

    public ConversationInfoLoader(String docId, int userId) {
        mDocId = docId;
        mUserId = userId;
    }

    @Override
    protected ConversationInfo localDataFromString(final String str) {
        // Null or empty cached text gives null, so a missing cache reads as no data instead of
        // reaching the JSON parser.
        if (!TextUtils.isEmpty(str)) {
            return (ConversationInfo) new ConversationInfo().fromJSONString(str);
        }
        return null;
    }

    @Override
    protected String localDataToString(ConversationInfo new_data) {
        // Null data turns into a null string rather than any serialised placeholder.
        if (new_data != null) {
            return new_data.toString();
        }
        return null;
    }

    @Override
    public void getRemoteData(Context context, final RemoteDataCallback callback) {
        new OperationScheduler(context).sendOperation(new DoctorInfoRequest(new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // A null result or a null payload goes down the failure path with a null
                // exception, so the callback then gets null data and a null error.
                if (result != null && result.getData() != null) {
                    ConversationInfo info = (ConversationInfo) result.getData();
                    // The cache is written before the callback runs, so a caller that reloads
                    // locally inside onGetRemoteDataFinish already sees the new info.
                    ConversationInfoLoader.this.saveToFile(info);
                    if (callback != null) {
                        callback.onGetRemoteDataFinish(info, null);
                    }
                    return;
                }
                operationExecutedFailed(operation, null);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                if (callback != null) {
                    callback.onGetRemoteDataFinish(null, exception);
                }
            }
        }, mDocId));
    }

    @Override
    protected String getDataFileName() {
        // The ids are joined with a separator, e.g. userId 12 and docId "34" give
        // "conversation_info_12_34".
        return "conversation_info_" + mUserId + "_" + mDocId;
    }
}
