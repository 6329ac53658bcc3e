/*
 * Landing screen for asking a doctor. It shows the daily free-ask quota from the autologin
 * preferences and builds a two-column grid of clinics from the config's clinic_list, falling back
 * to ClinicDefaults. Each clinic cell gets a click listener holding its ClinicInfo. startAskFlow
 * opens the ask screen for a logged-in user, and otherwise starts login with request code 1.
 * onActivityResult reruns the flow when that login returns -1, the value of RESULT_OK.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ClinicTableView;
import me.garsavio.GarsavioDoctor.data.ClinicDefaults;
import me.garsavio.GarsavioDoctor.manager.AccountManager;
import me.garsavio.GarsavioDoctor.manager.ConfigManager;
import me.garsavio.GarsavioDoctor.network.requests.ClinicInfo;
import me.garsavio.GarsavioDoctor.util.ActivityNavigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskDocFirstPageActivity extends CYDoctorActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_doc_first_page_view);

		titleBar.setTitle(getString(R.string.askdoc_welcome_title));
		// 0 is the value of View.VISIBLE, so the title-bar button is shown.
		this.titleBar.setButtonVisibility(0);
		this.titleBar.setButtonListener(new AskDocFirstPageTitleListener(this));

		this.clinicTableView = new ClinicTableView(this, 2,
				new AskDocFirstPageTableListener(this));
		this.findViewById(R.id.free_ask).setOnClickListener(new AskDocFirstPageFreeAskClickListener(this));
		this.findViewById(R.id.invite_area).setOnClickListener(new AskDocFirstPageInviteClickListener(this));
		// The quota shows 100 when no dailyQuota value has been stored under this preferences
		// name.
		int quota = this.getSharedPreferences("autologin", 0).getInt("dailyQuota", 100);
		((TextView) this.findViewById(R.id.free_ask_quota)).setText(String.format("%d",
				new Object[] { Integer.valueOf(quota) }));

		ArrayList<ClinicInfo> clinics = loadClinics();

		LinearLayout clinicTable = (LinearLayout) this.findViewById(R.id.clinic_table);
		// Clearing first means the container holds only the rows added by the loop below.
		clinicTable.removeAllViews();

		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService("layout_inflater");
		LinearLayout clinicView = null;

		// Clinics fill rows two at a time: even indexes inflate a new row and use clinic0, and odd
		// indexes reuse that row's clinic1. Example: three clinics give two rows, and the second
		// row's clinic1 stays INVISIBLE. INVISIBLE, unlike GONE, still takes up layout space.
		for (int i = 0; i < clinics.size(); i++) {
			boolean leftClinic = i % 2 == 0;
			TextView clinicText = null;
			if (leftClinic) {
				clinicView = (LinearLayout) layoutInflater.inflate(R.layout.clinic_table, null);
				clinicTable.addView(clinicView);
				clinicView.findViewById(R.id.clinic1).setVisibility(View.INVISIBLE);
				clinicText = (TextView) clinicView.findViewById(R.id.clinic0);
			} else {
				// clinicView is set at this point because index i-1 was even and inflated this
				// row.
				clinicText = (TextView) clinicView.findViewById(R.id.clinic1);
				clinicText.setVisibility(View.VISIBLE);
			}

			ClinicInfo clinic = (ClinicInfo) clinics.get(i);
			clinicText.setText(clinic.clinicName);
			clinicText.setOnClickListener(new AskDocFirstPageClinicClickListener(this, clinic));
		}
	}

	final void startAskFlow() {
		if (AccountManager.getInstance(this).isLoggedIn()) {
			ActivityNavigator.startAskDoctor(this);
		} else {
			ActivityNavigator.startLoginForResult(this, 1);
		}
	}

	/**
	 * Reads clinic_no, clinic_name and clinic_free_quota_info for each entry and URL-decodes both
	 * strings. An empty array yields the default clinic list. Any JSONException, such as a missing
	 * key, also yields the defaults and drops the entries parsed so far.
	 */
	private ArrayList<ClinicInfo> loadClinics() {
		ArrayList<ClinicInfo> retClinics = new ArrayList<ClinicInfo>();
		try {
			JSONArray clinics = ConfigManager
					.getInstance(this).getConfig()
					.getJSONArray("clinic_list");

			if (clinics.length() == 0) {
				retClinics = ClinicDefaults.getDefaultClinics();
			} else {
				for (int i = 0; i < clinics.length(); i++) {
					JSONObject clinic = clinics.getJSONObject(i);
					ClinicInfo clinic_ = new ClinicInfo();
					clinic_.clinicNo = clinic.getInt("clinic_no");
					clinic_.clinicName = URLDecoder.decode(clinic.getString("clinic_name"));
					clinic_.quotaInfo = URLDecoder.decode(clinic.getString("clinic_free_quota_info"));
					retClinics.add(clinic_);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			retClinics = ClinicDefaults.getDefaultClinics();
		}
		return retClinics;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == -1) {
			startAskFlow();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	ClinicTableView clinicTableView;
}
