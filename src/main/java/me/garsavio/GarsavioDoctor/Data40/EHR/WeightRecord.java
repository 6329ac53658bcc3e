/*
 * Holds a body weight in kg, defaulting to 60, serialized under "weight" and filled from an EHR
 * JSON record's "value" field. The value is shown with one decimal.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class WeightRecord extends EHRDatabaseRecord {

	public static final String KEY_WEIGHT = "weight"; 
	
	@JSONDict(key = KEY_WEIGHT)
	public float weight = 60;
	
	public WeightRecord(int memId, long time) {
		super(memId, time);
	}
	
	public WeightRecord() {
		
	}
	
	@Override
	protected void fromEHRJsonRecordImpl(JSONObject record) {
		weight = (float) record.optDouble("value");
	}

	@Override
	public int getEHRTypeID() {
		return 1;
	}

	@Override
	public String getUnitText() {
		return "kg";
	}

	@Override
	public float getValue() {
		return weight;
	}

	@Override
	public String getValueText() {
		return String.format("%.1f", getValue());
	}
}
