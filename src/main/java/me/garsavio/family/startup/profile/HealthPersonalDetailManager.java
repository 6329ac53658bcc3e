/*
 * Caches the user's HealthPersonalDetail through CachedDataManager, using one shared instance from
 * getInstance. The three overrides give the base class the file name and the conversion between
 * the detail and its stored text. getRemoteData fetches the detail and writes a non-null answer to
 * the cache before the callback sees it. Both the success and the failure path accept a null
 * callback.
 */
package me.garsavio.family.startup.profile;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * Keeps the user's HealthPersonalDetail in a local file and refreshes it from
 * /ehr/personal_record/detail/my/.
 */
public class HealthPersonalDetailManager extends CachedDataManager<HealthPersonalDetail> {
    private static HealthPersonalDetailManager sInstance;

    /**
     * The method is synchronized, so two first calls cannot build two instances. The instance is
     * created lazily on the first call.
     */
    public static synchronized HealthPersonalDetailManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HealthPersonalDetailManager();
        }
        return sInstance;
    }

    @Override
    protected HealthPersonalDetail localDataFromString(String dataString) {
        // Empty or null stored text means no cached detail and gives null.
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        return (HealthPersonalDetail) new HealthPersonalDetail().fromJSONString(dataString);
    }

    @Override
    protected String localDataToString(HealthPersonalDetail data) {
        // A null detail is stored as null text instead of throwing.
        return data == null ? null : data.toString();
    }

    @Override
    protected String getDataFileName() {
        return "HealthPersonalDetail";
    }

    /**
     * On success the detail is saved before the callback gets it.
     */
    @Override
    public void getRemoteData(Context context, final RemoteDataCallback callback) {
        getScheduler(context).sendOperation(new ObjectRequestOperation("/ehr/personal_record/detail/my/",
                HealthPersonalDetail.class, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        // A null result or null data passes null to the callback with no error,
                        // and the cache keeps its old detail.
                        HealthPersonalDetail detail = result == null ? null : (HealthPersonalDetail) result.getData();
                        if (detail != null) {
                            setLocalData(detail);
                        }
                        if (callback != null) {
                            callback.onGetRemoteDataFinish(detail, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                        // Failure reports null, not the cached detail, together with the
                        // exception.
                        if (callback != null) {
                            callback.onGetRemoteDataFinish(null, e);
                        }
                    }
                }));
    }
}
