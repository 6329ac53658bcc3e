/*
 * A dialog that collects a question, a sex and an age about one wear record and submits them as a
 * problem. initView passes this dialog to listeners on the sex, cancel and OK buttons. onCommit
 * checks login and inputs, then createFreeProblem sends a CreateWearProblemOperation through the
 * host activity's scheduler as a blocking operation with a progress message. onSuccess opens the
 * screens that lead to the new problem.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemHistoryActivity600;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class WearAskDialog extends DialogFragment {

	@ViewBinding(id = R.id.wear_ask_edittext_content)
	EditText mContentEdit;

	@ViewBinding(id = R.id.wear_ask_edittext_age)
	TextView mAgeEdit;

	@ViewBinding(id = R.id.wear_ask_button_male)
	TextView mMaleButton;

	@ViewBinding(id = R.id.wear_ask_button_female)
	TextView mFemaleButton;

	@ViewBinding(id = R.id.wear_ask_button_cancel)
	TextView mCancelButton;

	@ViewBinding(id = R.id.wear_ask_button_ok)
	TextView mOkButton;

	/**
	 * Stays null until a sex is chosen. onCommit refuses to submit while it is null;
	 * createFreeProblem relies on that check, because unboxing null would throw.
	 */
	Boolean mIsMale = null;

	/**
	 * The ids are restored from the arguments in onCreate, so they survive the system rebuilding
	 * the dialog through the no-arg constructor.
	 */
	private int mTypeId;

	private int mRecordId;

	/**
	 * Holds the last toast so that a new message replaces it instead of queuing behind it.
	 */
	private Toast mToast;

	/**
	 * For the system to rebuild the dialog; onCreate takes the ids back from the arguments.
	 */
	public WearAskDialog() {
	}

	/**
	 * The ids go into both the fields and the arguments; only the argument copy survives
	 * recreation.
	 */
	public WearAskDialog(int typeId,int recordId) {
		this.mTypeId = typeId;
		this.mRecordId = recordId;
		Bundle args = new Bundle();
		args.putInt("typeId", typeId);
		args.putInt("recordId", recordId);
		setArguments(args);
	}

	private void createFreeProblem(String content) {

		CreateProblemCallback mCreateProblemOpCallBack = new CreateProblemCallback(this);
		
		// The age is sent as trimmed text and is never parsed; onCommit has already rejected an
		// empty age.
		String age = mAgeEdit.getText().toString().trim();

		// The sex is sent as 男 when mIsMale is true and 女 otherwise.
		me.garsavio.GarsavioDoctor.Modules.Wear.Operations.CreateWearProblemOperation op =
				new me.garsavio.GarsavioDoctor.Modules.Wear.Operations.CreateWearProblemOperation(
				mTypeId, mRecordId, content, mIsMale?"男":"女", 
				age, mCreateProblemOpCallBack);

		((CYSupportNetworkActivity) getActivity()).getScheduler()
				.sendBlockOperation(getActivity(), op, "正在提交问题");

	}

	private void initView() {

		mMaleButton.setOnClickListener(new MaleClickListener(this));
		mFemaleButton.setOnClickListener(new FemaleClickListener(this));

		mCancelButton.setOnClickListener(new CancelClickListener(this));

		mOkButton.setOnClickListener(new OkClickListener(this));

	}

	/**
	 * The checks run in order: login, then empty content, then content under 10 characters after
	 * trimming, then sex, then age. For example, " my wrist " trims to 8 characters and is
	 * rejected. Each failure either leaves for login or shows a toast, and returns without sending
	 * anything.
	 */
	final void onCommit(){
			
			// if not logged in, go to login activity
			if (!me.garsavio.model.user.User.getUser(getActivity().getApplicationContext()).isLoggedIn()) {
				// The dialog stays open and nothing is submitted; the user must press OK again
				// after logging in.
				NV.o(this, GarsavioLoginActivity40.class);
				return;
			}

			// step 1. check inputs
			String content = mContentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				this.showToast(getString(R.string.problem_init_input_empty_msg));
				return;
			} else if (content.length()<10) {
			    this.showToast(getString(R.string.problem_init_input_short_msg));
				return;
			}
			if (mIsMale==null) {
			    this.showToast(getString(R.string.problem_init_no_sex));
				return;
			}
			String age = mAgeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(age)) {
			    this.showToast(getString(R.string.problem_init_no_age));
				return;
			}
			
			// step 2. create problem
			createFreeProblem(content);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // The width fills the screen and the height wraps the content; this is set here because
	    // the dialog's window exists by now.
	    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);

		setCancelable(true);

		// The arguments are absent when the no-arg constructor is used directly, which leaves both
		// ids at 0.
		if (getArguments() != null) {
			mTypeId = getArguments().getInt("typeId");
			mRecordId = getArguments().getInt("recordId");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated with no parent, and the supplied container is ignored.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_wear_ask_doctor, null);

		// Binding must come before initView, which dereferences the bound buttons.
		ViewBinder.bindView(view, this);

		initView();

		return view;
	}
	
    public void onSuccess(String problemId) {
        // Clears back to MainActivity2 with f0 set to 0, then opens the history screen, then the
        // problem detail with problemId and h0 set to 1, so the detail screen is launched last.
        NV.of(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity2.class, "f0", 0);
        NV.o(getActivity(), ProblemHistoryActivity600.class);
        NV.o(getActivity(), MineProblemDetailActivity.class, "f1", problemId, "h0", 1);
    }
    
	protected void showToast(String info) {
		// Cancelling the previous toast makes the newest message show at once.
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

}
