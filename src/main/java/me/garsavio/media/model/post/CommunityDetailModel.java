/*
 * Loads the detail of one community entry through PostDetailOperation and stores the parsed
 * PostDetailResponse as the model's data. doLoadData sends the request, and the listener reports
 * the outcome. On failure it sets status 5 with the exception; on success it stores the data and
 * then sets status 3.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.PostDetailOperation;
import me.garsavio.media.model.data.PostDetailResponse;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class CommunityDetailModel extends BaseModel<PostDetailResponse> {
    private Context mContext;
    private int communityId;
    private boolean mFromSubject;

    public CommunityDetailModel(Context context, int communityId, boolean fromSubject) {
        this.mContext = context;
        this.communityId = communityId;
        this.mFromSubject = fromSubject;
    }

    @Override
    protected void doLoadData(Object... params) {
        RequestManager.getInstance(mContext).sendRequest(new PostDetailOperation(communityId, mFromSubject), new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse resp) {
                setStatus(5, resp.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                // The response data is cast to OperationResult and its payload to
                // PostDetailResponse. A payload left null by parsing is stored as null.
                NetworkOperation.OperationResult opres = (NetworkOperation.OperationResult) resp.getData();
                setData((PostDetailResponse) opres.getData());
                // The data is stored before the status changes, so it is already in place when
                // status 3 is set.
                setStatus(3);
            }
        });
    }
}
