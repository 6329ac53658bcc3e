/*
 * Reports a post item for a given reason through PostReportOperation and stores the ActionResult.
 * doLoadData sends the item id and reason fixed at construction. On success it stores the payload
 * and then sets status 3; on failure it sets status 5 with the exception.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.PostReportOperation;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class PostReportModel extends BaseModel<ActionResult> {
    private Context mContext;
    private String mReason;
    private int id;

    public PostReportModel(Context context, String type, int itemId) {
        mContext = context;
        // The constructor's type argument is what is sent as the reason.
        mReason = type;
        id = itemId;
    }

    @Override
    protected void doLoadData(Object... params) {
        PostReportOperation op = new PostReportOperation(this.id, this.mReason);
        RequestManager.getInstance(mContext).sendRequest(op, new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse resp) {
                setStatus(5, resp.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult opres = (NetworkOperation.OperationResult) resp.getData();
                // The data is stored first, so it is present when status 3 is set, and it is null
                // if parsing failed.
                setData((ActionResult) opres.getData());
                setStatus(3);
            }
        });
    }
}
