/*
 * Runs one tagged post or floor action, such as favor, delete or collect, through
 * FloorActionRequest and stores the ActionResult. The tag and id fixed at construction decide the
 * request path. On success it stores the payload and then sets status 3; on failure it sets status
 * 5 with the exception.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.FloorActionRequest;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class FloorActionModel extends BaseModel<ActionResult> {
    private Context mContext;
    private String mTag;
    private int id;

    public FloorActionModel(Context context, String tag, int id) {
        mContext = context;
        mTag = tag;
        this.id = id;
    }

    @Override
    protected void doLoadData(Object... params) {
        // A tag that FloorActionRequest does not recognise leaves the request with a null path.
        FloorActionRequest req = new FloorActionRequest(id, mTag);
        RequestManager.getInstance(mContext).sendRequest(req, new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse resp) {
                setStatus(5, resp.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult opres = (NetworkOperation.OperationResult) resp.getData();
                // The payload may be null when the reply was not valid JSON.
                setData((ActionResult) opres.getData());
                setStatus(3);
            }
        });
    }
}
