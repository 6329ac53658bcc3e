/*
 * Sends a DeleteArchivesRequest, which carries no parameters, and reports the outcome through
 * BaseModel. A successful reply is parsed into ArchivesDetail and stored with setData before
 * status 3 is set; a failed request sets status 5 with the response's exception.
 */
package me.garsavio.assistant.archives.model;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class DeleteArchivesModel extends BaseModel<ArchivesDetail> {

    private Context mContext;

    public DeleteArchivesModel(Context context) {
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] args) {
        // Only the context is kept, so each load builds a new request object and loads of one
        // instance are identical.
        RequestManager rm = RequestManager.getInstance(mContext);
        DeleteArchivesRequest deleteArchivesRequest = new DeleteArchivesRequest();
        rm.sendRequest(deleteArchivesRequest, new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult opResult = (NetworkOperation.OperationResult) resp.getData();
                ArchivesDetail archivesDetail = (ArchivesDetail) opResult.getData();
                setData(archivesDetail);
                setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                setStatus(5, resp.getException());
            }
        });
    }
}
