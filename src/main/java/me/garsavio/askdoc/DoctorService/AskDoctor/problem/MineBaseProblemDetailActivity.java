/*
 * Base screen for a user's own problem thread. It records in static state whether a detail screen
 * is resumed and for which problem, and it hands one problem event bus to the share extensions,
 * header, footer and input bar. Text, voice and image input events become ProblemPost items that
 * are added to the adapter, shown, and then passed to postContent. Media without a remote URI is
 * uploaded first, and the UploadResultEvent either commits it or marks it failed. Commits report
 * through CommitCallback, which sets the post status, saves the failed posts through
 * UnpostProblemStore and reloads the list, while subclasses supply commitProblems, the bottom bar
 * id and header and footer setup.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents.LoadEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents.PostAddEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents.PostRefreshEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.InputBottomBarFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemChoosePhotoDialog.ImageSelectedEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment.VoiceRecordEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemExtensions;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemExtensions.UploadResultEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.UnpostProblemStore;
import me.garsavio.base.fragment.BaseInputBarFragment.TextPostEvent;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;

@Deprecated
public abstract class MineBaseProblemDetailActivity extends ProblemDetailActivity361 {
    /**
     * Static, so other code can ask through isShow and getCurrentId whether a detail screen is
     * resumed and which problem it shows. onResume sets these values and onPause resets them.
     */
    private static boolean sIsShow = false;
    private static String sCurrentId = "";
    /**
     * Assigned in initInputBottomBar and null before that, which is why needToBottom and
     * needShowAd check it.
     */
    private InputBottomBarFragment mInputBarFragment;

    @IntentArgs(key = "new_created_problem")
    protected boolean mIsNewCreated = false;

    @IntentArgs(key = "myservice_tab")
    protected boolean mGoMyserviceTab = false;

    @IntentArgs(key = "z7")
    protected String mSearchKey;

    @IntentArgs(key = "d5")
    protected String mTitle;

    @IntentArgs(key = "ARG_PHONE_ID")
    protected String mPhoneId;

    /**
     * Defaults to an empty string, while the other String arguments stay null when their extra is
     * absent.
     */
    @IntentArgs(key = "ARG_PHONE_TYPE_FOR_POINT")
    protected String mPointPhoneType = "";

    public static boolean isShow() {
        return sIsShow;
    }

    public static String getCurrentId() {
        return sCurrentId;
    }

    @Override
    protected void onResume() {
        super.onResume();

        sIsShow = true;
        sCurrentId = getProblemId();
    }

    @Override
    protected void onPause() {
        // The values are reset before super.onPause runs, so the screen reads as hidden from the
        // start of pausing.
        sIsShow = false;
        sCurrentId = "";
        super.onPause();
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        getListView().setLoadMoreEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Either a newly created problem or the myservice_tab flag opens the my-service tab at
        // index 0 after this screen closes.
        boolean goToMyService = mIsNewCreated
                || mGoMyserviceTab;
        if (goToMyService) {
            gotoMyserviceTab();
        }
    }

    private void gotoMyserviceTab() {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                "myservice_tab_index",
                0);
    }

    @Override
    protected void initSubModules() {
        super.initSubModules();

        // The same bus goes to the extensions, header, footer and input bar, so their events reach
        // this activity's onEvent handlers.
        EventBus eventBus = getProblemEventBus();

        String sharedTitle = getString(R.string.problem_share_title);
        ProblemExtensions.init(this, sharedTitle, "", eventBus);

        // These ids belong to the LinearLayout containers that setAdapter attaches as list header
        // and footer.
        initListHeader(R.id.listview_header, eventBus);
        initListFooter(R.id.listview_footer, eventBus);
        initInputBottomBar(getBottomBarId(), this.mSearchKey, eventBus);
    }

    @Override
    protected boolean needToBottom() {
        // Returns false when there is no input bar. Otherwise it returns whether the bar is in its
        // normal state.
        return mInputBarFragment != null ? mInputBarFragment
                .isNormalStatus() : false;
    }

    @Override
    protected boolean needShowAd() {
        // Ads show when there is no input bar. When there is one, they show only if the keyboard
        // is hidden and the bar allows ads.
        return mInputBarFragment != null ? !super.mIsKeyBoardVisible && mInputBarFragment.isShowAd() : true;
    }

    protected void initInputBottomBar(int bottomBarId, String askKey, EventBus eventBus) {
        mInputBarFragment = InputBottomBarFragment.init(getSupportFragmentManager(), bottomBarId, askKey, eventBus);

        mInputBarFragment.setListView(getListView());
    }

    @Override
    protected void setAdapter(G7BaseAdapter adapter) {

        // Empty vertical containers are added as non-selectable header and footer views before
        // super.setAdapter runs, and submodules later fill them by id.
        LinearLayout headRootView = new LinearLayout(this);
        headRootView.setId(R.id.listview_header);
        headRootView.setOrientation(LinearLayout.VERTICAL);
        getListView().addHeaderView(headRootView, null, false);

        LinearLayout footRootView = new LinearLayout(this);
        footRootView.setId(R.id.listview_footer);
        footRootView.setOrientation(LinearLayout.VERTICAL);
        getListView().addFooterView(footRootView, null, false);

        super.setAdapter(adapter);

    }


    public void onEventMainThread(LoadEvent event) {
        loadDataList(event.loadingMore, event.force);
    }

    public void onEventMainThread(TextPostEvent event) {
        // The post is appended and shown at once, and postContent commits it on a later
        // main-looper turn.
        ProblemPost textPost = ProblemPost.createTextPost(event.text);
        mAdapter.addItems(textPost);
        updateContentList();
        postContent(textPost);
    }

    public void onEventMainThread(VoiceRecordEvent event) {
        // When the thread has no items yet, a recording shorter than 5 seconds is rejected: a
        // toast is shown, the event is logged and the audio file is deleted. For example, 3
        // seconds on an empty adapter is discarded, but 3 seconds after an existing item is
        // posted.
        if (mAdapter.getItemCount() == 0 && event.seconds < 5) {
            showToast("首次提问语音长度需要至少5秒");
            FlurryLogger.logFlurry("AskUsageAlert","type","audio_short");
            new File(event.audioPath).delete();
        } else {
            // The duration is stored as a decimal string of seconds, so 12 becomes "12".
            ProblemPost audioPost = ProblemPost.createAudioPost(
                    String.format(Locale.CHINA, "%d", event.seconds),
                    event.audioPath);
            mAdapter.addItems(audioPost);
            updateContentList();
            postContent(audioPost);

        }
    }

    public void onEventMainThread(ImageSelectedEvent event) {
        // The selected image URI is resolved to a local file path before the post is built.
        ProblemPost imgpost = ProblemPost.createImagePost(null,
                ImageUtils.imageUri2Path(this, event.imageUri));
        mAdapter.addItems(imgpost);
        updateContentList();
        postContent(imgpost);
    }

    protected void postContent(final ProblemPost agp) {
        // Posting to the main looper defers the work until after the current event handler
        // returns.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // Status 49 is set before any upload or commit starts.
                agp.setStatus(49);
                // Media without a remote URI is uploaded first; the upload result triggers the commit.
                if ("audio".equals(agp.getContentTypeText())
                        || "image".equals(agp.getContentTypeText())) {
                    // A media post that already has a remote URI skips the upload and is committed
                    // directly. One with neither URI keeps status 49 and nothing is sent.
                    if (!TextUtils.isEmpty(agp.getRemoteURI())) {
                        commitProblems(agp);
                    } else if (!TextUtils.isEmpty(agp.getMediaURI())) {
                        ProblemPost post = agp;
                        getProblemEventBus().post(
                                new ProblemExtensions.UploadMediaEvent(post));
                    }
                } else {
                    commitProblems(agp);
                }
                // Redraws the list so the new status is visible.
                updateContentList();
            }
        });
    }

    /**
     * Holds the post being committed so the network outcome can be written back to its status.
     */
    public class CommitCallback implements OperationCallback {
        private ProblemPost commitPost;

        public CommitCallback(ProblemPost post) {
            this.commitPost = post;
        }

        public void operationExecutedSuccess(NetworkOperation operation,
                                             OperationResult result) {
            // On success the status becomes 65, the stored failed posts for this problem are
            // rewritten and the list is force-reloaded.
            commitPost.setStatus(65);
            UnpostProblemStore.saveUnpostProblem(
                    MineBaseProblemDetailActivity.this, getProblemId(),
                    getFailedPosts());
            refreshByPostContentType(commitPost.getContentTypeText());
        }

        public void operationExecutedFailed(NetworkOperation operation,
                                            Exception exception) {
            // On failure the status becomes 119, the list is redrawn and the failed posts,
            // including this one, are saved for this problem.
            commitPost.setStatus(119);
            updateContentList();
            UnpostProblemStore.saveUnpostProblem(
                    MineBaseProblemDetailActivity.this, getProblemId(),
                    getFailedPosts());
        }

        /**
         * The content type is not used here, so every successful commit forces a full reload.
         * Subclasses may override this.
         */
        protected void refreshByPostContentType(String contentType) {
            loadDataList(false, true);
        }
    }

    protected abstract void commitProblems(ProblemPost post);

    protected abstract int getBottomBarId();

    public void onEventMainThread(UploadResultEvent event) {
        ProblemPost post = event.post;
        if (event.success) {
            // A successful upload goes straight to commit. A failed upload gets the same 119
            // status as a failed commit.
            commitProblems(event.post);
        } else {
            post.setStatus(119);
            updateContentList();
        }
    }

    /**
     * The existing post is shown again and run through postContent, so it follows the same upload
     * or commit path as a new post.
     */
    public void onEvent(PostRefreshEvent event) {
        updateContentList();
        postContent(event.post);
    }

    public void onEvent(PostAddEvent event) {
        // Removes the post from the thread, saves the remaining failed posts and logs the action
        // as a delete.
        deletePostFromAdapter(event.post);
        updateContentList();
        UnpostProblemStore.saveUnpostProblem(this, getProblemId(),getFailedPosts());
        FlurryLogger.logFlurry("AskContentResend","msg_type",event.post.getContentTypeText(),"op","del");
    }

    private void deletePostFromAdapter(ProblemPost post) {
        for (int i = 0; i < mAdapter.getItemCount(); ++i) {
            ProblemPost sample = (ProblemPost) mAdapter.getItem(i);
            // Matches by reference, so only that exact instance is removed, and only its first
            // occurrence.
            if (post == sample) {
                mAdapter.removeItems(sample);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsent posts stored for this problem are cleared when the activity is destroyed.
        UnpostProblemStore.clearUnpostProblem(this, getProblemId());
    }

    protected abstract void initListHeader(int id, EventBus eventBus);

    protected abstract void initListFooter(int id, EventBus eventBus);

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        // Only a broadcast whose problem_id matches the displayed problem causes a forced reload,
        // and only while mFirstLoaded is false.
        if (intent.getStringExtra("problem_id").equals(
                mProblemDetail.getProblemId())) {
            if (!mFirstLoaded) {
                loadDataList(false, true);
            }
        }
    }
}
