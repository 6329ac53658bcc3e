/*
 * First profile page, where the user picks age and sex. The next button starts
 * SportSettingActivity for a result, passing the incoming "k1" value with gender and age. When
 * that activity returns RESULT_OK, this page reports RESULT_OK to its own caller and finishes, so
 * the success passes back up the chain. Any other reply goes to the superclass.
 */
package me.garsavio.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.widget.ValueGallery;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_ehr_fillprofile_p1")
public class FillProfilePage1Activity extends CYSupportActivity {

    /**
     * Request code matched in onActivityResult; FillProfilePage2Activity uses the same value.
     */
    private static final int REQ_EDIT_PROFILE = 1536;

    @IntentArgs(key="k1")
    protected String mFrom;

    @ViewBinding(idStr = "activity_ehr_fillprofile_p1_valuegallery_age")
    protected ValueGallery mAgeGallery;

    @ViewBinding(idStr = "activity_ehr_fillprofile_p1_rg_sex")
    protected RadioGroup mRGSex;

    @ViewBinding(idStr = "activity_ehr_fillprofile_p1_next")
    protected Button mNext;

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle("填写资料");
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked(v);
            }

        });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to this page's own request closes it.
		if (requestCode == REQ_EDIT_PROFILE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void onSaveClicked(View sender) {
        // Gender is sent as 1 or 0 from getSex, and age is the gallery's current value.
        NV.or(this, REQ_EDIT_PROFILE, SportSettingActivity.class,
                "k1", mFrom,
                "gender", getSex(),
                "age", mAgeGallery.getCurrentValue());
	}

    // The first radio button in the group stands for male
    private int getSex(){
        // Returns 1 when the checked id equals the first child's id. For example, the first button
        // checked gives 1 and the second gives 0. An unchecked group reports -1, which gives 0
        // whenever the first child has an id.
        int sexId = mRGSex.getCheckedRadioButtonId();
        int maleId = mRGSex.getChildAt(0).getId();
        return sexId == maleId? 1 : 0;

    }





}
