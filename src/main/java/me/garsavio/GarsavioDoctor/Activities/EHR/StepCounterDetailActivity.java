/*
 * Step-counter detail screen for type 0. It builds its records from pedometer files rather than
 * from the record query, and it hides the edit button.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.StepCounterRecord;
import me.garsavio.GarsavioDoctor.Data40.EHRRecord;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.DailySteps;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.PedometerFileManager;
import me.garsavio.GarsavioDoctor.Utility.TimeUtils;

public class StepCounterDetailActivity extends HealthRecordDetailActivity {

	@Override
	public int getEHRTypeID() {
		return 0;
	}
	
	@Override
	protected List<? extends EHRRecord> getRecentDatas() {
		List<StepCounterRecord> datas = new LinkedList<StepCounterRecord>();
		PedometerFileManager manager = PedometerFileManager.getPedometerFileManager();
		for (String file : manager.getSortedFileNames()) {
			DailySteps step = manager.getDailySteps(file);
			// The step count is the last value in the day's step array, or 0 when the array is
			// empty.
			int steps = step.stepArray.size() > 0 ? step.stepArray.get(step.stepArray.size() - 1) : 0;
			// The file name is read as year from characters 0 to 3, month from 5 to 6 and day from
			// 8 onward. The year is passed minus 1900 and the month minus 1, as a zero-based
			// month, and each record is placed at local noon.
			long utc = TimeUtils.getUTCOfLocalDateTime(Integer.valueOf(file.substring(0, 4)) - 1900, 
					Integer.valueOf(file.substring(5, 7)) - 1, Integer.valueOf(file.substring(8)), 12, 0, 0, 0);
			datas.add(new StepCounterRecord(0, utc, steps));
		}
		return datas;
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		// Hides the edit image button that the base class set up.
		this.getCYSupportActionBar().showNaviImgBtn(false);
	}
}
