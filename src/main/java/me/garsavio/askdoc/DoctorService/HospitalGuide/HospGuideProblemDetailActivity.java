/*
 * Chat-style screen for one hospital guide problem, built by overriding BaseChatActivity's hooks.
 * It plugs in the guide's bottom bar, input panels, list header and footer, all on the problem
 * event bus. It loads data with HospGuideDetailOperation and sends posts with
 * AppendHospGuideOperation. The title follows the doctor name from the launch extras, then from
 * ChatState events.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds.IdRes2;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.BaseChatActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.chat.ChatState;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "activity_hosp_guide_detail")
public class HospGuideProblemDetailActivity extends BaseChatActivity {

    /**
     * Filled from the "f5" extra by the generated processor and may stay null, which the title
     * logic handles.
     */
    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @Override
    protected boolean isProblemMine() {
        return true;
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // An empty or absent name falls back to a generic title rather than showing the suffix
        // alone.
        setTitle(!TextUtils.isEmpty(mDoctorName) ? mDoctorName + "医生" : "问题详情");
    }

    @Override
    protected void initSubModules() {
        super.initSubModules();
        HospGuideBottomFragment.init(getSupportFragmentManager(), getBottomBarId(), getProblemEventBus());
    }

    @Override
    protected void initInputBottomBar(int rootId, String problemId, EventBus eventBus) {

        // The text input fragment goes into the bar root and gets the chat list view, and the four
        // panels below all share the expand container id and the same event bus.
        HospGuideInputFragment.init(getSupportFragmentManager(), rootId, "", eventBus).setListView(getListView());

        int expandButtomId = IdRes2.hosp_guide_layout_expand_bottom;

        MyProblemVoiceFragment.init(getSupportFragmentManager(), expandButtomId,
                IdRes2.hosp_guide_layout_indicator, eventBus);

        MPImagePickerFragment.init(getSupportFragmentManager(), expandButtomId, eventBus);

        MPEmojiPickerFragment.init(getSupportFragmentManager(), expandButtomId, eventBus);

        HospGuideMoreFragment.init(getSupportFragmentManager(), expandButtomId, eventBus);
    }


    @Override
    protected int getBottomBarId() {
        return IdRes2.hosp_guide_layout_bottom_bar;
    }

    @Override
    protected void initListHeader(int rootId, EventBus eventBus) {
        HospGuideProblemListHeaderFragment.init(rootId, eventBus);
    }

    @Override
    protected void initListFooter(int rootId, EventBus eventBus) {
        HospGuideProblemListFooterFragment.init(rootId, eventBus);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(
            int nCommand, int nWhat, boolean bHasHeader) {
        // The command, what and header arguments are ignored, so every load requests the detail of
        // the current problem id.
        return new HospGuideDetailOperation(getProblemId(), getWebOperationCallback());
    }

    @Override
    protected void setAd() {
    }

    @Override
    protected boolean needShowPostUnsentAlert() {
        return true;
    }

    @Override
    protected void commitProblems(ProblemPost post) {

        // The append operation takes a list, so the single post is wrapped in one. Its status is
        // changed to 49 before the operation is queued, and the callback is built around that
        // post.
        ArrayList<ProblemPost> postList = new ArrayList<ProblemPost>(0);
        postList.add(post);
        post.setStatus(49);
        CommitResultCallback callback = new CommitResultCallback(post);

        getScheduler().sendOperation(new AppendHospGuideOperation(getProblemId(), postList, callback));

    }

    public void onEventMainThread(ChatState state){
        // Runs for each ChatState event. Only a non-empty doctor name from the problem detail
        // replaces the title, so an empty one keeps the current title.
        if (!TextUtils.isEmpty(getProblemDetail().getDoctor().mName)) {
            mDoctorName = getProblemDetail().getDoctor().mName;
            setTitle(mDoctorName + "医生");
        }
    }
}
