/*
 * Blood glucose record of EHR type 6, in mmol/L and shown to one decimal place;
 * fromEHRJsonRecordImpl reads the reading from the "value" key.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class GlucoseRecord extends EHRDatabaseRecord {

	public static final String KEY_GLUCOSE = "glucose";
	
	@JSONDict(key= KEY_GLUCOSE)	
	public float glucose;

	public GlucoseRecord() {
		super();
		this.glucose = 0;
	}

	public GlucoseRecord(int memberID, long dateTime) {
		super(memberID, dateTime);
	}

	@Override
	protected void fromEHRJsonRecordImpl(JSONObject json) {
		// optDouble without a default gives NaN when "value" is missing.
		glucose = (float) json.optDouble("value");
	}
	
	@Override
	public int getEHRTypeID() {
		return 6;
	}

	public String getUnitText() {
		return "mmol/L";
	}

	public float getValue() {
		return glucose;
	}

	public String getValueText() {
		return String.format("%.1f", getValue());
	}

	/**
	 * Checks the inclusive range 3.9 to 6.1; NaN fails both comparisons and gives false.
	 */
	public boolean isNormotensive() {
		return (3.9 <= getValue() && getValue() <= 6.1);
	}

}
