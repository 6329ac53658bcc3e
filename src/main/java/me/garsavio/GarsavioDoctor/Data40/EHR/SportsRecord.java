/*
 * Holds one exercise session as a sport type index, a duration in hours and a 0/1 male flag,
 * serialized under the KEY_ constants. getValue multiplies the table entry for that gender row and
 * sport column by the hours: a male (1) running (0) for 0.5 h gives 568 × 0.5 = 284.0 kcal.
 * genderIsMale stays 0, so the first row is used, until setMemberID sets it.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.GarsavioDoctor.f.o;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class SportsRecord extends EHRDatabaseRecord {

	public static final String KEY_GENDER = "gender";
	public static final String KEY_SPORT_TIME = "sporttime";
	public static final String KEY_SPORT_TYPE = "sporttype";
	public static final int SPORT_TYPE_RUN = 0;		// 跑步
	public static final int SPORT_TYPE_STAIRS = 1;		// 爬楼梯
	public static final int SPORT_TYPE_BODYEXERCISE = 2;		// 健身操
	public static final int SPORT_TYPE_BALLS = 3;		// 球类运动
	public static final int SPORT_TYPE_GYM = 4;		// 器械训练
	public static final int SPORT_TYPE_SWIM = 5;		// 游泳
	/**
	 * Names follow the order of the SPORT_TYPE_ values, so type indexes this array and each row of
	 * ENERGY_PER_HOUR.
	 */
	public static final String[] SPORT_TYPE_NAME = {"跑步", "爬楼梯", "健身操", "球类运动",
									"器械训练", "游泳"} ;	
	// Indexed by [genderIsMale][sport type]
	public static final int[][] ENERGY_PER_HOUR = {
		{386, 450, 257, 308, 322, 396}, 
		{568, 550, 386, 450, 515, 496}};
	
	@JSONDict(key = SportsRecord.KEY_SPORT_TYPE)
	public int type = 0;
	
	@JSONDict(key = SportsRecord.KEY_SPORT_TIME)
	public float timeInHour;
	
	@JSONDict(key = SportsRecord.KEY_GENDER)
	public int genderIsMale;
	
	public SportsRecord(int memberId, long time) {
		super(memberId, time);
	}
	
	public SportsRecord() {
	}

	@Override
	protected void fromEHRJsonRecordImpl(JSONObject record) {
		timeInHour = (float) record.optDouble("duration");
		
		String sport = record.optString("sport");
		// Only "football" is mapped; any other sport leaves type unchanged, which is running
		// unless set otherwise.
		if ("football".equals(sport)) {
			type = SPORT_TYPE_BALLS;
		}
	}

	@Override
	public int getEHRTypeID() {
		return 3;
	}

	@Override
	public String getUnitText() {
		return "kcal";
	}

	@Override
	public float getValue() {
		// type must lie in 0–5 and genderIsMale in 0–1, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		return ENERGY_PER_HOUR[genderIsMale][type] * timeInHour;
	}

	@Override
	public String getValueText() {
		return String.format("%.1f", getValue());
	}

	@Override
	public void setMemberID(int memId) {
		super.setMemberID(memId);
		boolean male = o.getInstance().isGenderOfMemberMale(memId);
		// Stored as 1 or 0 because it is used as the row index into ENERGY_PER_HOUR.
		genderIsMale = male ? 1 : 0;
	}
	
	@Override
	public void setValuesOfJsonEHRRecord(EHRRecord output) {
		output.value1 = SPORT_TYPE_NAME[type];
		output.value2 = Float.toString(timeInHour);
	}
}
