/*
 * Heart-rate record of EHR type 7, storing beats per minute as an int and exposing it through the
 * float value.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class HeartRateRecord extends EHRDatabaseRecord {

	public static final String KEY_BPM = "bpm";
	
	@JSONDict(key= KEY_BPM)
	public int beatsPerMinute = 0;
	
	public HeartRateRecord() {
		super();
	}

	public HeartRateRecord(int memberID, long dateTime, int beatsPerMinute) {
		super(memberID, dateTime);
		this.beatsPerMinute = beatsPerMinute;
	}
	
	@Override
	public void fromEHRJsonRecordImpl(JSONObject json) {
		// optInt gives 0 when "value" is missing or not numeric.
		beatsPerMinute = json.optInt("value");
	}

	@Override
	public int getEHRTypeID() {
		return 7;
	}

	public String getUnitText() {
		return "次/分";
	}

	public float getValue() {
		return beatsPerMinute;
	}

	/**
	 * Casts back to int so the text has no decimals.
	 */
	public String getValueText() {
		return String.format("%d", Integer.valueOf((int) getValue()));
	}

	@Override
	public String toString() {
		// Appends the rate to the base class's date and member text.
		return String.format("%s, BPM=%d", super.toString(), beatsPerMinute);
	}
}
