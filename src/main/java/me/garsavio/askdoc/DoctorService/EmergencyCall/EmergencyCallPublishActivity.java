/*
 * Form for starting an emergency call: the user picks a clinic and enters a phone number, then
 * submits once doctors in that clinic are online. On create it may show the one-time guide, starts
 * an online-doctor count query, fills in the phone and a cached price, then asks the payment
 * service for the current price. Callback classes built with this activity carry results back:
 * online counts land in mOnlineDoctors, which updateDoctors reads, and the chosen clinic lands in
 * mClinicId. onSubmit checks login, phone, clinic and online doctors in that order before
 * createEmergencyCall sends a blocking submit.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.ArrayRes;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicListDialogFragment;
import me.garsavio.askdoc.DoctorService.EmergencyCall.operation.EmergencyCallSubmitOperation;
import me.garsavio.askdoc.DoctorService.EmergencyCall.operation.OnlineDoctorsQueryOperation;
import me.garsavio.askdoc.DoctorService.StepsFragment;
import me.garsavio.family.startup.profile.AccountUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Account.LoginActivity;
import me.garsavio.model.user.User;
import me.garsavio.payment.goods.EmergencyCallGoods;
import me.garsavio.payment.operations.GetPaymentInfoOperation;
import me.garsavio.imageviewer.AlertDialogFragment;

@ContentView(idStr = "activity_emergency_publish")
public class EmergencyCallPublishActivity extends CYSupportNetworkActivity {

	@ViewBinding(idStr = "emergency_fragment_steps")
	private StepsFragment mStepsFragment;

	@ViewBinding(idStr = "emergency_tv_price")
	TextView mPriceView;

	@ViewBinding(idStr = "emergency_textview_doctors")
	private TextView mDoctorsView;

	@ViewBinding(idStr = "emergency_tv_clinic")
	TextView mClinicView;

	@ViewBinding(idStr = "emergency_button_submit")
	private View mSubmitBtn;

	@ViewBinding(idStr = "emergency_edit_phone")
	EditText mPhoneEdit;

	/**
	 * Null until the online-doctor query answers; submit and updateDoctors both treat null as no
	 * doctors online.
	 */
	Presenter.OnlineDoctorCounts mOnlineDoctors;

	//默认值为全部科室，用-1表示。
	int mClinicId = -1;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(StringRes.emergency_call_title);

		// Runs before the rest of the setup, so the guide dialog can open over the form on first
		// use.
		this.checkToShowGuide();

		mStepsFragment.setTexts(this.getResources().getStringArray(ArrayRes.emergency_call_steps));
		mStepsFragment.setCurrentStep(0);

		this.queryOnlineDoctors();

		this.getCYSupportActionBar().showNaviBtn(true);
		this.getCYSupportActionBar().setNaviBtnWithBackground(
				DrawableRes.button_bkg_green_40, this.getString(StringRes.help), new HelpClickListener(this));

		// Account type 0 uses the username as the phone; a phone saved by an earlier submit below
		// overrides it, so the last number entered wins.
		if (User.getUser(this).getAccountType() == 0) {
			final  String phone = User.getUser(this).getUsername();
			mPhoneEdit.setText(phone);
		}

		String phoneSaved = PreferenceUtils.get(this, "me.garsavio.model.app.PK.KEY_EMERGENCY_CALL_PHONE", "");
		if (!TextUtils.isEmpty(phoneSaved)) {
			mPhoneEdit.setText(phoneSaved);
		}

		// get price from preference
		this.mPriceView.setText(this.getString(StringRes.emergency_call_price,
				PreferenceUtils.get(this, "me.garsavio.model.app.PK.KEY_EMERGENCY_CALL_PRICE", 15)));

		this.asyncUpdatePrice();
	}

	private void checkToShowGuide() {
		// The flag is set as soon as the dialog is requested, so the guide shows on the first
		// visit only, even if it is dismissed right away.
		if (PreferenceUtils.get(this, "me.garsavio.model.app.PK.KEY_EMERGENCY_CALL_GUIDE_SHOWED", false) == false) {
			EmergencyCallGuideFragment guideFragment = new EmergencyCallGuideFragment();
			this.showDialog(guideFragment, "");

			PreferenceUtils.set(this, "me.garsavio.model.app.PK.KEY_EMERGENCY_CALL_GUIDE_SHOWED", true);
		}
	}

	/**
	 * async update price
	 */
	public void asyncUpdatePrice() {
		// An empty call id is enough here, because only the goods type and JSON info are needed
		// for the price lookup.
		EmergencyCallGoods goods = new EmergencyCallGoods("");

		AsyncPriceCallback cb = new AsyncPriceCallback(this);
		// Sent without blocking, so the form stays usable while the price loads.
		GetPaymentInfoOperation op = new GetPaymentInfoOperation(goods.getGoodsType(), goods.getGoodsJSONInfo(), cb);
		getScheduler().sendOperation(op);
	}


	@ClickResponder(idStr = "emergency_button_clinic")
	protected void onClickChooseClinic(View view) {
		ClinicListDialogFragment dialog = new ClinicListDialogFragment();
		// The listener holds this activity so a choice can update mClinicId and the clinic text.
		dialog.setChooseClinicListener(new ClinicChooseListener(this));
		this.showDialog(dialog, "");
	}

	@ClickResponder(idStr = "emergency_button_submit")
	protected void onSubmit(View view) {
		// The checks run in order and stop at the first failure: not logged in opens login, an
		// invalid phone shows a toast.
		if (!User.getUser(this).isLoggedIn()) {
			NV.o(this, LoginActivity.class);
		} else if (!AccountUtils.isUsernameValid(this.mPhoneEdit.getText().toString())) {
			this.showToast(StringRes.register_username_err);
		} else {
			// The phone is saved once it is valid, before the clinic and doctor checks, so it is
			// kept even if submitting fails later.
			PreferenceUtils.set(this, "me.garsavio.model.app.PK.KEY_EMERGENCY_CALL_PHONE", this.mPhoneEdit.getText().toString());

			// -1, meaning all clinics, counts as not chosen: a specific clinic is required to
			// submit.
			if (mClinicId < 0) {
				this.showToast(StringRes.start_ask_clinic_hint);
			} else if (mOnlineDoctors != null && mOnlineDoctors.getOnlineDoctor(mClinicId) > 0) {
				this.createEmergencyCall();
			} else {
				this.showDialog(new AlertDialogFragment()
						.setMessage(mClinicView.getText()+ "的医生都在休息呢，过会儿再来找他们吧!")
						.setButtons("我知道了"), "");
			}
		}
	}

	protected void createEmergencyCall() {
		EmergencyCallSubmitCallback cb = new EmergencyCallSubmitCallback(this);
		EmergencyCallSubmitOperation op = new EmergencyCallSubmitOperation(this.mPhoneEdit.getText().toString(), this.mClinicId, cb);

		// Blocks the screen with a progress message while the call is created.
		getScheduler().sendBlockOperation(this, op, "正在提交问题");
	}

	protected void queryOnlineDoctors() {
		OnlineDoctorsCallback cb = new OnlineDoctorsCallback(this);
		OnlineDoctorsQueryOperation op = new OnlineDoctorsQueryOperation(cb);

		this.getScheduler().sendOperation(op);
	}

	/**
	 * Shows the online count, using the total for clinic -1 and the chosen clinic's count
	 * otherwise. For example, a total of 7 with clinic -1 shows "7位医生在线" with the green button. A
	 * null map or a count of 0 shows "暂无医生在线" and the disabled background.
	 */
	protected void updateDoctors() {
		final int drawableId = DrawableRes.button_bkg_green_40;
		// The green background is set first and only replaced below when no doctor is online.
		mSubmitBtn.setBackgroundResource(drawableId);
		mDoctorsView.setVisibility(View.VISIBLE);
		if (mOnlineDoctors != null) {
			int n = 0;
			if (mClinicId == -1)
				n = mOnlineDoctors.getTotalNumbers();
			else n = mOnlineDoctors.getOnlineDoctor(mClinicId);

			if (n > 0) {
				mDoctorsView.setText(n + "位医生在线");
				return;
			}
		}

		mDoctorsView.setText("暂无医生在线");
		mSubmitBtn.setBackgroundResource(DrawableRes.button_bkg_disabled);
	}
}
