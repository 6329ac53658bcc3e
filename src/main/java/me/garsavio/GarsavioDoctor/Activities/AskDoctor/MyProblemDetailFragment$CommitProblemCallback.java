/*
 * Reconciles the fragment's pending and displayed post lists when a problem-commit operation
 * finishes. On failure, each pending post is marked unsynchronized with status 119 and moved into
 * the synced list without duplicates, and an analytics event records a content label. On success,
 * the pending posts are marked synchronized with status 65, the user's problem count is appended,
 * and the subclass handles the response data. Both paths clear the pending list, refresh the list
 * view and save the unsynchronized posts.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import me.garsavio.GarsavioDoctor.d.ab;
import me.garsavio.GarsavioDoctor.d.ap;
import me.garsavio.GarsavioDoctor.l.ai;
import me.garsavio.GarsavioDoctor.l.aj;
import me.garsavio.GarsavioDoctor.l.al;

public abstract class MyProblemDetailFragment$CommitProblemCallback implements aj {

    final MyProblemDetailFragment fragment;
    public MyProblemDetailFragment$CommitProblemCallback(MyProblemDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Runs on success after the lists are reconciled and the problem is appended, and before the
     * unposted state is saved.
     */
    protected abstract void processResponseData(final Object data);

	@Override
	public void operationExecutedFailed(ai operation, Exception error) {
        String msgType = "text";
		for (ap post : fragment.mLocalPosts) {
			((ab) post).setSynchronized(false);
			post.setStatus(119);
            if (!fragment.mSyncedPosts.contains(post))
			    fragment.mSyncedPosts.add(post);
            // The last media post in the loop decides the label; a later text post leaves it
            // unchanged, so [audio, text] logs "audio".
            if (post.getContentType() == 119)
                msgType = "audio";
            else if (post.getContentType() == 67)
                msgType = "pic";
		}

        me.garsavio.GarsavioDoctor.Utility.u.logFlurry("SendAskContentFailed", "msg_type", msgType);
		fragment.mLocalPosts.clear();
		fragment.updateContentList();
		fragment.saveUnpostProblem();
	}

	@Override
	public void operationExecutedSuccess(ai operation, al response) {
        // Removing before re-adding moves resent posts to the end of the synced list instead of
        // listing them twice.
        fragment.mSyncedPosts.removeAll(fragment.mLocalPosts);
		for (ap post : fragment.mLocalPosts) {
			((ab) post).setSynchronized(true);
			post.setStatus(65);
		}
		fragment.mSyncedPosts.addAll(fragment.mLocalPosts);
		fragment.mLocalPosts.clear();
		fragment.updateContentList();
		me.garsavio.GarsavioDoctor.q.a_2.getUser(fragment.getActivity()).appendProblem();
        processResponseData(response.getData());
		fragment.saveUnpostProblem();
	}
}
