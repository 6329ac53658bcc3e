/*
 * Loads hotfix patch metadata for one patch version and exposes the outcome through BaseModel's
 * data and status. doLoadData ignores its arguments and sends a PatchRequest through
 * RequestManager. On success it stores the parsed PatchResponse and sets status 3; on failure it
 * sets status 5 with the response's exception.
 */
package me.garsavio.hotfix.patch;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class PatchLoader extends BaseModel<PatchResponse> {
    private Context mContext;
    private int mPatchVersion;

    public PatchLoader(Context context, int patchVersion) {
        mContext = context;
        mPatchVersion = patchVersion;
    }

    @Override
    protected void doLoadData(Object[] args) {
        RequestManager.getInstance(mContext).sendRequest(new PatchRequest(mPatchVersion), new RequestListener2() {

            @Override
            public void onRequestSucceeded(NetworkResponse networkResponse) {
                // The data is the OperationResult built by PatchRequest.parseResponseString, whose
                // payload is null when the body was not valid JSON.
                NetworkOperation.OperationResult<PatchResponse> result = (NetworkOperation.OperationResult<PatchResponse>) networkResponse.getData();
                PatchLoader.this.setData(result.getData());
                PatchLoader.this.setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse networkResponse) {
                PatchLoader.this.setStatus(5, networkResponse.getException());
            }
        });
    }
}
