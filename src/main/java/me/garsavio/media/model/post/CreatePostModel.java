/*
 * Creates a new post from a PostDraft and stores the returned PostCommitResult. doLoadData builds
 * a CreatePostRequest from the draft and sends it. On success it stores the payload and sets
 * status 3; on failure it sets status 5 with the exception.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.CreatePostRequest;
import me.garsavio.media.model.data.PostCommitResult;
import me.garsavio.media.model.data.PostDraft;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class CreatePostModel extends BaseModel<PostCommitResult> {
    private Context mContext;
    PostDraft mCommitInfo;

    public CreatePostModel(Context context, PostDraft reply) {
        mContext = context;
        mCommitInfo = reply;
    }

    @Override
    protected void doLoadData(Object... params) {
        // With a null draft nothing is sent, and neither the data nor the status changes.
        if (mCommitInfo != null) {
            // The draft's id is passed as the community id, so for a new post it must name the
            // target community.
            CreatePostRequest req = new CreatePostRequest(mCommitInfo.id,
                    mCommitInfo.title, mCommitInfo.content, mCommitInfo.imageList, mCommitInfo.isAnonymous, mCommitInfo.askHelp);
            RequestManager.getInstance(mContext).sendRequest(req, new RequestListener2() {
                @Override
                public void onRequestFailed(NetworkResponse resp) {
                    setStatus(5, resp.getException());
                }

                @Override
                public void onRequestSucceeded(NetworkResponse resp) {
                    NetworkOperation.OperationResult opres = (NetworkOperation.OperationResult) resp.getData();
                    // A reply that failed to parse arrives here as null data and is stored as
                    // such.
                    setData((PostCommitResult) opres.getData());
                    setStatus(3);
                }
            });
        }
    }
}
