/*
 * Submits a reply draft through ReplyRequest and keeps the returned PostCommitResult. The tag
 * chooses whether the draft becomes a floor under a post, a reply under a floor, or a reply to a
 * floor comment. The same draft and tag are used on every doLoadData call.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.ReplyRequest;
import me.garsavio.media.model.data.PostCommitResult;
import me.garsavio.media.model.data.PostDraft;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class ReplyCommitModel extends BaseModel<PostCommitResult> {
    private Context mContext;
    PostDraft mCommitInfo;
    String tag;

    public ReplyCommitModel(Context context, PostDraft reply, String tag) {
        mContext = context;
        mCommitInfo = reply;
        this.tag = tag;
    }

    @Override
    protected void doLoadData(Object... params) {
        // With a null draft no request is sent and the model state is untouched.
        if (mCommitInfo != null) {
            ReplyRequest req = new ReplyRequest(mCommitInfo, tag);
            RequestManager.getInstance(mContext).sendRequest(req, new RequestListener2() {
                @Override
                public void onRequestFailed(NetworkResponse resp) {
                    setStatus(5, resp.getException());
                }

                @Override
                public void onRequestSucceeded(NetworkResponse resp) {
                    NetworkOperation.OperationResult opres = (NetworkOperation.OperationResult) resp.getData();
                    // Stored before status 3 is set; it is null when the reply body did not parse.
                    setData((PostCommitResult) opres.getData());
                    setStatus(3);
                }
            });
        }
    }
}
