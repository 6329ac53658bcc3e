/*
 * Loads one floor's detail through FloorDetailRequest and keeps the resulting CommunityFloorDetail
 * as the model's data. Each doLoadData call sends a fresh request with the floor id and showPost
 * flag fixed at construction.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.FloorDetailRequest;
import me.garsavio.media.model.data.CommunityFloorDetail;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class FloorDetailModel extends BaseModel<CommunityFloorDetail> {
    private Context mContext;
    private int floorId;
    private boolean showPost;

    public FloorDetailModel(Context context, int floorId, boolean showPost) {
        this.mContext = context;
        this.floorId = floorId;
        this.showPost = showPost;
    }

    @Override
    protected void doLoadData(Object... params) {
        RequestManager.getInstance(mContext).sendRequest(new FloorDetailRequest(floorId, showPost), new RequestListener2() {

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                // Failure only sets status 5 together with the request's exception.
                setStatus(5, resp.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult opres = (NetworkOperation.OperationResult) resp.getData();
                // The payload is stored first and status 3 is set after it, so the data is present
                // once the status changes. The payload is null if the reply did not parse.
                setData((CommunityFloorDetail) opres.getData());
                setStatus(3);
            }
        });
    }
}
