/*
 * Shared result handler for each commit operation the activity sends. Both outcomes work on the
 * activity's mLocalPosts (pending posts) and mSyncedPosts (posts shown in the recent group). On
 * failure, pending posts are kept unsynchronized so they can be saved and resent. On success, they
 * are marked synchronized, the subclass's processResponseData handles the typed payload, and the
 * list reloads.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import me.garsavio.GarsavioDoctor.R;

public abstract class MineProblemDetailActivity361$CommitProblemCallback implements me.garsavio.GarsavioDoctor.m.aj {
    final MineProblemDetailActivity361 activity;

    protected abstract void processResponseData(Object obj);

    public MineProblemDetailActivity361$CommitProblemCallback(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    public void operationExecutedFailed(me.garsavio.GarsavioDoctor.m.ai operation, Exception exception) {
        String mediaType = "text";
        // Each failed post goes to the synced group with status 119, and the contains check stops
        // a resent post from appearing twice. The logged type is the last audio (119) or picture
        // (67) post, or "text" if there is none.
        for (me.garsavio.GarsavioDoctor.e.at post : this.activity.mLocalPosts) {
            ((me.garsavio.GarsavioDoctor.e.ac) post).setSynchronized(false);
            post.setStatus(119);
            if (!this.activity.mSyncedPosts.contains(post)) {
                this.activity.mSyncedPosts.add(post);
            }
            if (post.getContentType() == 119) {
                mediaType = "audio";
            } else if (post.getContentType() == 67) {
                mediaType = "pic";
            }
        }
        me.garsavio.GarsavioDoctor.Utility.v.logFlurry("SendAskContentFailed", "msg_type", mediaType);
        this.activity.mLocalPosts.clear();
        this.activity.updateContentList();
        this.activity.saveUnpostProblem();
    }

    public void operationExecutedSuccess(me.garsavio.GarsavioDoctor.m.ai operation, me.garsavio.GarsavioDoctor.m.al response) {
        // Removing before adding back means a resent post that is still in the synced list ends up
        // there only once.
        this.activity.mSyncedPosts.removeAll(this.activity.mLocalPosts);
        for (me.garsavio.GarsavioDoctor.e.at post : this.activity.mLocalPosts) {
            ((me.garsavio.GarsavioDoctor.e.ac) post).setSynchronized(true);
            post.setStatus(65);
        }
        this.activity.mSyncedPosts.addAll(this.activity.mLocalPosts);
        this.activity.mLocalPosts.clear();
        if (this.activity.getProblemStatus() == 0 || this.activity.getProblemStatus() == 8) {
            this.activity.showToast(R.string.myproblem_first_post_toast);
        }
        me.garsavio.GarsavioDoctor.r.a_2.getUser(this.activity).appendProblem();
        processResponseData(response.getData());
        // The posts just sent are now synchronized, so this save drops them from the stored draft
        // and keeps only earlier failures.
        this.activity.saveUnpostProblem();
        this.activity.loadDataList(false, true);
    }
}
