/*
 * Stores seven survey answers, serialized under keys a0 to a6, and turns them into a kcal estimate
 * in getValue. Reading an EHR JSON record changes nothing, so answers keep their defaults unless
 * set directly.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class SurveyRecord extends EHRDatabaseRecord {

	public static final String KEY_A0 = "a0";
	public static final String KEY_A1 = "a1";
	public static final String KEY_A2 = "a2";
	public static final String KEY_A3 = "a3";
	public static final String KEY_A4 = "a4";
	public static final String KEY_A5 = "a5";
	public static final String KEY_A6 = "a6";
	
	@JSONDict(key = KEY_A0)
	public int mAnswer0 = 0;
	
	@JSONDict(key = KEY_A1)
	public int mAnswer1 = 0;
	
	@JSONDict(key = KEY_A2)
	public int mAnswer2 = 0;
	
	@JSONDict(key = KEY_A3)
	public int mAnswer3 = 0;
	
	/**
	 * Defaults of 1 for answers 4 and 5 are neutral: answer 4 then adds nothing and answer 5
	 * leaves the sum unscaled.
	 */
	@JSONDict(key = KEY_A4)
	public int mAnswer4 = 1;
	
	@JSONDict(key = KEY_A5)
	public int mAnswer5 = 1;
	
	@JSONDict(key = KEY_A6)
	public float mAnswer6 = 0;
	
	public SurveyRecord(int memberId, long time) {
		super(memberId, time);
	}
	
	public SurveyRecord() {
	}
	
	@Override
	protected void fromEHRJsonRecordImpl(JSONObject record) {
	}

	@Override
	public int getEHRTypeID() {
		return -1;
	}

	@Override
	public String getUnitText() {
		return "kcal";
	}

	@Override
	public float getValue() {
		// Weighted sum of the answers, scaled by answer 5 and offset by answer 6
		float calorie = 0;
		
		calorie += mAnswer0 * 50;
		calorie += mAnswer1 * 30;
		calorie += mAnswer2 * 30;
		calorie += mAnswer3 * -25;
		// Example: answers 1, 2, 0, 2, 1 give 50 + 60 + 0 − 50 + 0 = 60, and answer 5 = 2 scales
		// that to 66.0.
		calorie += (mAnswer4 - 1) * -100;
		
		// Any answer 5 other than 0 or 2 leaves the sum unscaled.
		if (0 == mAnswer5) {
			calorie *= 0.9f;
		} else if (2 == mAnswer5) {
			calorie *= 1.1f;
		}
		
		// Added after scaling, so answer 6 is never multiplied by the 0.9 or 1.1 factor.
		calorie += mAnswer6 * 256;
		return calorie;
	}

	@Override
	public String getValueText() {
		return String.format("%.1f", getValue());
	}
}
