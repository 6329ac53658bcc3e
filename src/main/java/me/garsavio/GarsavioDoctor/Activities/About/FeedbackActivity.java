/*
 * Turns the problem-detail chat screen into a feedback thread that needs no login. It hides the
 * doctor header, removes the profile area and limits the input bar to plain text. Unsent posts in
 * mLocalPosts are sent together as one operation keyed by the device id, with this activity as its
 * callback. On success or on failure each local post is moved into mSyncedPosts with a new status,
 * and the list is redrawn. Loading the existing thread also uses only the device id.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.GarsavioDoctor.Dialog.ChoiceDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.e.ac;
import me.garsavio.GarsavioDoctor.e.at;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.al;
import me.garsavio.GarsavioDoctor.m.b.bg;
import me.garsavio.GarsavioDoctor.m.b.y;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://problem/feedback/")
public class FeedbackActivity extends MineProblemDetailActivity implements aj {

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void commitProblems() {
        // An empty queue sends nothing, so no callback follows and the list is left as is.
        if (mLocalPosts.isEmpty())
            return;

        String deviceId = me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).getDeviceId();

        // Passes an empty contact string and "-1" where SuggestionActivity passes the trimmed
        // phone and an empty string. This activity is the callback.
        y op = new y(mLocalPosts, "", me.garsavio.GarsavioApp.f.getShortAppVersion(), "-1", deviceId, this);
        getScheduler().sendOperation(op);
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        getCYSupportActionBar().showOverflowBtn(false);
        
        ((ViewGroup)mProfileLayout.getParent()).removeView(mProfileLayout);

        setTitle(R.string.feedback_title);

        mDocHeaderView.setVisibility(View.GONE);

        mInputBottomBarFragment.show();
        mInputBottomBarFragment.showMoreAction(false);
        mInputBottomBarFragment.showVioceAction(false);
        mInputBottomBarFragment.setEditHintText(getString(R.string.suggestion_input_hint));

        getCYSupportActionBar().showOverflowBtn(false);
    }

    @Override
    protected boolean isNewProblem() {
        return false;
    }

    /**
     * Removing the local posts first and adding them back after marking keeps each post in
     * mSyncedPosts once, even when an earlier failure had already added it there.
     */
    @Override
    public void operationExecutedSuccess(ai op, al result) {
        mSyncedPosts.removeAll(mLocalPosts);
        for (at post : mLocalPosts) {
            ((ac)post).setSynchronized(true);
            // Sent posts get status 65, and failed ones get 119 below.
            post.setStatus(65);
        }
        // update UI
        mSyncedPosts.addAll(mLocalPosts);
        mLocalPosts.clear();
        updateContentList();
    }

    @Override
    public void operationExecutedFailed(ai op, Exception ex) {
        for (at post : mLocalPosts) {
            ((ac)post).setSynchronized(false);
            post.setStatus(119);
            // The contains check stops a post from being listed twice when it fails again on a
            // later attempt.
            if (!mSyncedPosts.contains(post))
                mSyncedPosts.add(post);
        }
        // update UI
        mLocalPosts.clear();
        // After clearing, a later commitProblems returns at once unless new local posts are
        // queued. Failed posts then stay only in mSyncedPosts.
        updateContentList();
    }

    @Override
    public void startAddImage() {
        // The chooser has two buttons, camera first and album second. Clicks go to a listener
        // built with this activity.
        ChoiceDialogFragment df = new ChoiceDialogFragment();
        df.setTitle("上传照片").addButton(R.drawable.myproblem_dialog_icon_camera, "拍照")
            .addButton(R.drawable.myproblem_dialog_icon_album, "从相册中选取")
			.setOnButtonClickListener(new c_2(this));
        showDialog(df, "choose_photo");
    }

    @Override
    protected void updateBottomPanel() {
        // Fades the panel in only when it is hidden, so repeated calls don't restart the
        // animation. It never hides the panel.
        if (mBottomFrame.getVisibility() != View.VISIBLE) {
            mBottomFrame.setVisibility(View.VISIBLE);
            mBottomFrame.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }
    }

    @Override
    protected ai getLoadDataWebOperation(final int begin, final int count) {
        String deviceId = me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).getDeviceId();
        // begin and count are not used. The request is built only from the device id and the
        // shared web callback.
        return new bg(deviceId, getWebOperationCallback());
    }

    @Override
    protected void updateContentList() {
        super.updateContentList();

        // Runs after each base redraw, so the reference view and both navigation buttons stay
        // hidden even if the base class shows them again.
        showReferenceView(false);
        getCYSupportActionBar().showNaviBtn(false);
        getCYSupportActionBar().showNaviImgBtn(false);
    }
}
