/*
 * Holds a step count serialized under "steps", filled from the "value" field of an EHR JSON
 * record, and reported as a whole number with the unit 步.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class StepCounterRecord extends EHRDatabaseRecord {

	public static final String KEY_STEPS = "steps"; 
			
	@JSONDict(key = KEY_STEPS)
	int mSteps = 0;
	
	public StepCounterRecord(int memId, long time, int steps) {
		super(memId, time);
		mSteps = steps;
	}
	
	public StepCounterRecord() {
		
	}
	
	@Override
	protected void fromEHRJsonRecordImpl(JSONObject record) {
		// A missing "value" field yields 0 steps.
		mSteps = record.optInt("value");
	}

	@Override
	public int getEHRTypeID() {
		return 0;
	}

	public int getSteps() {
		return mSteps;
	}

	@Override
	public String getUnitText() {
		return "步";
	}

	@Override
	public float getValue() {
		return getSteps();
	}

	@Override
	public String getValueText() {
		// Converted back to int so the text has no decimals, e.g. 1234 steps prints "1234".
		return String.format("%d", (int) getValue());
	}
	
	@Override
	public String toString() {
		return String.format("%s, Steps=%d", 
				super.toString(), mSteps);

	}
}
