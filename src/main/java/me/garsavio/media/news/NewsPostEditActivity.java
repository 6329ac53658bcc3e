/*
 * Reuses the community post editor to write a comment on a news article, hiding the title field
 * and the community chooser and allowing one picture. A submit first checks the network and
 * non-empty text before the base class takes over. commitPostInfo then sends a coin-task finish
 * request and posts the comment with the uploaded images. On success the result and the text are
 * returned to the caller through setResult, and the activity finishes.
 */
package me.garsavio.media.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.R;
import me.garsavio.media.community.activity.CommunityBasePostEditActivity;
import me.garsavio.media.model.data.PostDraft;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.data.mediacenter.NewsCommentResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class NewsPostEditActivity extends CommunityBasePostEditActivity {

    /**
     * Handed to the base editor through getMaxPicSelectedNum, so only one image can be attached.
     */
    private static final int MAX_PIC_COUNT_FOR_NEWS = 1;

    @IntentArgs(key = "z0")
    protected int mNewsId;

    @IntentArgs(key = "d5")
    protected String mTitle;

    /**
     * Sent with the news id in NewsCommentRequest; it holds the reply_id extra.
     */
    @IntentArgs(key = "reply_id")
    protected String mCommentId;

    @ViewBinding(idStr = "choose_community_layout")
    public LinearLayout communityLayout;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(mTitle);
        mTitleView.setVisibility(View.GONE);
        communityLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCommit() {
        new NetworkUtils();
        // The network is checked first, so no empty-text toast appears while offline.
        if (!NetworkUtils.getNetworkState(getApplicationContext())) {
            showToast(R.string.network_not_available);
            return;
        }
        if (mTextEditFragment.getContent().length() == 0) {
            showToast("请输入文字内容");
            return;
        }
        // Reached only with a network connection and non-empty text.
        super.onCommit();
    }

    @Override
    protected void commitPostInfo(PostDraft postDraft) {
        // Sent first and without a callback, so it goes out even if the comment later fails.
        sendFinishOperation();

        final String commentContent = mTextEditFragment.getContent();
        postDraft.imageList = mUploadImageFragment.getUploadedImageList();

        NewsCommentRequest requester = new NewsCommentRequest(mNewsId, mCommentId, commentContent,
                postDraft.imageList, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        Object data = result.getData();
                        // A success with no data is handled as a failure with no exception, which
                        // shows the generic failure message.
                        if (data == null) {
                            operationExecutedFailed(op, null);
                        } else {
                            dismissProgressDialog();
                            showToast(R.string.comment_success);
                            Intent resultIntent = new Intent();
                            // The caller receives the parsed comment result together with the text
                            // that was submitted.
                            resultIntent.putExtra("comment_success_result", (NewsCommentResult) data);
                            resultIntent.putExtra("comment_success_content", commentContent);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                        if (exception == null) {
                            onCommitFailed("评论失败！");
                        } else {
                            onCommitFailed(exception.toString());
                        }
                    }
                });
        requester.sendOperation(getScheduler());
    }

    private void sendFinishOperation() {
        ObjectRequestOperation operation = new ObjectRequestOperation(
                "/api/gold/task/local/finish?name=COMMENT_NEWS",
                CoinTask.class, (NetworkOperation.OperationCallback) null);
        // A new scheduler for this activity is used here instead of getScheduler().
        OperationScheduler scedule = new OperationScheduler(this);
        scedule.sendOperation(operation);
    }

    @Override
    protected int getMaxPicSelectedNum() {
        return MAX_PIC_COUNT_FOR_NEWS;
    }

}
