/*
 * Base screen for the user's own problem thread. Static fields record whether such a screen is in
 * the foreground and which problem it shows. Header, footer, input bar and action modules are
 * wired to one shared event bus. Text, voice and image events become posts that are added to the
 * adapter, redrawn, then handed to PostContentTask after a short delay. Action results and
 * PostCommitListener set each post's status, persist failed posts through UnpostProblemHelper, and
 * either redraw or force-reload the list. Subclasses supply the bottom bar id, the header and
 * footer setup, and commitProblems.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds.IdRes;
import me.garsavio.askdoc.AppResourceIds.StringRes;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ListRefreshEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemChoosePhotoDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemVoiceFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemAction;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.UnpostProblemHelper;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;

public abstract class MineBaseProblemDetailActivity extends ProblemDetailActivity361 {

	/**
	 * These static fields are shared by every instance. They are set in onResume and cleared in
	 * onPause, so isShow and getCurrentId reflect only the screen currently in the foreground.
	 */
	private static boolean sIsShow = false;
	private static String sCurrentId = "";
	
    @IntentArgs(key = "z7")
    protected String mSearchKey;

    @IntentArgs(key = "new_created_problem")
    protected boolean mIsNewCreated = false;
    @IntentArgs(key = "myservice_tab")
    protected boolean mGoMyserviceTab = false;

    public static boolean isShow(){
    	return sIsShow;
    }
	
    public static String getCurrentId(){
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
    	// The fields are cleared before super.onPause runs, so the state never reports a paused
    	// screen as shown.
    	sIsShow = false;
    	sCurrentId = "";
        super.onPause();
    }
    
    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.getListView().setLoadMoreEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Both a newly created problem and the flag from the intent send the user to the
        // my-service tab at index 0 once this screen finishes.
        if (mIsNewCreated || mGoMyserviceTab) {
            gotoMyserviceTab();
        }
    }

    private void gotoMyserviceTab() {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                "myservice_tab_index", 0);
    }

    @Override
    protected void initSubModules() {
        super.initSubModules();

        // The same bus instance is passed to every module, so they all share one event channel.
        EventBus bus = getProblemEventBus();

        ProblemAction.init(this, getString(StringRes.myproblem_share_prefix), bus);
        initListHeader(IdRes.listview_header, bus);
        initListFooter(IdRes.listview_footer, bus);
        // The search key from the intent's "z7" extra is forwarded to the input bar.
        initInputBottomBar(getBottomBarId(), mSearchKey, bus);
    }

    protected abstract int getBottomBarId();
    
    protected abstract void initListHeader(int containerId, EventBus bus);
    protected abstract void initListFooter(int containerId, EventBus bus);

    protected void initInputBottomBar(int containerId, String key, EventBus bus) {
        InputBottomBarFragment.init(getSupportFragmentManager(), containerId, key, bus);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ProblemItemClickListener(this);
    }

    @Override
    protected void setAdapter(GroupedAdapter<ProblemPost> adapter) {

        // add header
        LinearLayout header = new LinearLayout(this);
        // The header and footer are empty vertical containers whose ids are the containerId later
        // given to initListHeader and initListFooter. Both are added before super.setAdapter, so
        // they are in place when the adapter is attached.
        header.setId(IdRes.listview_header);
        header.setOrientation(LinearLayout.VERTICAL);
        this.getListView().addHeaderView(header, null, false);
        

        LinearLayout footer = new LinearLayout(this);
        footer.setId(IdRes.listview_footer);
        footer.setOrientation(LinearLayout.VERTICAL);
        this.getListView().addFooterView(footer, null, false);

        super.setAdapter(adapter);
    }

    public void refresh(boolean reload, boolean force) {
        loadDataList(reload, force);
    }

    public void onEventMainThread (ListRefreshEvent event) {
        // The event's loadingMore fills the same first argument that refresh passes as reload.
        loadDataList(event.loadingMore, event.force);
    }

    public void onEventMainThread(InputBottomBarFragment.TextSubmittedEvent event) {
        ProblemPost post = ProblemPost.createTextPost(event.text);

        // A text post is always tagged "刚刚", unlike media posts below.
        mAdapter.addSingle("刚刚", "", post);
        updateContentList();

        postContent(post);
    }

    public void onEventMainThread(MyProblemVoiceFragment.VoiceRecordedEvent event) {
        // 首次提问的语音过短时丢弃录音
        if (mAdapter.getItemCount() == 0 && event.seconds < 5) {
            showToast("首次提问语音长度需要至少5秒");
            FlurryLogger.logFlurry("AskUsageAlert", "type", "audio_short");
            new File(event.audioPath).delete();
        } else {
            ProblemPost post = ProblemPost.createAudioPost(
                    String.format(Locale.CHINA, "%d", event.seconds), event.audioPath);

            List<ProblemPost> posts = getUploaddingMediaPosts();
            // The tag is set only when no media post is still uploading. For example, a second
            // image chosen while the first is uploading gets an empty tag.
            String tagStr = posts.isEmpty() ? "刚刚" : "";

            mAdapter.addSingle(tagStr, "", post);
            updateContentList();

            postContent(post);
        }
    }

    public void onEventMainThread(MyProblemChoosePhotoDialog.ImageSelectedEvent event) {
        // The content URI is converted to a file path, and the first argument is passed as null.
        ProblemPost post = ProblemPost.createImagePost(null, ImageUtils.imageUri2Path(this, event.imageUri));

        List<ProblemPost> posts = getUploaddingMediaPosts();
        String tagStr = posts.isEmpty() ? "刚刚" : "";

        mAdapter.addSingle(tagStr, "", post);
        updateContentList();

        postContent(post);
    }

    protected void postContent(ProblemPost post) {
        // The handler runs on the main looper, so PostContentTask executes as a later main-thread
        // message, at least 20 ms after the list update that precedes this call.
        Handler handler = new Handler(this.getMainLooper());
        handler.postDelayed(new PostContentTask(this, post), 20);
    }

    public void onEvent(ProblemAction.ActionResult event) {
        final ProblemPost post = event.post;

        // On success the post goes to the subclass's commitProblems. On failure it gets status 119
        // and the list is redrawn to show it.
        if (event.success) {
            commitProblems(event.post);
        } else {
            post.setStatus(119);
            updateContentList();
        }
    }

    public static final class PostSubmitEvent {

        public ProblemPost post;

        public PostSubmitEvent(ProblemPost post) {
            this.post = post;
        }
    }

    public void onEvent(PostResendEvent event) {
        updateContentList();
        // A resent post goes through the same delayed postContent path as a new post.
        postContent(event.post);
    }

    // Event
    public static final class PostResendEvent {
        public ProblemPost post;

        public PostResendEvent(ProblemPost post) {
            this.post = post;
        }
    }

    // Event
    public static final class PostDeleteEvent {
        public ProblemPost post;

        public PostDeleteEvent(ProblemPost post) {
            this.post = post;
        }
    }

    public void onEvent(PostDeleteEvent event) {
        deletePostFromAdapter(event.post);
        updateContentList();

        // The stored failed posts are rewritten after the removal, so the saved list follows the
        // adapter.
        UnpostProblemHelper.saveUnpostProblem(
                this, getProblemId(), getFailedPosts());


        // 统计
        FlurryLogger.logFlurry("AskContentResend",
                "msg_type", event.post.getContentTypeText(),
                "op", "del");
    }

    private void deletePostFromAdapter(ProblemPost post) {
        // Matching is by reference, not equals. The loop removes the first match and returns at
        // once, so iteration never continues over a list that has just been modified.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            List<ProblemPost> posts = mAdapter.getGroupItems(i);
            for (ProblemPost p : posts) {
                if (post == p) {
                    posts.remove(p);
                    return;
                }
            }
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        final String problemID = intent.getStringExtra("problem_id");
        // Only a broadcast for the problem shown here triggers a forced reload, and broadcasts for
        // other problems are ignored.
        if (problemID.equals(mProblemDetail.getProblemId())) {
            loadDataList(false, true);
        }
    }
    
    protected abstract void commitProblems(ProblemPost post);

    public class PostCommitListener implements NetworkOperation.OperationCallback {

        private ProblemPost commitPost;

        public PostCommitListener(ProblemPost post) {
            commitPost = post;
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation operation,
                                             NetworkOperation.OperationResult response) {
            // Status 65 is set before the failed posts are saved, so the saved list is taken after
            // this post's status change.
            commitPost.setStatus(65);

            UnpostProblemHelper.saveUnpostProblem(
                    MineBaseProblemDetailActivity.this,
                    getProblemId(),
                    getFailedPosts());

            // 仍有媒体内容在上传时只更新列表，否则重新加载
            if ((commitPost.getContentType() == 67
                    || commitPost.getContentType() == 119)
                    && !getUploaddingMediaPosts().isEmpty()) {
                // On this path the media URI is replaced with the remote URI, and the list is only
                // redrawn, not reloaded.
                commitPost.setMediaURI(commitPost.getRemoteURI());
                updateContentList();

            } else {
                loadDataList(false, true);
            }
        }

        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
            // 提交失败，显示失败icon
            commitPost.setStatus(119);
            updateContentList();
            // Saving comes after the status change and redraw, so the persisted list reflects this
            // post's new status.
            UnpostProblemHelper.saveUnpostProblem(
                    MineBaseProblemDetailActivity.this,
                    getProblemId(),
                    getFailedPosts());
        }
    }
}
