/*
 * Shows and edits one basic health profile record (gender, height, weight, age, smoking, drinking,
 * derived BMI and BMR) and the user's avatar. The first onResume loads or creates the record
 * through the shared manager, and each onResume renders it with updateViewByRecord. Every cell
 * click opens a choice dialog or a numeric dialog, each built with this fragment, so results come
 * back to the fragment that owns mEditingRecord. save writes the record to the local database and
 * then sends it to the server. Avatar changes go through uploadAndModifyPhoto, which uploads a
 * 200x200 scaled file, and modifyPhoto, which submits the new URL as a blocking operation.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Data40.EHR.BasicProfileRecord;
import me.garsavio.GarsavioDoctor.Dialog.ChoiceDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ak;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.G7Annotation.activity.G7Activity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(id = R.layout.fragment_ehr_health_profile)
public class HealthProfileFragment extends CYDoctorFragment {
	/**
	 * Tags passed to showDialog to name the dialog that is shown; the gender dialog uses
	 * DIALOG_GENDER.
	 */
	private static final String DIALOG_HEIGHT = "height";
	private static final String DIALOG_GENDER = "gender";

	/**
	 * Display patterns for the record values, e.g. height 178 gives "178 cm" and weight 72.46
	 * gives "72.5 kg".
	 */
	private static final String PATTERN_WEIGHT = "%.1f kg";
	private static final String PATTERN_HEIGHT = "%d cm";
	public static final int MAX_HEIGHT = 250;
	public static final int MIN_HEIGHT = 50;
	public static final int DEFAULT_HEIGHT = 178;
	
	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_gender)
	TextView mTxtGender;
	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_height)
	TextView mTxtHeight;
	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_weight)
	TextView mTxtWeight;
	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_age)
	TextView mTxtAge;
	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_smoke)
	TextView mTxtSmokes;
	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_drink)
	TextView mTxtDrinks;

	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_bmi)
	TextView mTxtBMI;
	@ViewBinding(id = R.id.fragment_ehr_health_profile_tv_bmr)
	TextView mTxtBMR;
	
	@ViewBinding(id = R.id.fragment_ehr_health_profile_iv_avatar)
	WebImageView mAvatarView;
	
	/**
	 * Stays null until the first onResume, so save does nothing before then. The height, weight
	 * and age handlers read it without a null check, so they rely on onResume having run.
	 */
	protected BasicProfileRecord mEditingRecord = null;
	
	/**
	 * 根据struct中存储的数据，更新界面上的数据
	 */
	protected void updateViewByRecord(BasicProfileRecord struct) {
		// Only the value 1 shows male; any other value shows female. Smoking and drinking below
		// follow the same rule and show "是" only for 1.
		mTxtGender.setText((struct.genderIsMale == 1) ? R.string.male : R.string.female); 
		mTxtHeight.setText(String.format(PATTERN_HEIGHT, struct.height));
		mTxtWeight.setText(String.format(PATTERN_WEIGHT, struct.weight));
		// Age is recomputed against the current clock on every render, so it can change between
		// renders without the record being edited.
		mTxtAge.setText(String.format("%d", struct.getAgeInYear(System.currentTimeMillis())));

		mTxtSmokes.setText(struct.smoke == 1 ? "是" : "否");
		mTxtDrinks.setText(struct.drink == 1 ? "是" : "否");

		// BMI and BMR come from the record itself and are shown with one decimal.
		mTxtBMI.setText(String.format("%.1f", struct.getBMI()));
		mTxtBMR.setText(String.format("%.1f", struct.getBMR()));
	}
	
	/**
	 * 将头像的文件上传到服务器。
	 */
	final void uploadAndModifyPhoto(String fileLocation) {
		// 将头像文件进行缩放
		fileLocation = me.garsavio.GarsavioDoctor.Utility.s.scaleImageTo(fileLocation, 200, 200);
		// Returns before the progress dialog is shown, so an empty path leaves no dialog to
		// dismiss.
		if(ak.isEmpty(fileLocation))
			return;
		r callback = new r(this);
		me.garsavio.GarsavioDoctor.m.q media = new me.garsavio.GarsavioDoctor.m.q(fileLocation, 67);
		((G7Activity)getActivity()).showProgressDialog(getString(R.string.uploading_hint));
		me.garsavio.GarsavioDoctor.m.m.uploadOneMedia(getAppContext(), media, callback);
	}
	
	/**
	 * 修改完头像后，提交到服务器，让其更新头像。
	 */
	final void modifyPhoto(String photoURL) {
		// The callback gets the fragment, the application context and the new URL. The task is
		// sent as a blocking operation with a progress message.
		s cb = new s(this, getAppContext(), photoURL);
		me.garsavio.GarsavioDoctor.Modules.CoinModule.v task = new me.garsavio.GarsavioDoctor.Modules.CoinModule.v(null, photoURL, cb);
		am utils = new am(getAppContext());
		utils.sendBlockOperation(getActivity(), task, getString(R.string.mytask_modifying_photo));
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		
		me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(getAppContext());
		// Falls back to the bundled default photo when the stored user image URL is null or empty.
		if(!TextUtils.isEmpty(user.getImage()))
			mAvatarView.setImageURL(user.getImage(), getActivity());
		else
			mAvatarView.setImageResource(R.drawable.icon_default_user_photo);
	}
	
	public void save() {
		// Does nothing until onResume has loaded the record.
		if (mEditingRecord != null) {
			me.garsavio.GarsavioDoctor.f.o manager = me.garsavio.GarsavioDoctor.f.o.getInstance(getAppContext());
			// The local database write comes first, so the local copy holds the edits whatever the
			// upload result.
			manager.getDatabaseHelper().updateOrAddRecord(mEditingRecord);
			
			// 上传至服务器
			manager.modifyBasicEHRProfile(mEditingRecord, new n(this));
		}
	}
	
	@ClickResponder(id = R.id.fragment_ehr_health_profile_rl_gender)
	protected void onGenderCellClicked(View sender) {
		ChoiceDialogFragment dialog = new ChoiceDialogFragment();
		
		dialog.addButton(R.drawable.icon_boy, getString(R.string.male));
		dialog.addButton(R.drawable.icon_girl, getString(R.string.female));
		dialog.setTitle("您的性别？");
		
		dialog.setOnButtonClickListener(new m(this));
		this.showDialog(dialog, DIALOG_GENDER);
	}
	
	@ClickResponder(id = R.id.fragment_ehr_health_profile_rl_height)
	protected void onHeightCellClicked(View sender) {
		// All three strings have one fixed width. The current height is zero-padded to three
		// digits to match "299" and "000", e.g. 65 gives "065".
		me.garsavio.GarsavioDoctor.Dialog.u d = new u(this, getActivity(),
				"299",
				"000",
				String.format("%03d", mEditingRecord.height));
		d.setTitle(getString(R.string.height) + "(cm)");
		d.show();
	}

	@ClickResponder(id = R.id.fragment_ehr_health_profile_rl_weight)
	protected void onWeightCellClicked(View sender) {
		// The weight is padded to width 5 with one decimal, matching "299.9", e.g. 72.5 gives
		// "072.5".
		me.garsavio.GarsavioDoctor.Dialog.u d = new v(this, getActivity(),
				"299.9",
				"000.0",
				String.format("%05.1f", mEditingRecord.weight));
		d.setTitle(getString(R.string.weight) + "(kg)");
		d.show();
	}
	
	@ClickResponder(id = R.id.fragment_ehr_health_profile_rl_age)
	protected void onAgeCellClicked(View sender) {
		// Passes the age in whole years at the current time, padded like height, e.g. 7 gives
		// "007".
		me.garsavio.GarsavioDoctor.Dialog.u d = new t(this, getActivity(),
				"199",
				"000",
				String.format("%03d", mEditingRecord.getAgeInYear(System.currentTimeMillis())));
		d.setTitle(getString(R.string.age));
		d.show();
	}
	
	@ClickResponder(id = R.id.fragment_ehr_health_profile_rl_smoke)
	protected void onSmokeCellClicked(View sender) {
		ChoiceDialogFragment dialog = new ChoiceDialogFragment();
		dialog.addButton(0, "是");
		dialog.addButton(0, "否");
		dialog.setTitle("您是否抽烟？");
		
		dialog.setOnButtonClickListener(new p(this));
		
		// Both yes/no dialogs use an empty tag, unlike the gender and avatar dialogs.
		this.showDialog(dialog, "");
	}
	
	@ClickResponder(id = R.id.fragment_ehr_health_profile_rl_drink)
	protected void onDrinkCellClicked(View sender) {
		ChoiceDialogFragment dialog = new ChoiceDialogFragment();
		dialog.addButton(0, "是");
		dialog.addButton(0, "否");
		dialog.setTitle("您是否喝酒？");
		
		dialog.setOnButtonClickListener(new o(this));
		
		this.showDialog(dialog, "");
	}
	
	@ClickResponder(id = R.id.fragment_ehr_health_profile_rl_avatar)
	protected void onAvatarCellClicked(View sender) {
		ChoosePhotoDialogFragment dialog = ChoosePhotoDialogFragment.getNewInstance();
		dialog.setPhotoCompletedCallback(new q(this));
		// Asks for a crop with the arguments 1, 1 before the photo callback runs.
		dialog.setNeedCrop(true, 1, 1);
		dialog.setTitle("");
		this.showDialog(dialog, "upload_icon");
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The record is loaded only once. Later resumes keep the edits already in memory and only
		// render them again.
		if (mEditingRecord == null) {
			me.garsavio.GarsavioDoctor.f.o manager = me.garsavio.GarsavioDoctor.f.o.getInstance(getAppContext());
			mEditingRecord = (BasicProfileRecord) manager
				.obtainOrCreateOne(BasicProfileRecord.class, manager.getCurrentEhrID(),
                        System.currentTimeMillis());
		}
		updateViewByRecord(mEditingRecord);
	}
}
