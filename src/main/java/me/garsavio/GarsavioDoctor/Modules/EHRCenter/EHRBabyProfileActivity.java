/*
 * Shows the baby profile screen, where the layout supplies a gender radio group and a birth-date
 * picker fragment that the annotations bind to the two fields. After the base creation step runs,
 * the activity sets its title, shows the action bar's navigation button and gives it a green
 * background and an OK label. The button's listener is built from c_2 around this activity.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.DatePickerFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_ehr_baby_profile)
public class EHRBabyProfileActivity extends CYSupportActivity {
    @ViewBinding(id = R.id.ehr_baby_profile_radio_group)
    RadioGroup mRadioGroup;

    @ViewBinding(id = R.id.ehr_baby_profile_fragment_birth)
    DatePickerFragment mDatePicker;

    @ClickResponder(id={R.id.ehr_baby_profile_rb_female, R.id.ehr_baby_profile_rb_male})
    private void onGenderClick(View view){

    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.ehr_suggestion_baby_profile_title);

        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.ok),
                new c_2(this));
    }
}
