/*
 * Caches a DiseaseAndCheckingItem through CachedDataManager, which uses the three overrides to
 * read, write and name the local file. getRemoteData sends one request. A non-null answer is saved
 * as local data before it is reported to the callback.
 */
package me.garsavio.family.startup.profile;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * Keeps the list of diseases and checks of the health-condition form in a local file and fetches
 * it from /ehr/disease_and_check_list/.
 */
public class DiseaseAndCheckingDataManager extends CachedDataManager<DiseaseAndCheckingItem> {

    @Override
    protected DiseaseAndCheckingItem localDataFromString(String dataString) {
        // An empty or null stored string yields null, meaning there is no cached list.
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        return (DiseaseAndCheckingItem) new DiseaseAndCheckingItem().fromJSONString(dataString);
    }

    @Override
    protected String localDataToString(DiseaseAndCheckingItem data) {
        // The stored text is the item's toString, which localDataFromString reads back with
        // fromJSONString.
        return data.toString();
    }

    @Override
    protected String getDataFileName() {
        return "DiseaseAndChecking";
    }

    /**
     * On failure the cached list, if any, is handed over with the error.
     */
    @Override
    public void getRemoteData(Context context, final RemoteDataCallback callback) {
        getScheduler(context).sendOperation(new ObjectRequestOperation("/ehr/disease_and_check_list/",
                DiseaseAndCheckingItem.class, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        // A null result or null data is reported as null with no error, and the
                        // cache keeps its previous content.
                        DiseaseAndCheckingItem item = result == null ? null : (DiseaseAndCheckingItem) result.getData();
                        if (item != null) {
                            setLocalData(item);
                        }
                        callback.onGetRemoteDataFinish(item, null);
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                        // A failed request leaves the cache unchanged.
                        callback.onGetRemoteDataFinish(getLocalData(), e);
                    }
                }));
    }
}
