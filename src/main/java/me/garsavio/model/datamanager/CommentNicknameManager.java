/*
 * Fetches the user's comment nickname from the server and stores it as plain text through
 * CachedDataManager. getRemoteData sends a GET through the shared scheduler. On success, a
 * non-null nickname is saved to the file and the memory cache, and then it is handed to the
 * callback. On failure, a refresh of type COMMENT_NICKNAME is recorded and the callback gets an
 * empty string with the exception. Both string conversions return their input unchanged, so the
 * file holds the raw nickname.
 */
package me.garsavio.model.datamanager;

import android.content.Context;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.RefreshUtils;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class CommentNicknameManager extends CachedDataManager<String> {

    private static CommentNicknameManager sManager;
    /**
     * The instance is created on the first call, and each later call returns it, so all callers
     * share one in-memory cache.
     */
    public static CommentNicknameManager getInstance() {
        if( null == sManager ) {
            sManager = new CommentNicknameManager();
        }
        return sManager;
    }

    @Override
    protected String getDataFileName() {
        // The data file is named after the class's simple name, "CommentNicknameManager".
        return CommentNicknameManager.class.getSimpleName();
    }

    @Override
    public void getRemoteData(Context context, final RemoteDataCallback callback) {

        NetworkOperation operation = new ObjectRequestOperation<CommentNicknameRequestResult>(
                "/api/v4/get_nick_name/", CommentNicknameRequestResult.class, HttpMethod.GET, new NetworkOperation.OperationCallback(){
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                CommentNicknameRequestResult resultData = (CommentNicknameRequestResult)result.getData();
                // When the reply carries a nickname, the cache is updated before the callback runs,
                // so a callback that reads getCacheLocalData already sees the new nickname.
                if( resultData.mNickname != null ) {
                    setLocalData(resultData.mNickname);
                }
                if( callback != null ) {
                    // A null nickname still reaches the callback, while the stored nickname keeps
                    // its earlier value.
                    callback.onGetRemoteDataFinish(resultData.mNickname, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                // The failure is recorded before the callback runs, and the cached nickname is
                // left untouched.
                RefreshUtils.setRefresh(RefreshUtils.RefreshType.COMMENT_NICKNAME);
                if( callback != null ) {
                    // On failure the data is an empty string rather than null, so callers must
                    // check the exception to tell failure from success.
                    callback.onGetRemoteDataFinish("", exception);
                }
            }
        });
        operation.sendOperation(getScheduler(context));
    }

    public static class CommentNicknameRequestResult extends JSONableObject {
        private static final long serialVersionUID = 4230385705147469875L;
        /**
         * Filled from the "nick_name" key of the JSON reply.
         */
        @JSONDict(key = "nick_name") public String mNickname;
    }

    @Override
    protected String localDataFromString(String dataString) {
        // If the file could not be read, null passes through here, so getLocalData returns null
        // when no nickname is stored.
        return dataString;
    }

    @Override
    protected String localDataToString(String data) {
        return data;
    }
}
