/*
 * Shows a screen where the user writes a question, picks which patient profile it concerns and can
 * attach images before submitting it. On creation it fills the text from intent arguments, wires
 * the bottom buttons and the profile label, and fetches patient profiles behind a loading dialog.
 * onSubmit runs its checks in a fixed order. Questions with images go through
 * uploadImageAndCreateFreeProblem first, while text-only questions go to createFreeProblem either
 * directly or after a keyword prompt. onSubmit, createFreeProblem and onStop share mLeaveReason,
 * so a failed or abandoned submission is recorded when the screen stops.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.GarsavioDoctor.e.ah;
import me.garsavio.GarsavioDoctor.f.ac;
import me.garsavio.GarsavioDoctor.m.c.e;
import me.garsavio.GarsavioDoctor.m.m;
import me.garsavio.GarsavioDoctor.m.q;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_start_ask)
public class StartAskActivity extends CYSupportNetworkActivity {

	/**
	 * Prefilled question text stored under intent key "hp12"; onContinueCreate applies it only
	 * when it is non-empty.
	 */
	@IntentArgs(key = "hp12")
	private String mContent;
	/**
	 * Image path stored under intent key "g8"; onContinueCreate adds it to the grid only when it
	 * does not start with "http".
	 */
	@IntentArgs(key = "g8")
	private String mImageUrl;

	@ViewBinding(id = R.id.start_ask_root_layout)
	View mRootView;
	@ViewBinding(id = R.id.start_ask_tv_target_user)
	protected TextView mTargetUserView;
	@ViewBinding(id = R.id.start_ask_edit_content)
	protected EditText mContentEdit;
	@ViewBinding(id = R.id.start_ask_layout_click1)
	private LinearLayout mClick1View;
	@ViewBinding(id = R.id.start_ask_layout_click)
	private LinearLayout mClickView;

	@ViewBinding(id = R.id.start_ask_fragment_upload_image)
	protected UploadImageGridViewFragment mUploadImageFragment;

	@ViewBinding(id = R.id.start_ask_rb_keyboard)
	protected RadioButton mKeyboardButton;
	@ViewBinding(id = R.id.start_ask_rb_picture)
	protected RadioButton mPictureButton;
	@ViewBinding(id = R.id.start_ask_rb_voice)
	protected RadioButton mVoiceButton;

	/**
	 * Stays null until a profile is chosen. onSubmit refuses to submit while it is null, and
	 * createFreeProblem sends it with the question.
	 */
	public me.garsavio.GarsavioDoctor.e.ah mCurrentProfileInfo;// 针对谁提问
	/**
	 * Rows shown in the name popup. It may be null, and updateNamePopWindow then shows only the
	 * add row. It is reloaded from ac's local data after request 144.
	 */
	public ArrayList<me.garsavio.GarsavioDoctor.e.ah> mPatientProfileInfoList;

	PopupWindow mNamePopWindow; // 针对谁提问的pop
	int mHeightDifMax = 0;
	boolean isSoftKeyBoardShow = false;

	/**
	 * onStop records this reason when it is non-empty. onSubmit sets it when a check fails, and
	 * the keyword prompt also sets it.
	 */
	private String mLeaveReason = null; // 默认字段;

	/**
	 * Unchecks the picture and voice buttons and posts bu on the edit field after 200 ms. onResume
	 * calls it each time the screen comes back.
	 */
	final void delayShowSoftkeyboard() {
		mPictureButton.setChecked(false);
		mVoiceButton.setChecked(false);
		mContentEdit.postDelayed(new bu(this), 200);
	}

	/**
	 * Shows a loading dialog tagged "patient_profile_info_dlg" and asks ac for remote data, with
	 * bz as the callback. It runs at creation and again when request 21 returns OK.
	 */
	private void fetchPatientInfo() {
		showDialog(R.string.loading, "patient_profile_info_dlg");
		ac.getInstance().getRemoteData(this, new bz(this));
	}

	/**
	 * Builds the last popup row from the profile cell layout, setting only the name text; the
	 * detail text keeps whatever the layout inflates.
	 */
	private View getAddOtherPeopleView() {
		View view = getLayoutInflater().inflate(R.layout.cell_start_ask_user_detail, null);
		TextView tvName = (TextView) view.findViewById(R.id.cell_start_ask_user_detail_tv_name);
		tvName.setText("添加我关心的人");
		view.setOnClickListener(new bq(this));
		return view;
	}

	/**
	 * Builds one popup row per profile, with the name in the first text view and gender and age
	 * formatted through start_ask_ask_user_detail in the second. bp receives the profile, so the
	 * click knows which profile was picked.
	 */
	private View getNameItemView(final me.garsavio.GarsavioDoctor.e.ah pInfo) {
		View view = getLayoutInflater().inflate(R.layout.cell_start_ask_user_detail, null);
		TextView tvName = (TextView) view.findViewById(R.id.cell_start_ask_user_detail_tv_name);
		TextView tvDet = (TextView) view.findViewById(R.id.cell_start_ask_user_detail_tv_detail);
		tvName.setText(pInfo.getPatientName());
		view.setOnClickListener(new bp(this, pInfo));
		tvDet.setText(getString(R.string.start_ask_ask_user_detail, pInfo.getGender(), pInfo.getPatientAge()));
		return view;
	}

	/**
	 * Builds a full-width divider 1 dp tall, converted to pixels for the current screen density.
	 */
	private View getSplitLineView() {
		View view = new View(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, me.garsavio.GarsavioDoctor.Utility.at.dpToPx(
				this, 1.0f)));
		view.setBackgroundColor(getResources().getColor(R.color.divider_darker));
		return view;
	}

	/**
	 * Returns true at the first keyword from start_ask_keyword that appears as a substring; for
	 * example, a keyword "ab" matches "xaby". An empty array returns false.
	 */
	private boolean hasKeyword(String problemString) {
		String[] keywordsList = getResources().getStringArray(R.array.start_ask_keyword);
		boolean hasKeyword = false;
		for (String keyword : keywordsList) {
			if (problemString.contains(keyword)) {
				hasKeyword = true;
				break;
			}
		}
		return hasKeyword;
	}

	final void hideSoftKeyboard() {
		au.hideSoftInput(this);
	}

	/**
	 * Gives each of the three radio buttons its own listener and installs bo as the fragment's
	 * cancel listener, so the fragment must already be bound.
	 */
	private void initBottomButtons() {
		mKeyboardButton.setOnClickListener(new ca(this));
		mVoiceButton.setOnClickListener(new cb(this));
		mPictureButton.setOnClickListener(new cd(this));
		mUploadImageFragment.setOnCancelListener(new bo(this));
	}

	/**
	 * Rebuilds the popup from scratch on each call and replaces mNamePopWindow. The layout is a
	 * divider, then each profile row followed by a divider, then the add row and a final divider.
	 * Two profiles give seven children; a null list gives three.
	 */
	final void updateNamePopWindow() {
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.WHITE);
		linearLayout.addView(getSplitLineView());
		if (mPatientProfileInfoList != null) {
			for (ah patientInfo : mPatientProfileInfoList) {
				linearLayout.addView(getNameItemView(patientInfo));
				linearLayout.addView(getSplitLineView());
			}
		}
		linearLayout.addView(getAddOtherPeopleView());
		linearLayout.addView(getSplitLineView());
		scrollView.addView(linearLayout);
		mNamePopWindow = new PopupWindow(scrollView, android.widget.ScrollView.LayoutParams.MATCH_PARENT,
				android.widget.ScrollView.LayoutParams.WRAP_CONTENT, false);
		// The window gets a transparent background drawable so that, together with the focusable
		// and outside-touchable settings, a touch outside the popup closes it.
		mNamePopWindow.setBackgroundDrawable(new ColorDrawable(0));
		mNamePopWindow.setFocusable(true);
		mNamePopWindow.setOutsideTouchable(true);
		mNamePopWindow.update();
	}

	/**
	 * Uploads every selected image before the question is created; bs keeps the problem text so it
	 * can be used once the upload reports back.
	 */
	private void uploadImageAndCreateFreeProblem(ArrayList<String> imagesPathList, String problem) {
		bs oniqListener = new bs(this, problem);

		List<q> list = new ArrayList<q>();
		for (String imagePath : imagesPathList) {
			list.add(new q(imagePath.replace("file://", ""), 67));
		}

		showProgressDialog("正在上传图片");
		m.uploadMedia(list, oniqListener, this);
	}

	/**
	 * imagesPath is null for text-only questions. The request is sent as a blocking operation with
	 * a progress message.
	 */
	protected void createFreeProblem(String[] imagesPath, String problem) {
		bt oniqListener = new bt(this, problem);
		e createFreeProblem = new e(-1, imagesPath, problem, mCurrentProfileInfo, oniqListener);

		getScheduler().sendBlockOperation(this, createFreeProblem, "正在提交问题");
		UsageInfoUploadService.recordUsageInfo("tiwen", "wenti", "tijiao");
		mLeaveReason = null; // 设置leave reason为空，避免onStop时再上传；
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 144 returns a chosen profile under "m8". The list is reloaded from local data
		// even when no profile comes back; a returned profile is marked selected in ac and shown
		// in the label.
		if (144 == requestCode && resultCode == RESULT_OK) {
			mPatientProfileInfoList = (ArrayList<ah>) ac.getInstance().getLocalData(); // 获取本地数据;
			me.garsavio.GarsavioDoctor.e.ah profileInfo = (me.garsavio.GarsavioDoctor.e.ah) data.getSerializableExtra("m8");
			if (profileInfo != null) {
				mCurrentProfileInfo = profileInfo;
				ac.getInstance().setSelected(mCurrentProfileInfo.getPatientId());
				mTargetUserView.setText(getString(R.string.start_ask_ask_for_who, mCurrentProfileInfo.getPatientName()));
			}
		} else if (21 == requestCode && resultCode == RESULT_OK) {
			fetchPatientInfo();
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.start_ask_title);

		getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.start_ask_submit),
				new bn(this));
		getCYSupportActionBar().showNaviBtn(true);

		if (!TextUtils.isEmpty(mContent)) {
			mContentEdit.setText(mContent);
		}
		// Placeholder target text until a profile is picked.
		mTargetUserView.setText(getString(R.string.start_ask_ask_for_who, "谁"));
		mTargetUserView.setOnClickListener(new bv(this));
		mClick1View.setClickable(true);
		mClickView.setClickable(true);
		mClick1View.setOnClickListener(new bw(this));
		mClickView.setOnClickListener(new bx(this));

		if (!TextUtils.isEmpty(mImageUrl) && !mImageUrl.startsWith("http")) {
			mUploadImageFragment.addImagePath(mImageUrl);
		}

		mContentEdit.requestFocus();
		initBottomButtons();
		fetchPatientInfo();
		// by is notified on each global layout pass of the root view.
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new by(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first start, so returning from login or the profile
		// screen also resets the radio buttons.
		delayShowSoftkeyboard();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Logs a leave only when a failed check or the keyword prompt left a reason set.
		if (!TextUtils.isEmpty(mLeaveReason))
			UsageInfoUploadService.recordUsageInfo("tiwen", "leave", mLeaveReason);
	}

	/**
	 * Runs the checks in this order and returns early on the first failure: logged in, profile
	 * chosen, text not empty, and at least 10 characters after trimming.
	 */
	protected void onSubmit() {
		if (!hasLoggedIn()) {
			UsageInfoUploadService.recordUsageInfo("tiwen", "zhuce", "");
			// Passes request code 21 to NV.or; onActivityResult refetches the profiles when
			// request 21 returns OK.
			NV.or(this, 21, GarsavioLoginActivity40.class);
			return;
		}

		if (mCurrentProfileInfo == null) {
			showToast(getString(R.string.problem_init_no_user), 0, Gravity.CENTER);
			mLeaveReason = "nouser";
			UsageInfoUploadService.recordUsageInfo("tiwen", "tiwen", mLeaveReason);
			return;
		}

		String problemString = mContentEdit.getText().toString().trim();

		if (TextUtils.isEmpty(problemString)) {
			showToast(getString(R.string.problem_init_input_empty_msg), 0, Gravity.CENTER);
			mLeaveReason = "nocontent";
			UsageInfoUploadService.recordUsageInfo("tiwen", "tiwen", mLeaveReason);
			return;
		}
		// Length is counted after trimming, so "  headache  " counts as 8 characters and is
		// rejected.
		if (problemString.length() < 10) {
			showToast(getString(R.string.problem_init_input_short_msg), 0, Gravity.CENTER);
			mLeaveReason = "less10";
			UsageInfoUploadService.recordUsageInfo("tiwen", "tiwen", mLeaveReason);
			return;
		}

		// Any selected image sends the question through the upload path, so the keyword prompt is
		// skipped.
		if (mUploadImageFragment.getImagePathList().size() > 0) {
			uploadImageAndCreateFreeProblem(mUploadImageFragment.getImagePathList(), problemString);
			return;
		}

		// A text-only question that matches a keyword gets a dialog with submit and upload choices
		// instead of being sent at once; br keeps the text.
		if (hasKeyword(problemString)) {
			showDialog((new AlertDialogFragment()).setTitle("提问帮助").setMessage("有关皮肤的问题建议上传图片，以便医生更好的帮您解答问题")
					.setButtons("提交问题", "上传图片").setOnButtonClickListener(new br(this, problemString)), "");
			// Stays set, so onStop records it unless createFreeProblem clears it first.
			mLeaveReason = "chuanphoto";
		} else {
			createFreeProblem(null, problemString);
		}

	}
}
