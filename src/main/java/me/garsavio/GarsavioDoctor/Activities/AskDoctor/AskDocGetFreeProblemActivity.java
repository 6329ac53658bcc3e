/*
 * Screen for one clinic's free questions. onCreate reads clinic_no, clinic_name and
 * clinic_free_quota_info from the intent extras and shows the clinic title, the quota text and the
 * alarm switch state. It then opens a loading dialog and sends a ClinicQuotaRequest whose result
 * goes to loadListener. The static current field lets the static resetQuota reach the resumed
 * instance. alarmStarted is loaded from the GarsaVio preferences in onCreate and written back on a
 * back press.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.manager.AccountManager;
import me.garsavio.GarsavioDoctor.network.RequestListener;
import me.garsavio.GarsavioDoctor.network.requests.ClinicQuotaRequest;
import me.garsavio.GarsavioDoctor.util.DialogFactory;
import me.garsavio.GarsavioDoctor.util.TextHelper;

public class AskDocGetFreeProblemActivity extends CYDoctorNetworkActivity {
	boolean quotaChanged = false;
	boolean firstLaunch = true;
	int clinicNo;
	private ImageView switchesView;
	SharedPreferences preferences = null;
	/**
	 * Set in onResume and cleared in onPause, so it is null whenever no instance is in the
	 * foreground.
	 */
	static AskDocGetFreeProblemActivity current;

	LinearLayout hasQuotaLayout;
	LinearLayout switchLayout;
	TextView hasQuotaText;

	TextView loginText;
	private TextView registerText;
	private TextView suggestionText;

	String clinicInfo;
	private String clinicName;
	private String quotaInfo;
	private Bundle arguments;

	/**
	 * Static, so every instance and every static caller shares one value. In this class it is
	 * persisted only in onBackPressed.
	 */
	static boolean alarmStarted = false;

	public static boolean isAlarmStarted() {
		return alarmStarted;
	}

	public static void resetQuota() {
		// When no instance is resumed this call does nothing, and the quota stays as it was.
		if (current != null) {
			AccountManager.getInstance(current).setQuota(-1);
		}
	}

	private RequestListener loadListener = new AskDocGetFreeProblemLoadListener(this);

	@Override
	public void onBackPressed() {
		// This is the only path here that stores the switch state. commit writes synchronously
		// before the back action proceeds.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("GarsaVio_Clinic_Alarm_Started", alarmStarted);
		editor.commit();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ask_doc_get_free_problem_view);

		arguments = getIntent().getExtras();
		clinicNo = arguments.getInt("clinic_no");
		clinicName = arguments.getString("clinic_name");
		quotaInfo = arguments.getString("clinic_free_quota_info");

		titleBar.setTitle(clinicName + "博士诊所");

		titleBar.setButton(this.getString(R.string.refresh), new AskDocGetFreeProblemRefreshListener(this));

		hasQuotaLayout = (LinearLayout) this.findViewById(R.id.ask_doc_get_free_problem_has_quota);
		hasQuotaText = (TextView) this.findViewById(R.id.ask_doc_get_free_problem_has_quota_textView);
		switchLayout = (LinearLayout) this.findViewById(R.id.ask_doc_get_free_problem_switch_layout);
		loginText = (TextView) this.findViewById(R.id.ask_doc_get_free_problem_login);
		registerText = (TextView) findViewById(R.id.ask_doc_get_free_problem_register);

		loginText.setOnClickListener(new AskDocGetFreeProblemLoginClickListener(this));
		registerText.setOnClickListener(new AskDocGetFreeProblemRegisterClickListener(this));
		suggestionText = (TextView) findViewById(R.id.ask_doc_get_free_problem_sugg_info);

		// A null or empty quota text falls back to a fixed default line.
		if (quotaInfo != null && !quotaInfo.equals("")) {
			suggestionText.setText(TextHelper.parse((Activity) this, quotaInfo));
		} else {
			suggestionText.setText("晴空每天赠送免费问诊号");
		}

		preferences = this.getSharedPreferences("GarsaVio", Context.MODE_PRIVATE);
		alarmStarted = preferences.getBoolean("GarsaVio_Clinic_Alarm_Started", false);
		switchesView = (ImageView) this.findViewById(R.id.ask_doc_get_free_problem_switches);
		if (alarmStarted) {
			switchesView.setBackgroundResource(R.drawable.switch_on);
		} else {
			switchesView.setBackgroundResource(R.drawable.switch_off);
		}
		switchesView.setOnClickListener(new AskDocGetFreeProblemSwitchClickListener(this));

		// Dialog id 1 is built by onCreateDialog as a cancelable loading dialog. It is shown
		// before the request is sent so that it covers the wait.
		showDialog(1);
		this.getRequestManager().sendRequest(new ClinicQuotaRequest(clinicNo, loadListener));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			return DialogFactory.createLoadingDialog(this, this.getString(R.string.loading),
					new AskDocGetFreeProblemLoadingCancelListener(this));
		}
		// Any other id gets the default Activity handling.
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AskDocGetFreeProblemActivity.current = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The register text is made clickable again every time the screen returns to the
		// foreground.
		registerText.setClickable(true);

		AskDocGetFreeProblemActivity.current = this;
	}
}
