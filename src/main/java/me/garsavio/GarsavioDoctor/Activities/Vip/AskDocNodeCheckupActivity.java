/*
 * Detail screen for one checkup item passed in the intent, shown through a CheckupAdapter in a
 * DiseaseListView. onCreate gives the adapter a survey state: 1 with the stored survey info when
 * ProblemFavorHelper has some, otherwise 2. A click on the survey item then either opens that
 * survey's web page or starts the survey screen. A successful result from the survey screen hides
 * the survey area and records the submission.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Adapters.CheckupAdapter;
import me.garsavio.GarsavioDoctor.Managers.ProblemFavorHelper;
import me.garsavio.GarsavioDoctor.Network.Requests.DoctorInfo;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.CheckupInfo;
import me.garsavio.GarsavioDoctor.Utility.DeviceInfo;
import me.garsavio.GarsavioDoctor.Utility.UrlOpener;
import me.garsavio.GarsavioDoctor.View.DiseaseListView;
import me.garsavio.GarsavioDoctor.View.LoadState;

/**
 * 问医生节点的检查详情界面
 */
public class AskDocNodeCheckupActivity extends CYDoctorNetworkActivity {

	private DiseaseListView listContainer;
	
    CheckupAdapter checkupAdapter;

	/**
	 * 检查
	 */
	private CheckupInfo checkup;

	DoctorInfo surveyInfo;

	/**
	 * Handles a click on the survey item: opens the survey screen, or the survey page with the device id.
	 */
	static void onSurveyItemClick(AskDocNodeCheckupActivity activity) {
		// State 2 starts the survey screen with request code 43981, which onActivityResult
		// handles. State 1 needs survey info with a non-empty URL; otherwise the click does
		// nothing.
		if (activity.checkupAdapter.getSurveyState() == 2) {
			ActivityNavigator.startSurveyForResult(activity, 1, 43981);
		} else if (activity.checkupAdapter.getSurveyState() == 1 && activity.surveyInfo != null && !TextUtils.isEmpty(activity.surveyInfo.url)) {
			String deviceId = DeviceInfo.getInstance(activity).getDeviceId();
			// An empty device id is sent as "empty"; for example, id abc appends
			// "?device_id=abc&platform=android" to the survey URL.
			String query = String.format("?device_id=%s&platform=android", TextUtils.isEmpty(deviceId) ? "empty" : deviceId);
			UrlOpener.open(activity, activity.surveyInfo.url + query);
			// Records that the survey was opened, so a later onCreate without survey info keeps
			// the hint hidden.
			ProblemFavorHelper.getInstance(activity).setSurveyOpened();
			activity.checkupAdapter.setSurveyHintVisible(false);
			activity.checkupAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 43981:
			if (resultCode == RESULT_OK) {
			    findViewById(R.id.survey_area).setVisibility(View.GONE);
				ProblemFavorHelper.getInstance(this).setSurveySubmitted();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_detail_view);
		checkup = (CheckupInfo)getIntent()
                .getSerializableExtra("checkup");
		// Without a checkup extra, the screen closes with a toast before any view is built.
		if (checkup == null) {
		    finish();
		    Toast.makeText(this, "暂无信息", Toast.LENGTH_SHORT).show();
		    return;
		}
		
		 titleBar.setTitle(checkup.getName());

		checkupAdapter = new CheckupAdapter(this);
		listContainer = new DiseaseListView(this, null);
		listContainer.getListView().setAdapter(checkupAdapter);
		listContainer.setLoadState(LoadState.IDLE);
		
		// The adapter read back from the list is the one set just above, and the item listener
		// receives it.
		CheckupAdapter ada = (CheckupAdapter) listContainer.getListView().getAdapter();
		ada.setCheckup(this.checkup);
        
		listContainer.getListView().setOnItemClickListener(
                new CheckupItemClickListener(this, ada));

		if (ProblemFavorHelper.getInstance(this).getSurveyInfo() != null) {
		    this.surveyInfo = ProblemFavorHelper.getInstance(this).getSurveyInfo();
		    checkupAdapter.setSurveyHintVisible(true);
		    checkupAdapter.setSurveyState(1);
		    checkupAdapter.setSurveyInfo(this.surveyInfo);
		} else {
		    checkupAdapter.setSurveyState(2);
		    // The hint shows only while the survey has not yet been opened.
		    checkupAdapter.setSurveyHintVisible(!ProblemFavorHelper.getInstance(this).isSurveyOpened());
		}
	}

}
