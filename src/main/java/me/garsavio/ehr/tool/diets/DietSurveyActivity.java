/*
 * Runs a one-screen survey of six single-choice questions plus a weight-change question, and
 * stores the answers as a SurveyRecord for the default member. On create it starts a blank record,
 * shows its default answers and wires the save button. Saving reads every RadioGroup, writes the
 * record, adds today's diet record and broadcasts ehrrecords; the save button then opens
 * DietEditActivity and finishes. The weight row is shown only when the seventh question reports a
 * gain or a loss.
 */
package me.garsavio.ehr.tool.diets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_ehr_health_survey")
public class DietSurveyActivity extends CYSupportActivity {
    
    @ViewBinding(idStr = "health_survey_rg_q0")
    protected RadioGroup mRGQ0;
    @ViewBinding(idStr = "health_survey_rg_q1")
    protected RadioGroup mRGQ1;
    @ViewBinding(idStr = "health_survey_rg_q2")
    protected RadioGroup mRGQ2;
    @ViewBinding(idStr = "health_survey_rg_q3")
    protected RadioGroup mRGQ3;
    @ViewBinding(idStr = "health_survey_rg_q4")
    protected RadioGroup mRGQ4;
    @ViewBinding(idStr = "health_survey_rg_q5")
    protected RadioGroup mRGQ5;
    @ViewBinding(idStr = "health_survey_rg_q6")
    protected RadioGroup mRGQ6;
    
    @ViewBinding(idStr = "health_survey_ll_weight")
    protected LinearLayout mLLWeight;
    
    @ViewBinding(idStr = "health_survey_tv_weight")
    protected TextView mTVWeight;
    
    @ViewBinding(idStr = "health_survey_et_weight")
    protected EditText mETWeight;
    
    private SurveyRecord mEditingRecord = null;
    
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("完善资料");
        
        getCYSupportActionBar().setNaviBtnWithBackground(
                AppResources.Drawable2.button_bkg_action_bar_right_800,
                "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Saving first means the record is written before DietEditActivity opens
                        // and this screen finishes.
                        save(arg0);
                        NV.o(DietSurveyActivity.this, DietEditActivity.class);
                        finish();
                    }
                });
        getCYSupportActionBar().showNaviBtn(true);
        
        // Each create starts from a fresh record, so the form shows SurveyRecord's defaults rather
        // than any stored answers.
        mEditingRecord = new SurveyRecord();
        mEditingRecord.member = ProfileRecordManager.getInstance().getDefaultId();
        
        mRGQ6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child 0 means no change. Child 1 labels the input as a gain and any other child
                // as a loss, pre-filled with the magnitude of answer6.
                if (group.getChildAt(0).getId() == checkedId) {
                    mEditingRecord.answer6 = 0;
                    mLLWeight.setVisibility(View.GONE);
                } else {
                    mETWeight.setText(Float.toString(Math.abs(mEditingRecord.answer6)));
                    mTVWeight.setText(group.getChildAt(1).getId() == checkedId ? "增重(kg)" : "减轻(kg)");
                    mLLWeight.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // Runs after the listener is set, so checking child 0 for the default answer6 of 0 fires
        // it and hides the weight row.
        updateViewByRecord(mEditingRecord);
    }
    
    public void save(View v) {
        
        mEditingRecord.answer0 = getCheckChildIndex(mRGQ0);
        mEditingRecord.answer1 = getCheckChildIndex(mRGQ1);
        mEditingRecord.answer2 = getCheckChildIndex(mRGQ2);
        mEditingRecord.answer3 = getCheckChildIndex(mRGQ3);
        mEditingRecord.answer4 = getCheckChildIndex(mRGQ4);
        mEditingRecord.answer5 = getCheckChildIndex(mRGQ5);
        
        int index = getCheckChildIndex(mRGQ6);
        
        // answer6 is 0 for no change, the typed amount for a gain (index 1) and the negated amount
        // for a loss. Empty or non-numeric text counts as no change.
        float change = 0.0f;
        if (index != 0) {
            try {
                change = (index == 1 ? 1.0f : -1.0f) * Float.valueOf(mETWeight.getText().toString());
            } catch (NumberFormatException e) {
                change = 0.0f;
            }
        }
        mEditingRecord.answer6 = change;
        
        int memberId = ProfileRecordManager.getInstance().getDefaultId();
        EHRDbHelper.updateOrInsert(mEditingRecord, memberId);
        EHRDbHelper.addTodayDietRecord();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ehrrecords"));
    }
    
    private int getCheckChildIndex(RadioGroup rg) {
        // Returns the position of the checked child; if none matches, including no selection (id
        // -1), returns 0, the first option.
        for (int i = 0; i < rg.getChildCount(); i++) {
            if (rg.getCheckedRadioButtonId() == rg.getChildAt(i).getId()) {
                return i;
            }
        }
        return 0;
    }
    
    private void updateViewByRecord(SurveyRecord record) {
        checkChildAt(record.answer0, mRGQ0);
        checkChildAt(record.answer1, mRGQ1);
        checkChildAt(record.answer2, mRGQ2);
        checkChildAt(record.answer3, mRGQ3);
        checkChildAt(record.answer4, mRGQ4);
        checkChildAt(record.answer5, mRGQ5);
        // Maps answer6 by sign: 0 checks child 0, positive checks child 1 (gain), negative checks
        // child 2, so -3.5 checks child 2.
        checkChildAt(record.answer6 == 0 ? 0 : (record.answer6 > 0 ? 1 : 2), mRGQ6);
    }
    
    /**
     * index must be a valid child position and that child a RadioButton, or the call throws.
     */
    private void checkChildAt(int index, RadioGroup rg) {
        ((RadioButton) rg.getChildAt(index)).setChecked(true);
    }
}
