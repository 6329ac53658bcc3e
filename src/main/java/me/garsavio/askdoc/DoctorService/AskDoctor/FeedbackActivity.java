/*
 * Feedback chat screen built on BaseChatActivity. It loads this device's feedback thread and trims
 * the input bar to text, images and emoji. Each new post is sent through FeedbackOperation, keyed
 * by the device id, and needLogin returns false. When the send finishes, FeedbackSubmitCallback
 * sets a status on the typed post. It then reloads the list on success or only redraws it on
 * failure.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.BaseChatActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.InputBottomBarFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.FeedbackDetailOperation;
import me.garsavio.model.network.weboperations.FeedbackOperation;

@URLRegister(url = "garsavio://problem/feedback/")
@ContentView(idStr = "activity_my_problem_detail_361")
public class FeedbackActivity extends BaseChatActivity {

    /**
     * Filled from the "f1" extra. It is read only when mFrom is "mine_problem", to build the extra
     * post that commitProblems sends along.
     */
    @IntentArgs(key = "f1")
    protected String mProblemId;

    /**
     * Defaults to "about", and the processor keeps this when "k1" is absent. Only the value
     * "mine_problem" changes what commitProblems sends.
     */
    @IntentArgs(key = "k1")
    protected String mFrom = "about";

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        getCYSupportActionBar().showOverflowBtn(false);
        setTitle(R.string.feedback_title);
        getCYSupportActionBar().showOverflowBtn(false);
    }

    @Override
    protected int getBottomBarId() {
        return R.id.myproblem_layout_bottom_bar;
    }

    /**
     * The header and footer hooks are left empty, so the list shows only the feedback posts.
     */
    @Override
    protected void initListHeader(int initLoaderId, EventBus eventBus) {
    }

    @Override
    protected void initListFooter(int initLoaderId, EventBus eventBus) {
    }

    /**
     * Places the input bar, the image picker and the emoji picker in the same container id with
     * one shared event bus. The more and voice actions are hidden, so the bar offers text, image
     * and emoji input.
     */
    @Override
    protected void initInputBottomBar(int layoutId, String tag, EventBus eventBus) {
        InputBottomBarFragment inputBottomBarFragment = InputBottomBarFragment.init(getSupportFragmentManager(), layoutId, tag, eventBus);
        inputBottomBarFragment.setListView(getListView());
        inputBottomBarFragment.showMoreAction(false);
        inputBottomBarFragment.showVoiceAction(false);
        inputBottomBarFragment.setEditHintText(getString(R.string.suggestion_input_hint));

        MPImagePickerFragment.init(getSupportFragmentManager(), layoutId, eventBus);
        MPEmojiPickerFragment.init(getSupportFragmentManager(), layoutId, eventBus);
    }

    @Override
    protected void commitProblems(ProblemPost commitProblemPost) {
        // With mFrom "mine_problem" and mProblemId "123", the list holds the typed post plus a
        // feedback post built from "123". Any other mFrom sends the typed post alone.
        ArrayList<ProblemPost> probleMPosts = new ArrayList<ProblemPost>();
        probleMPosts.add(commitProblemPost);
        if (mFrom.equals("mine_problem")) {
            probleMPosts.add(ProblemPost.createFeedbackProbelmPost(mProblemId));
        }
        String optionalIdentifierDeviceId = DeviceInfo.getInstance(getApplicationContext()).getDeviceId();
        // Only the typed post goes to the callback, so only its status changes when the request
        // ends. The extra feedback post is not updated.
        FeedbackOperation operation = new FeedbackOperation(probleMPosts, "", AppInfo.getShortAppVersion(), "-1", optionalIdentifierDeviceId, new FeedbackSubmitCallback(commitProblemPost));
        getScheduler().sendOperation(operation);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    /**
     * The paging arguments are ignored, so every load asks for the whole feedback thread for this
     * device id.
     */
    @Override
    protected NetworkOperation getLoadDataWebOperation(int pageIndex,
                                                       int pageLimit,
                                                       boolean shouldLoadAll) {
        String optionalIdentifierDeviceId = DeviceInfo.getInstance(getApplicationContext()).getDeviceId();
        return new FeedbackDetailOperation(optionalIdentifierDeviceId, getWebOperationCallback());
    }

    /**
     * The base refresh runs first, then both navigation buttons are hidden again after each
     * refresh.
     */
    @Override
    protected void updateContentList() {
        super.updateContentList();
        getCYSupportActionBar().showNaviBtn(false);
        getCYSupportActionBar().showNaviImgBtn(false);
    }

    /**
     * Keeps a reference to the one post the user typed. On success it sets status 65 and calls
     * loadDataList(false, true) to fetch the thread again. On failure it sets status 119 and calls
     * updateContentList, which redraws the list without a network call.
     */
    private class FeedbackSubmitCallback implements NetworkOperation.OperationCallback {
        private ProblemPost post;

        private FeedbackSubmitCallback(ProblemPost post) {
            this.post = post;
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
            post.setStatus(65);
            loadDataList(false, true);
        }

        @Override
        public void operationExecutedFailed(NetworkOperation op, Exception error) {
            post.setStatus(119);
            updateContentList();
        }
    }

}
