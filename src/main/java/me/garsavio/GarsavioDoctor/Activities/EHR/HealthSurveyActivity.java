/*
 * Hosts a health survey form. It puts a title and a save button in the action bar, then places a
 * HealthSurveyFragment that holds a new SurveyRecord for the current member.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.SurveyRecord;
import me.garsavio.GarsavioDoctor.Fragment.EHR.HealthSurveyFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.f.EHRManager;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_ehr_fragmentactivity)
public class HealthSurveyActivity extends CYSupportActivity {

	HealthSurveyFragment mFragment;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		this.setTitle("完善资料");
		// SaveSurveyClickListener receives this activity to handle saving, and showNaviBtn makes
		// the button visible.
		this.getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, "保存", new SaveSurveyClickListener(this));
		this.getCYSupportActionBar().showNaviBtn(true);
		
		mFragment = new HealthSurveyFragment();
		
		int currentEhrId = EHRManager.getInstance(getApplicationContext()).getCurrentEhrID();
		
		// The record time is set to today at local midnight, so surveys started at different hours
		// of one day share one timestamp.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		mFragment.setSurveyRecord(new SurveyRecord(currentEhrId, c.getTimeInMillis()));
		
		FragmentManager fragmentManager = this.getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.activity_ehr_fragmentactivity_ll_fragmentcontainer, mFragment);
		// commitAllowingStateLoss lets the transaction run even after state was saved, though the
		// change is then not restored with that state.
		transaction.commitAllowingStateLoss();
	}
}
