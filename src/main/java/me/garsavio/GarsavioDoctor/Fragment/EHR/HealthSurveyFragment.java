/*
 * Edits a health survey record with seven radio-group questions and then makes sure a diet record
 * exists for today. setSurveyRecord must be called before the view is set up, because initView
 * renders the record at once. For the first six questions, the checked child's position is stored
 * in mAnswer0 to mAnswer5. The seventh combines the checked position with the entered weight into
 * one signed float, which updateViewByRecord turns back into a position. save stores the survey
 * through its manager and then calls updateDietRecord.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.DietRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.SurveyRecord;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_ehr_health_survey)
public class HealthSurveyFragment extends CYDoctorFragment {
	/**
	 * Groups q0 to q6 correspond one to one to mAnswer0 to mAnswer6 on the record.
	 */
	@ViewBinding(id = R.id.health_survey_rg_q0)
    private RadioGroup mRGQ0;
    @ViewBinding(id = R.id.health_survey_rg_q1)
    private RadioGroup mRGQ1;
    @ViewBinding(id = R.id.health_survey_rg_q2)
    private RadioGroup mRGQ2;
    @ViewBinding(id = R.id.health_survey_rg_q3)
    private RadioGroup mRGQ3;
    @ViewBinding(id = R.id.health_survey_rg_q4)
    private RadioGroup mRGQ4;
    @ViewBinding(id = R.id.health_survey_rg_q5)
    private RadioGroup mRGQ5;
    @ViewBinding(id = R.id.health_survey_rg_q6)
    private RadioGroup mRGQ6;
    @ViewBinding(id = R.id.health_survey_ll_weight)
    LinearLayout mLLWeight;
    @ViewBinding(id = R.id.health_survey_tv_weight)
    TextView mTVWeight;
    @ViewBinding(id = R.id.health_survey_et_weight)
    EditText mETWeight;
    
	/**
	 * Set through setSurveyRecord. It must be non-null by the time initView and save run.
	 */
	SurveyRecord mEditingRecord = null;
	
	/**
	 * Compares the checked id with each direct child's id. It returns 0 when nothing is checked,
	 * so an unanswered question is saved as the first option.
	 */
	private int getCheckChildIndex(RadioGroup rg) {
		for(int i=0; i<rg.getChildCount(); i++) {
			if(rg.getCheckedRadioButtonId()==rg.getChildAt(i).getId())
				return i;
		}
		return 0;
	}

    /**
     * pos must be a valid child index and that child must be a RadioButton. Otherwise getChildAt
     * returns null or the cast fails.
     */
    private void checkChildAt(int pos, RadioGroup rg) {
    	RadioButton rb = (RadioButton)rg.getChildAt(pos);
    	rb.setChecked(true);
    }
	
	public void setSurveyRecord(SurveyRecord record) {
		mEditingRecord = record;
	}
    
	public void save(View sender) {
		// update survey record
		mEditingRecord.mAnswer0 = getCheckChildIndex(mRGQ0);
		mEditingRecord.mAnswer1 = getCheckChildIndex(mRGQ1);
		mEditingRecord.mAnswer2 = getCheckChildIndex(mRGQ2);
		mEditingRecord.mAnswer3 = getCheckChildIndex(mRGQ3);
		mEditingRecord.mAnswer4 = getCheckChildIndex(mRGQ4);
		mEditingRecord.mAnswer5 = getCheckChildIndex(mRGQ5);
		
		int pos = getCheckChildIndex(mRGQ6);
		// Encoding read back by updateViewByRecord: 0 for the first option, the entered weight for
		// the second option, and the negated entered weight otherwise. E.g. pos 1 with "60" gives
		// 60.0, and pos 2 with "60" gives -60.0. For any pos other than 0 the text is parsed, so empty or
		// non-numeric input throws NumberFormatException.
		mEditingRecord.mAnswer6 = pos==0 ? 0.0f : (pos==1 ? 1.0f : -1.0f) * Float.valueOf(mETWeight.getText().toString());
		
		// The survey record goes through a different manager than the diet record below.
		me.garsavio.GarsavioDoctor.i.q.getInstance(getAppContext()).updateOrAddRecord(mEditingRecord);
		// update diet record
		updateDietRecord();
	}
	
	private void updateDietRecord() {
    	// Today's bounds in local time run from 00:00:00.000 to 23:59:59.000.
    	Calendar todayStart = Calendar.getInstance();
    	todayStart.set(Calendar.HOUR_OF_DAY, 0);
    	todayStart.set(Calendar.MINUTE, 0);
    	todayStart.set(Calendar.SECOND, 0);
    	todayStart.set(Calendar.MILLISECOND, 0);
    	
    	Calendar todayEnd = Calendar.getInstance();
    	todayEnd.set(Calendar.HOUR_OF_DAY, 23);
    	todayEnd.set(Calendar.MINUTE, 59);
    	todayEnd.set(Calendar.SECOND, 59);
    	todayEnd.set(Calendar.MILLISECOND, 0);
    	
    	me.garsavio.GarsavioDoctor.f.o manager = me.garsavio.GarsavioDoctor.f.o.getInstance();
    	List trs = manager.getEHRRecordsOfTimeRange(DietRecord.class, manager.getCurrentEhrID(), todayStart.getTimeInMillis(), todayEnd.getTimeInMillis(), true);
    	DietRecord editingRecord = null;
    	// With no diet record today, a new one is stamped at the start of the day. Otherwise the
    	// last record in the returned list is reused.
    	if (trs == null || trs.size() == 0) {
    		editingRecord = new DietRecord(manager.getCurrentEhrID(), todayStart.getTimeInMillis());
    		new StringBuilder("New: ").append(mEditingRecord);
    	} else {
    		editingRecord = (DietRecord)trs.get(trs.size() - 1);
    		new StringBuilder("Obtained: ").append(mEditingRecord);
    	}
		// Matches the row by the diet record's dateTime and the current EHR id.
		manager.getDatabaseHelper().updateOrAddRecord(editingRecord, "time=? and member=?", new String[]{Long.toString(editingRecord.dateTime), String.valueOf(manager.getCurrentEhrID())});
	}

	private void updateViewByRecord(SurveyRecord record) {
		checkChildAt(record.mAnswer0, mRGQ0);
		checkChildAt(record.mAnswer1, mRGQ1);
		checkChildAt(record.mAnswer2, mRGQ2);
		checkChildAt(record.mAnswer3, mRGQ3);
		checkChildAt(record.mAnswer4, mRGQ4);
		checkChildAt(record.mAnswer5, mRGQ5);
		
		// Reverses the sign encoding used by save: 0 gives the first option, a positive value the
		// second, and a negative value the third, e.g. -60.0 checks the third option.
		int pos = 0;
		if(record.mAnswer6 == 0.0f)
			pos = 0;
		else if(record.mAnswer6 > 0.0f)
			pos = 1;
		else
			pos = 2;
		checkChildAt(pos, mRGQ6);
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		
		// set question6 listener
		mRGQ6.setOnCheckedChangeListener(new w(this));
		
		updateViewByRecord(mEditingRecord);
	}
 
}
