/*
 * Second profile page. It receives gender, age and the "k1" value from the intent and lets the
 * user pick height and weight. A next-step button in the action bar starts SportSettingActivity
 * for a result, carrying all five values. A RESULT_OK reply is passed on to this page's caller
 * before it finishes; other replies go to the superclass.
 */
package me.garsavio.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.widget.ValueGallery;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_ehr_fillprofile_p2")
public class FillProfilePage2Activity extends CYSupportActivity {

	private static final int REQ_EDIT_PROFILE = 1536;

	@IntentArgs(key="k1")
	protected String mFrom;

	/**
	 * Int extras stay 0 when the launching intent omits them, since parsing falls back to the
	 * field value.
	 */
	@IntentArgs(key="gender")
	protected int mGender;

	@IntentArgs(key="age")
	protected int mAge;

	@ViewBinding(idStr = "activity_ehr_fillprofile_p2_valuegallery_height")
	protected ValueGallery mHeightGallery;

	@ViewBinding(idStr = "activity_ehr_fillprofile_p2_valuegallery_weight")
	protected ValueGallery mWeightGallery;

	@Override
    public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle("填写资料");
        // The click handler passes null as the sender, and onNavigatorClicked never reads that
        // parameter.
        getCYSupportActionBar().setNaviBtnWithBackground(AppResources.DrawableRes2.button_bkg_action_bar_right_800,
                getString(AppResources.StringRes2.next_step), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigatorClicked(null);
            }
        });
        // Makes the button configured above visible in the action bar.
        getCYSupportActionBar().showNaviBtn(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Same request code as the one sent in onNavigatorClicked, so only that reply with
		// RESULT_OK closes this page.
		if (requestCode == REQ_EDIT_PROFILE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void onNavigatorClicked(View sender) {
		// Height and weight are read from the galleries at click time. Gender, age and "k1" are
		// forwarded unchanged from this page's intent.
		NV.or(this, REQ_EDIT_PROFILE, SportSettingActivity.class,
				"k1", mFrom,
				"gender", mGender,
				"age", mAge,
				"height", mHeightGallery.getCurrentValue(),
				"weight", mWeightGallery.getCurrentValue());
	}


}
