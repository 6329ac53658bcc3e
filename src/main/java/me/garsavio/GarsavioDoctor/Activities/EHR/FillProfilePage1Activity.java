/*
 * First page of the basic profile wizard, which collects sex and age. The save handler builds a
 * BasicProfileRecord for the current EHR id, turns the age into a birth timestamp, and stores it.
 * It then opens page two, passing the an_from value on as navroot, and finishes.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.BasicProfileRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ValueGallery;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 健康档案--个人资料设置 的第一页，性别和年龄。
*/
@ContentView(id=R.layout.activity_ehr_fillprofile_p1)
public class FillProfilePage1Activity extends CYSupportActivity {
	@ViewBinding(id=R.id.activity_ehr_fillprofile_p1_rg_sex)
	private RadioGroup mRGSex;
	@ViewBinding(id=R.id.activity_ehr_fillprofile_p1_valuegallery_age)
	private ValueGallery mAgeGallery;

	@IntentArgs(key = "an_from")
	private String mNavFromRoot;

	private int getSex() {
		// Returns 1 only when the first radio button is checked. Returns 0 for any other button,
		// or when nothing is checked and the id is -1.
		return mRGSex.getCheckedRadioButtonId() == mRGSex.getChildAt(0).getId() ? 1 : 0;
	}

	final void onSaveClicked(View view) {
		long timeInMillis = System.currentTimeMillis();
		me.garsavio.GarsavioDoctor.f.o helper = me.garsavio.GarsavioDoctor.f.o.getInstance(getApplicationContext());
		int dbuid = helper.getCurrentEhrID();

		BasicProfileRecord record = new BasicProfileRecord(dbuid, timeInMillis);
		record.genderIsMale = getSex();
		int age = mAgeGallery.getCurrentValue();
		Calendar calendar = Calendar.getInstance();
		// An age of 30 sets birth to exactly 30 years before the current moment.
		calendar.add(Calendar.YEAR, -age);
		record.birth = calendar.getTimeInMillis();

		// The record is saved before moving on, so that page two can obtain it for the same
		// member.
		me.garsavio.GarsavioDoctor.i.q.getInstance(getApplicationContext()).updateOrAddRecord(record);

		NV.o(this, FillProfilePage2Activity.class
				, "navroot", mNavFromRoot
				);
		// This page is finished so that going back from page two does not return here.
		finish();
	}

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle("填写资料");

		getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, "下一步", new h(this));
		getCYSupportActionBar().showNaviBtn(true);
	}
}
