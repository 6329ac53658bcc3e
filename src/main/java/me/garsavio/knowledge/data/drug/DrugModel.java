/*
 * Loads the detail of one drug from the server after first restoring any copy kept in a file cache
 * named after the drug id. When a request fails, the status is local if some data is held and an
 * error only when nothing is held.
 */
package me.garsavio.knowledge.data.drug;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

/**
 * 一个药品模型
 */
public class DrugModel extends BaseModel<DrugDetailData> {
    private Context mContext;
    private String mDrugId;

    public DrugModel(Context ctx, String drugId) {
        mContext = ctx.getApplicationContext();
        mDrugId = drugId;
        // Runs after mDrugId is set, since the cache name built in getFileCacheName depends on it.
        loadFromFile();
    }
    
    @Override
    protected String getFileCacheName() {
        // Gives each drug its own cache entry; for example, id 123 gives DrugModel123.
        return getClass().getSimpleName() + mDrugId;
    }

    @Override
    protected void doLoadData(Object[] objects) {
        RequestManager.getInstance(mContext).sendRequest(new DrugRequest(mDrugId), new RequestListener2() {

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) resp.getData();
                setData((DrugDetailData) result.getData());
                setStatus(STATUS_LOADED);
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
				// The data held here may be the cached copy or an earlier successful load; it
				// stays in place, and the status reports it as local.
				if (getData() != null) {
					setStatus(STATUS_LOCAL, resp.getException());
				} else {
					setStatus(STATUS_ERROR, resp.getException());
				}
            }
        });
    }
}
