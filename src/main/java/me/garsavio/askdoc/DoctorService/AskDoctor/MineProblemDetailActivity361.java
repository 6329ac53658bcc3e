/*
 * Runs a problem detail screen that is marked as requiring login and is registered under a URL
 * route, on top of MineBaseProblemDetailActivity. Setup connects the action bar, header, main,
 * footer, bottom-bar and input sub-modules to one shared problem event bus. The problem status
 * comes from intent extras or from saved state. Network results come back through
 * operationExecutedSuccess and the post-commit callback, which can post an ask-more request or
 * defer it in mNeedFirstAskTriggered until an AskMoreEvent arrives. Pressing back can close an
 * open panel, return a changed status to the caller, or stop to warn about an unsent post.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ActionBarModule;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.AskMoreEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ExitEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MainModule;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemChoosePhotoDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemDocBottomFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemListHeaderFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemMoreFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemNoAnswerFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemThankDocFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.MyProblemVoiceFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemAction;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemUpdateEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ReassessFooterFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.TriageModifyFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.UnpostProblemHelper;
import me.garsavio.askdoc.DoctorService.ProblemReview.ProblemReviewModule;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.user.User;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ProblemPostOperation;
import me.garsavio.widget.toast.ToastBuilder;
import me.garsavio.widget.dialog.AlertDialogFragment;

@LoginRequired
@ContentView(idStr = "activity_my_problem_detail_361")
@URLRegister(url="garsavio://problem/mine/")
public class MineProblemDetailActivity361 extends MineBaseProblemDetailActivity {

	/**
	 * Set from the "is_phone_ask" extra in parseExtras and copied into every ProblemUpdateEvent;
	 * it stays false when the intent has no extras.
	 */
	private boolean mIsPhoneAsk = false;
	/**
	 * Set from the "ask_add_comment" extra and likewise carried on each ProblemUpdateEvent.
	 */
	private boolean mIsAddComment = false;
	/**
	 * Deferred ask-more flag. It is set when a result calls for ask-more but the request is held
	 * back, and cleared when the AskMoreEvent handler posts it, so one set yields at most one
	 * request.
	 */
	private boolean mNeedFirstAskTriggered = false;

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		// After the base setup, a status saved by onSaveInstanceState is written back onto
		// mProblemDetail, so a recreated activity keeps its last status.
		if(savedInstanceState != null && savedInstanceState.containsKey("h0")){
			int problemStatus = savedInstanceState.getInt("h0");
			mProblemDetail.setProblemStatus(problemStatus);
		}
		setTitle("问题详情");
		// Registering here lets the onEventMainThread handlers below receive AskMoreEvent and
		// ImageSelectedEvent from the problem bus.
		getProblemEventBus().register(this);
		getListView().setLoadMoreEnabled(true);
		getListView().getLoadMoreFooterView().hideHint();
		getListView().setOnItemLongClickListener(new LongClickListener(this));
		if (mSearchKey != null)
			UnpostProblemHelper.clearUnpostProblem(this, getProblemId());
	}

	@Override
	protected void initSubModules() {
		super.initSubModules();
		EventBus problemEventBus = getProblemEventBus();

		initActionBar();

		// TriageModifyFragment and ProblemReviewModule are given the same fixed-header container.
		int fixedHeaderLayoutId = AppResourceIds.id.myproblem_layout_fixed_header;
		TriageModifyFragment.init(fixedHeaderLayoutId, problemEventBus);
		ProblemReviewModule.init(fixedHeaderLayoutId, problemEventBus);
		MainModule.init(this,AppResourceIds.id.myproblem_layout_main, problemEventBus);
		// The doc-bottom and thank-doc fragments share the container returned by getBottomBarId.
		MyProblemDocBottomFragment.init(getSupportFragmentManager(), getBottomBarId(), problemEventBus);
		MyProblemThankDocFragment.init(getSupportFragmentManager(), getBottomBarId(), problemEventBus);
	}

	@Override
	protected int getBottomBarId() {
		return AppResourceIds.id.myproblem_layout_bottom_bar;
	}

	@Override
	protected void initListHeader(int layout, EventBus eventBus) {
		MyProblemListHeaderFragment.init(layout, eventBus, false);
	}

	@Override
	protected void initListFooter(int layout, EventBus eventBus) {
		ReassessFooterFragment.init(layout, eventBus);
		MyProblemNoAnswerFragment.init(this, layout, eventBus);
	}

	protected void initActionBar() {
		ActionBarModule.init(this, getProblemEventBus());
	}

	@Override
	protected void initInputBottomBar(int layout, String sendButtonTitle, EventBus eventBus) {
		super.initInputBottomBar(layout, sendButtonTitle, eventBus);
		// The voice and more panels share the expand-bottom container; onBackPressed counts that
		// container's children to decide whether back closes a panel.
		int otherMainModuleId = AppResourceIds.id.myproblem_layout_expand_bottom;
		MyProblemVoiceFragment.init(getSupportFragmentManager(), otherMainModuleId, AppResourceIds.id.myproblem_layout_indicator, eventBus);
		MyProblemMoreFragment.init(getSupportFragmentManager(), otherMainModuleId, eventBus);
		MyProblemChoosePhotoDialog.init(this, getProblemEventBus(), false)
				.setMessage("您上传的照片只有解答您问题的医生可见")
				.setMessageDrawableLeft(getResources().getDrawable(AppResourceIds.drawable.myproblem_icon_safe));
	}

	/**
	 * Acts only if the flag was set, marks the request as not coming from the more bottom bar, and
	 * clears the flag, so later AskMoreEvents post nothing.
	 */
	public void onEventMainThread(AskMoreEvent askMoreEvent) {
		if (mNeedFirstAskTriggered) {
			ProblemAction.AskMoreRequest askMoreRequest = new ProblemAction.AskMoreRequest(ProblemAction.AskMoreType.AskMore);
			askMoreRequest.mFromMoreBottomBar = false;
			getProblemEventBus().post(askMoreRequest);
			mNeedFirstAskTriggered = false;
		}
	}

	@Override
	public void onEventMainThread(MyProblemChoosePhotoDialog.ImageSelectedEvent imageSelectedEvent) {
		super.onEventMainThread(imageSelectedEvent);
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();
		Bundle extras = this.getIntent().getExtras();
		// Without extras the fields keep their defaults; with extras, a missing status becomes -1
		// and need-assess defaults to true.
		if (extras != null) {
			setProblemStatus(extras.getInt("h0", -1));
			setIsNeedAssess(extras.getBoolean("problem_need_assess", true));
			mIsPhoneAsk = extras.getBoolean("is_phone_ask");
			mIsAddComment = extras.getBoolean("ask_add_comment");
		}
	}

	@Override
	protected void loadDataList(boolean showDialog, boolean showFailDialog) {
		// Statuses 0 and 8 skip loading entirely. Any other value goes to the base loader,
		// including -1 when no status was passed. This also applies to the reload triggered from
		// onActivityResult.
		if (getProblemStatus() != 0
				&& getProblemStatus() != 8)
			super.loadDataList(showDialog, showFailDialog);
	}

	@Override
	protected ProblemUpdateEvent createProblemUpdateEvent() {
		ProblemUpdateEvent updateEvent = super.createProblemUpdateEvent();
		updateEvent.isNewCreated = this.mIsNewCreated;
		updateEvent.isPhoneAsk = mIsPhoneAsk;
		updateEvent.isAddComment = mIsAddComment;
		return updateEvent;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onContinueCreate under the same key.
		outState.putInt("h0", getProblemStatus());
	}

	private void removeAllFragments(){
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> fragments = fm.getFragments();
		if(fragments == null || fragments.isEmpty()) return;
		FragmentTransaction transaction = fm.beginTransaction();

		for(Fragment fragment : fm.getFragments())
			transaction.remove(fragment);

		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// If a panel sits in the expand-bottom container, back only posts an ExitEvent and the
		// activity stays open.
		if (((ViewGroup) findViewById(AppResourceIds.id.myproblem_layout_expand_bottom)).getChildCount() > 0) {
			getProblemEventBus().post(new ExitEvent());
		} else {
			// A result is set only when the status changed, using code 32768 with the status and
			// the need-assess flag.
			if(this.isProblemStatusChanged()) {
				Intent intent = new Intent();
				intent.putExtra("h0", getProblemStatus());
				intent.putExtra("problem_need_assess", this.isNeedAssess());
				setResult(32768, intent);
			}

			// The first failed post with content type 67 opens the unsent-post dialog and returns
			// early, so super.onBackPressed is not reached on this press.
			for (ProblemPost post : getFailedPosts()) {
				if (post.getContentType() == 67) {
					AlertDialogFragment alertDialog = new AlertDialogFragment();
					alertDialog.setTitle(this.getString(AppResourceIds.string.myproblem_has_unsent_post_title))
							.setMessage(this.getString(AppResourceIds.string.myproblem_has_unsent_post_msg))
							.setButtons(this.getString(AppResourceIds.string.myproblem_stay_here), this.getString(AppResourceIds.string.myproblem_drop_post))
							.setOnButtonClickListener(new ButtonClickListener(this, alertDialog));
					showDialog(alertDialog, "");
					return;
				}
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 reloads without a progress dialog but with the failure dialog. Code 1280
		// with RESULT_OK and data shows a non-empty "z13" string as a 3-second toast. Every other
		// case, including a 1280 that fails those checks, goes to the base class.
		if (requestCode == 0) {
			this.loadDataList(false, true);
		} else if (requestCode == 1280 && resultCode == RESULT_OK && data != null) {
			String toastString = data.getStringExtra("z13");
			if (!TextUtils.isEmpty(toastString)) {
				new ToastBuilder(this).setShowDuration(3000L).setAnimationDuration(3000L).setMessage(toastString).show();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void commitProblems(ProblemPost post) {
		// Each commit sends a one-item list. The post's status is set to 49 before the operation
		// is queued, and the callback receives the same post.
		ArrayList<ProblemPost> posts = new ArrayList<ProblemPost>(0);
		posts.add(post);
		post.setStatus(49);
		getScheduler().sendOperation(
				new ProblemPostOperation(
						this.getProblemId(), posts, null, new CommitProblemCallback(post)));
	}

	@Override
	protected boolean isMember() {
		// While the status is still 0, extras are parsed again first. The result is true when
		// either isVip or isHasFree is true for the current user.
		if (getProblemStatus() == 0) {
			parseExtras();
		}
		User user = User.getUser(this.getApplicationContext());
		return user.isVip() || user.isHasFree();
	}

	@Override
	public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult ret) {
		// Read before super handles the response, so it reflects the detail as it was before this
		// result.
		final boolean isFirstLoad = mProblemDetail.isNoneProblemDetail();
		// The load-more state is ended on success here and on failure below.
		getListView().onLoadMoreComplete();
		super.operationExecutedSuccess(op, ret);

		// The flag is always set here. AskMoreEvent is posted at once only when the triage
		// fragment will not show. That event reaches the handler above, which sees the flag and
		// posts the request. Otherwise the flag waits for a later AskMoreEvent.
		if (mProblemDetail.isTriggerAskMore() && !mProblemDetail.isOnlineReferral()) {
			mNeedFirstAskTriggered = true;

			if (!TriageModifyFragment.needShow(mProblemDetail, mIsNewCreated, isFirstLoad)) {
				getProblemEventBus().post(new AskMoreEvent());
			}
		}
	}

	@Override
	public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
		getListView().onLoadMoreComplete();
		super.operationExecutedFailed(operation, exception);
	}

	/**
	 * Adds a first-post toast and ask-more handling on top of PostCommitListener for a single
	 * committed post.
	 */
	private final class CommitProblemCallback extends MineBaseProblemDetailActivity.PostCommitListener {

		private CommitProblemCallback(ProblemPost post) {
			super(post);
		}

		@Override
		public final void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult ret) 
		{
			// Checked before the base callback runs, for statuses 0 and 8, the same two that
			// loadDataList skips.
			if (getProblemStatus() == 0 || getProblemStatus() == 8) {
				showToast(AppResourceIds.string.myproblem_first_post_toast);
			}
			super.operationExecutedSuccess(op, ret);

			if (ret != null && ret.getData() != null) {
				if (ret.getData() instanceof ProblemPostOperation.PostResult) {
					ProblemPostOperation.PostResult postResult = (ProblemPostOperation.PostResult)ret.getData();
					if (postResult.mTriggerAskMore && !mProblemDetail.isOnlineReferral()) {
						// With no fragment under the triage tag, the request is posted
						// immediately. If the triage fragment is present, only the flag is set, so
						// the request waits for an AskMoreEvent.
						if (getSupportFragmentManager().findFragmentByTag(TriageModifyFragment.getTagName()) == null) {
							ProblemAction.AskMoreRequest askMoreRequest = new ProblemAction.AskMoreRequest(ProblemAction.AskMoreType.AskMore);
							askMoreRequest.mFromMoreBottomBar = false;
							getProblemEventBus().post(askMoreRequest);
						} else {
							mNeedFirstAskTriggered = true;
						}
					}
				}
			}
		}

		@Override
		public final void operationExecutedFailed(NetworkOperation op, Exception ex) {
			super.operationExecutedFailed(op, ex);
		}
	}

}
