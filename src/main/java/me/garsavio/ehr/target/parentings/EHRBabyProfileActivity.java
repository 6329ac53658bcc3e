/*
 * Screen for entering a child's gender and birth date. The layout comes from @ContentView, and the
 * radio group and date picker are bound by id through @ViewBinding. After the base setup runs,
 * onContinueCreate sets the title, shows the navigation button and turns it into a green OK
 * button. Clicks on that button go to a BabyProfileSaveListener that holds this activity.
 */
package me.garsavio.ehr.target.parentings;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.EHRDrawableRes;
import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.widget.DatePickerFragment;

/**
 * 孩子信息
 *
 */
@ContentView(idStr = "activity_ehr_baby_profile")
public class EHRBabyProfileActivity extends CYSupportActivity {

	@ViewBinding(idStr = "ehr_baby_profile_radio_group")
	RadioGroup mRadioGroup;
	
	@ViewBinding(idStr = "ehr_baby_profile_fragment_birth")
	DatePickerFragment mDatePicker;
	
	@ClickResponder(idStr = {"ehr_baby_profile_radio_male", "ehr_baby_profile_radio_female"})
	private void onGenderClick(View v) {
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle(EHRStringRes.ehr_suggestion_baby_profile_title);
		getCYSupportActionBar().showNaviBtn(true);
		getCYSupportActionBar().setNaviBtnWithBackground(EHRDrawableRes.button_bkg_green_40, getString(EHRStringRes.ok), new BabyProfileSaveListener(this));
	}
	
}
