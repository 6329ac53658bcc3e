/*
 * Opens one EHR record for viewing or editing, driven by the intent extras "editable", "ehrtype"
 * and "uid". It looks up the type's display name and record class. It loads the record whose _id
 * equals uid, or builds an empty record of that class for the current member. It then places an
 * edit fragment for that record in the container. Diet records (type 2) are sent to
 * DietFormActivity instead, and this activity finishes without adding a fragment.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Fragment.EHR.EHRRecordEditFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 健康档案的记录编辑界面；通过fragment显示和编辑ehr记录。
 */
@ContentView(id=R.layout.activity_ehr_fragmentactivity)
public class EHREditActivity extends CYSupportActivity {

	EHRRecordEditFragment mFragment;
	/**
	 * A value of -1 means there is no stored record, so a new one is created below.
	 */
	long mDatabaseUID = -1;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		boolean editable = getIntent().getBooleanExtra("editable", true);
		// When the caller gives no type, type 7 is used.
		int ehrType = getIntent().getIntExtra("ehrtype", 7);
		String typeName = me.garsavio.GarsavioDoctor.d.a_2.getEHRTypeInfo(ehrType).typeName;
		me.garsavio.GarsavioDoctor.f.o ehrManager = me.garsavio.GarsavioDoctor.f.o.getInstance(getApplicationContext());
		int ehrID = ehrManager.getCurrentEhrID();
		mDatabaseUID = getIntent().getLongExtra("uid", -1);

		// show navi buttons
		View.OnClickListener listener;
		String buttonText;
		// Editable mode shows a save button. Read-only mode shows an edit button, whose listener
		// is given the EHR type.
		if(editable) {
			buttonText = "保存";
			listener = new f(this);
		}
		else {
			buttonText = "编辑";
			listener = new g(this, ehrType);
		}
		getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, buttonText, listener);
		getCYSupportActionBar().showNaviBtn(true);
		setTitle(editable ? "记录"+typeName : typeName);

		// get ehr record from database, or create one
		EHRDatabaseRecord ehrRecord = null;
		List ehrRecordList = null;
		Class ehrClass = me.garsavio.GarsavioDoctor.d.a_2.getEHRTypeInfo(ehrType).clazz;
		if(mDatabaseUID != -1) {
			// record UID has value, load
			me.garsavio.GarsavioDoctor.i.q dbHelper = me.garsavio.GarsavioDoctor.i.q.getInstance(getApplicationContext());
			// For uid 42 the filter is "_id==42", and at most one row is returned.
			ehrRecordList = dbHelper.getRecords(ehrClass,
					String.format("%s==%d", "_id", mDatabaseUID),
					"time", false, 1);

		}

		// A missing uid, or a uid that matches no row, both lead to creating a record.
		if(ehrRecordList != null && ehrRecordList.size() != 0) {
			ehrRecord = (EHRDatabaseRecord) ehrRecordList.get(0);
		}
		else {
			// create one for associated ehr type
			try {
				// The record class is built through its no-argument constructor. If that fails,
				// ehrRecord stays null and still goes to the fragment factory.
				ehrRecord = (EHRDatabaseRecord) ehrClass.newInstance();
				ehrRecord.setMemberID(ehrID);
				// This resets the uid so that a record that was not found is treated as new.
				mDatabaseUID = -1;
			} catch (Exception e) {
				e.printStackTrace();
				ehrRecord = null;
			}
		}

		// create and insert a fragment; diet records use their own form
		if(2 == ehrType) {
			// For the diet type, mFragment is never assigned, so the fragment block below is
			// skipped.
			NV.o(this
					, DietFormActivity.class
					, "ehrtype", ehrType
					, "editable", true
					);
			finish();
		}
		else {
			mFragment = EHRRecordEditFragment.createEHREditFragment(ehrType, ehrRecord);
		}
		if(mFragment != null) {
			mFragment.setEditable(editable);

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.activity_ehr_fragmentactivity_ll_fragmentcontainer, mFragment);
			// The commit allows state loss, so the replace still runs if state has already been
			// saved.
			transaction.commitAllowingStateLoss();
		}
	}
}
