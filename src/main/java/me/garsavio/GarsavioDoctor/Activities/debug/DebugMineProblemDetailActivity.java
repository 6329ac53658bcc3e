/*
 * Debug screen that sends problem and chat operations through the activity's network scheduler. A
 * six-row list maps each row to one action: create a problem, post as a user, post as a doctor,
 * log in, take the problem, or run a five-round fake chat. Posts are numbered by a shared counter
 * and stamped with the current time. The three chat callbacks are built once per activity with a
 * reference to it. fakeChat resets the round counters and then starts with either a new problem or
 * a doctor post.
 */
package me.garsavio.GarsavioDoctor.Activities.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.model.data.ProblemPostCreator;
import me.garsavio.model.data.ReplyCommitter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.CreateProblemOperation;
import me.garsavio.model.network.weboperations.UserPostOperation;

public class DebugMineProblemDetailActivity extends CYSupportNetworkActivity
		implements OnItemClickListener {

	/**
	 * The problem id comes from the "f1" intent extra; when it is empty, fakeChat first creates a
	 * problem.
	 */
	@IntentArgs(key = "f1")
	String mProblemId;
	@ViewBinding(idStr = "test_list")
	private ListView mLv;

	/**
	 * The clinic id is fixed at 1. mPostId starts at 0 and is raised before each post, so the
	 * first post is numbered 1 and later ones are 2, 3 and so on.
	 */
	private int mClinicId = 1, mPostId;

	/**
	 * Round counters for fakeChat: the answers done so far and the target count, which is set to 5
	 * by the last row.
	 */
	Integer mAnswerTimes = 0, mTotleTimes = 0;

	NetworkOperation.OperationCallback createChatCallback = new CreateChatCallback(this);

	NetworkOperation.OperationCallback docChatCallback = new DocChatCallback(this);
	NetworkOperation.OperationCallback userChatCallback = new UserChatCallback(this);


	private void createProblem(final NetworkOperation.OperationCallback callback) {
		ArrayList<ReplyCommitter> commitList = new ArrayList<ReplyCommitter>();

		// The counter is shared with userPost, so numbers keep rising across both kinds of post
		// within one activity instance.
		mPostId++;
		commitList.add(ProblemPostCreator.LocaltProblemTextPost(getCurTime(),
				mPostId));

		CreateProblemOperation op = new CreateProblemOperation("", mClinicId,
				null, "n", commitList, callback);
		getScheduler().sendOperation(op);
	}

	final void docPost(final NetworkOperation.OperationCallback callback) {
		DocPostOperation op = new DocPostOperation(this, getCurTime(), callback);
		getScheduler().sendOperation(op);
	}

	private void docTakeProblem(final NetworkOperation.OperationCallback callback) {
		DocTakeProblemOperation op = new DocTakeProblemOperation(this, callback);
		getScheduler().sendOperation(op);
	}

	private void fakeChat(int times) {


		mAnswerTimes = 0;
		mTotleTimes = times;

		// An empty or missing id starts the chain by creating a problem; otherwise it starts with
		// a doctor post on the existing problem.
		if (TextUtils.isEmpty(mProblemId)) {
			createProblem(createChatCallback);
		} else {
			docPost(docChatCallback);
		}

	}

	private String getCurTime() {
		// The timestamp uses a two-digit year and 24-hour time, to the second, in the device's
		// default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		String stageDate = sdf.format(new Date(System
				.currentTimeMillis()));
		return stageDate;
	}

	private void login() {
		LoginCallback loginCallback = new LoginCallback(this);
		LoginOperation loginOperation = new LoginOperation(this, "demo_doctor", "PASSWORD_PLACEHOLDER",
				loginCallback);
		getScheduler().sendOperation(loginOperation);
	}

	final void userPost(final NetworkOperation.OperationCallback callback) {
		ArrayList<ReplyCommitter> commitList = new ArrayList<ReplyCommitter>();

		mPostId++;
		commitList.add(ProblemPostCreator.LocaltProblemTextPost(getCurTime(),
				mPostId));

		UserPostOperation op = new UserPostOperation(mProblemId, commitList,
				callback);
		getScheduler().sendOperation(op);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_mine_problem_detail);
		ViewBinder.bindView(this, this);
		// The order of these labels must match the position checks in onItemClick.
		String[] data = { "create", "user", "doc", "login", "take", "5 post" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);

		mLv.setAdapter(adapter);
		mLv.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			// A problem created from this row has no callback, so nothing follows when it
			// finishes.
			createProblem(null);
		} else if (position == 1) {
			userPost(new DefaultChatCallback(this));
		} else if (position == 2) {
			docPost(new DefaultChatCallback(this));
		} else if (position == 3) {
			login();
		} else if (position == 4) {
			docTakeProblem(new DefaultChatCallback(this));
		} else if (position == 5) {
			fakeChat(5);
		}
	}

}
