/*
 * Hosts a HistoryRecordFragment for one record type. The type comes from the ehrtype extra that
 * HealthRecordDetailActivity sets, and the title is built from that type's name.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Fragment.EHR.HistoryRecordFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.d.EHRTypes;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_ehr_fragmentactivity)
public class HistoryRecordListActivity extends CYSupportActivity {

	HistoryRecordFragment mFragment;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		// Without the extra, the type falls back to 7.
		int ehrType = this.getIntent().getIntExtra("ehrtype", 7);

		this.setTitle("历史" + EHRTypes.getEHRTypeInfo(ehrType).typeName);

		mFragment = new HistoryRecordFragment(ehrType);
		FragmentManager fragmentManager = this.getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.activity_ehr_fragmentactivity_ll_fragmentcontainer, mFragment);

		// commitAllowingStateLoss lets the transaction run even after state was saved.
		transaction.commitAllowingStateLoss();
	}
}
