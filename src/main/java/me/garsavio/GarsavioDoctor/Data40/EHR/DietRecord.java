/*
 * Stores one day's diet entry (a meal type and a fullness level for each of three meals, plus
 * counts of eight snack kinds) and turns it into a calorie figure. Meal energy comes from a
 * gender-by-type table scaled by a fullness multiplier. Snack energy is each count times a fixed
 * per-unit value. getValue caches its result in mCalorie and calls updateCalorie only while that
 * is 0; updateCalorie combines today's diet energy with a base figure from the current survey and
 * profile records. Loading from EHR JSON keeps only the date and any supplied calorie value.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.GarsavioDoctor.Utility.ao;
import me.garsavio.GarsavioDoctor.f.o;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class DietRecord extends EHRDatabaseRecord {

	public static final int DIET_SATURATION_80 = 0;
	public static final int DIET_SATURATION_100 = 1;
	public static final int DIET_SATURATION_120 = 2;
	/**
	 * Indexed by fullness minus one, so a stored level of 1, 2 or 3 picks 0.7, 1.0 or 1.3. A level
	 * of 0 or below skips the meal.
	 */
	public static final float[] SATURATION_MULTIPLIERS = new float[] {
		0.7F, 1.0F, 1.3F };

	public static final int DIET_TYPE1 = 1;
	public static final int DIET_TYPE2 = 2;
	public static final int DIET_TYPE3 = 3;
	public static final int DIET_TYPE4 = 4;
	public static final int DIET_TYPE5 = 5;
	public static final int DIET_TYPE6 = 6;
	public static final int DIET_TYPE7 = 7;
	public static final int DIET_TYPE8 = 8;

	/**
	 * The row is mGender (0 or 1) and the column is a meal's type from 0 to 8; column 0 adds no
	 * energy. Example: gender 1 with type 4 gives 665.
	 */
	public static final float ENERGY_OF_DIET_TYPE[][] = {
		{ 0F, 300F, 400F, 400F, 474F, 400F, 581F, 688F, 900F },
		{ 0F, 400F, 500F, 500F, 665F, 600F, 756F, 879F, 1100F } };

	/**
	 * Energy per unit of each snack kind; getTodaySnackEnergy multiplies each by its matching
	 * count field.
	 */
	public static final float EPU_FRUIT_YOGHOURT = 121F;
	public static final float EPU_FRIED = 512F;
	public static final float EPU_BEVERAGE = 243F;
	public static final float EPU_DRY_MEAT = 189F;
	public static final float EPU_DISSERT = 289F;
	public static final float EPU_COOKIES = 269F;
	public static final float EPU_NUTS = 182F;
	public static final float EPU_CANDY = 142F;

	public static final String KEY_GENDER = "gender";
	public static final String KEY_BREAKFAST = "breakfast";
	public static final String KEY_LUNCH = "lunch";
	public static final String KEY_SUPPER = "supper";
	public static final String KEY_BREAKFAST_SATURATION = "breakfast_sat";
	public static final String KEY_LUNCH_SATURATION = "lunch_sat";
	public static final String KEY_SUPPER_SATURATION = "supper_sat";
	public static final String KEY_FRUIT_YOGHOURT = "fruit";
	public static final String KEY_FRIED = "fried";
	public static final String KEY_BEVERAGE = "beverage";
	public static final String KEY_DRY_MEAT = "meat";
	public static final String KEY_DISSERT = "dissert";
	public static final String KEY_COOKIES = "cookies";
	public static final String KEY_NUTS = "nuts";
	public static final String KEY_CANDY = "candy";

	/*
	 * 1 ：男 0：女
	 */
	@JSONDict(key= KEY_GENDER)
	public int mGender = 1;
	/**
	 * A meal type picks a column of ENERGY_OF_DIET_TYPE; -1 means nothing was entered and the meal
	 * is skipped.
	 */
	@JSONDict(key= KEY_BREAKFAST)
	public int mBreakfast = -1;
	@JSONDict(key= KEY_LUNCH)
	public int mLunch = -1;
	@JSONDict(key= KEY_SUPPER)
	public int mSupper = -1;

	/**
	 * The default of 2 selects the 1.0 multiplier.
	 */
	@JSONDict(key= KEY_BREAKFAST_SATURATION)
	public int mBreakfastSaturation = 2;
	@JSONDict(key= KEY_LUNCH_SATURATION)	
	public int mLunchSaturation = 2;
	@JSONDict(key= KEY_SUPPER_SATURATION)
	public int mSupperSaturation = 2;

	@JSONDict(key= KEY_FRUIT_YOGHOURT)
	public int mFruit = 0;
	@JSONDict(key= KEY_FRIED)
	public int mFried = 0;
	@JSONDict(key= KEY_BEVERAGE)
	public int mBeverage = 0;
	@JSONDict(key= KEY_DRY_MEAT)
	public int mDryMeat = 0;

	@JSONDict(key= KEY_DISSERT)
	public int mDissert = 0;
	@JSONDict(key= KEY_COOKIES)
	public int mCookies = 0;
	@JSONDict(key= KEY_NUTS)
	public int mNuts = 0;
	@JSONDict(key= KEY_CANDY)
	public int mCandy = 0;
	
	/**
	 * Shared by every DietRecord. Both are reloaded each time updateCalorie runs.
	 */
	private static BasicProfileRecord sProfileRecord = null;
	private static SurveyRecord sSurveyRecord = null;
	
	/**
	 * Cached result of getValue. A value of 0 means not yet computed, so the figure is recomputed
	 * on every read until it is nonzero.
	 */
	private float mCalorie = 0;

	public DietRecord() {
		super();
	}

	public DietRecord(int memberID, long dateTime) {
		super(memberID, dateTime);
	}


	private float updateCalorie() {
		// 每次重新读取档案与问卷记录，缺任一则返回0
		sSurveyRecord = null;
		sProfileRecord = null;
		if (null == sSurveyRecord || null == sProfileRecord) {
			long dateTime = System.currentTimeMillis();
			
			o database = o.getInstance();
			sProfileRecord = (BasicProfileRecord) database.obtainOne(
					BasicProfileRecord.class, database.getCurrentEhrID(),
					dateTime);

			sSurveyRecord = (SurveyRecord) database.obtainOne(
					SurveyRecord.class, database.getCurrentEhrID(), dateTime);
			
			if (null == sSurveyRecord || null == sProfileRecord) {
				return 0;
			}
		}

		// Base figure: survey value plus 1.2 times BMR. Example: survey 300 and BMR 1500 give 300
		// + 1800 = 2100.
		float todayOriginMetabolic = sSurveyRecord.getValue()
				+ 1.2F * sProfileRecord.getBMR();

		float todayTotalMetabolic = 0.0F;
		// With any meal entered, the total is the mean of base and diet energy, e.g. (2100 + 1200)
		// / 2 = 1650. With no meal, staple energy is 0 and the total is base plus half the snack
		// energy, e.g. 2100 + 243 / 2 = 2221.5.
		if (true == isDinnerRecordValid()) {
			todayTotalMetabolic = (todayOriginMetabolic + getTodayDietEnergy())
					/ 2.0F;
		} else {
			todayTotalMetabolic = todayOriginMetabolic + getTodayDietEnergy()
					/ 2.0F;
		}
		return todayTotalMetabolic;

	}

	/**
	 * Replaces the base parsing. Only the first 10 characters (yyyy-MM-dd) are read, so dateTime
	 * falls at midnight of that day, and fromEHRJsonRecordImpl is not called. The year is passed
	 * minus 1900 and the month zero-based; a time string shorter than 10 characters throws.
	 */
	@Override
	public void fromEHRJsonRecord(JSONObject json) {
		String timeStr = json.optString(KEY_TIME);
		String year = timeStr.substring(0, 4);
		String month = timeStr.substring(5, 7);
		String day = timeStr.substring(8, 10);

		int y = Integer.valueOf(year);
		int m = Integer.valueOf(month);
		int d = Integer.valueOf(day);
		dateTime = ao.getUTCOfLocalDateTime(y - 1900, m - 1, d, 0, 0,
				0, 0);
		// A missing "calorie" gives 0, so getValue computes it.
		mCalorie = (float) json.optDouble("calorie", 0);
	}

	/**
	 * Left empty because the fromEHRJsonRecord above does not call it.
	 */
	@Override
	protected void fromEHRJsonRecordImpl(JSONObject json) {
		// The trick is rewrite EHRDatabaseRecord.fromEHRJsonRecord
	}

	@Override
	public int getEHRTypeID() {
		return 2;
	}

	public float getTodayDietEnergy() {
		return getTodayStapleEnergy() + getTodaySnackEnergy();
	}

	public float getTodaySnackEnergy() {
		return EPU_FRUIT_YOGHOURT * mFruit + EPU_FRIED * mFried
				+ EPU_BEVERAGE * mBeverage + EPU_DRY_MEAT * mDryMeat
				+ EPU_DISSERT * mDissert + EPU_COOKIES * mCookies
				+ EPU_NUTS * mNuts + EPU_CANDY * mCandy;
	}

	/**
	 * Adds energy for each entered meal with positive fullness, as table value times multiplier,
	 * and returns 0 when no meal is entered. It expects mGender of 0 or 1, meal types 0 to 8 and
	 * fullness up to 3, since other values fall outside the arrays. Example: gender 1, lunch type
	 * 4, fullness 3 gives 665 × 1.3 = 864.5.
	 */
	public float getTodayStapleEnergy() {
		float todayDietEnergy = 0.0F;

		if (true == isDinnerRecordValid()) {
			int gender = mGender;
			// 早餐
			if (0 < mBreakfastSaturation && 0 <= mBreakfast)
				todayDietEnergy += ENERGY_OF_DIET_TYPE[gender][mBreakfast]
						* SATURATION_MULTIPLIERS[mBreakfastSaturation - 1];

			// 午餐
			if (0 < mLunchSaturation && 0 <= mLunch)
				todayDietEnergy += ENERGY_OF_DIET_TYPE[gender][mLunch]
						* SATURATION_MULTIPLIERS[mLunchSaturation - 1];

			// 晚餐
			if (0 < mSupperSaturation && 0 <= mSupper)
				todayDietEnergy += ENERGY_OF_DIET_TYPE[gender][mSupper]
						* SATURATION_MULTIPLIERS[mSupperSaturation - 1];
		}

		return todayDietEnergy;
	}

	@Override
	public String getUnitText() {
		return "kcal";
	}

	/**
	 * A computed 0, as when either record is missing, is not kept, so the next call tries again.
	 */
	@Override
	public float getValue() {
		if (0 == mCalorie) {
			mCalorie = updateCalorie();
		}
		return mCalorie;
	}

	@Override
	public String getValueText() {
		return String.format("%.1f", getValue());
	}

	/**
	 * True when at least one of the three meals has a type other than -1.
	 */
	public boolean isDinnerRecordValid() {
		return (-1 != mBreakfast || -1 != mLunch || -1 != mSupper);
	}

	/**
	 * Also refreshes mGender from the member's stored gender, so the gender-dependent meal energy
	 * follows the member ID.
	 */
	@Override
	public void setMemberID(int memberID) {
		super.setMemberID(memberID);
		mGender = 
				o.getInstance().isGenderOfMemberMale(memberID) ? 1 : 0;
	}

	@Override
	public String toString() {
		// Lists each meal as a type,fullness pair, then the eight snack counts in field order.
		return String.format("Dinner(%d,%d, %d,%d, %d,%d);Snack(%d,%d,%d,%d,%d,%d,%d,%d)",
				mBreakfast, mBreakfastSaturation, mLunch, mLunchSaturation, mSupper, mSupperSaturation,
				mFruit, mFried, mBeverage, mDryMeat, mDissert, mCookies, mNuts, mCandy);
	}
}
