/*
 * Blood pressure record (systolic and diastolic, type ID 5). It is read from JSON, written into a
 * generic EHRRecord, and linked to a heart-rate record for the same member and time.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class BloodPressureRecord extends EHRDatabaseRecord {
    @JSONDict(key = "systolic_pressure")
    public int highPressure;
    @JSONDict(key = "diastolic_pressure")
    public int lowPressure;
    /**
     * Created on first access unless one was set.
     */
    private HeartRateRecord heartRateRecord;
    public static final String KEY_BLOOD_PRESSURE_LOW = "diastolic_pressure";
    public static final String KEY_BLOOD_PRESSURE_HIGH = "systolic_pressure";
    public static final String KEY_HEART_RATE = "heartrate";

    public BloodPressureRecord() {
        super();
    }

    public BloodPressureRecord(int memberId, long dateTimeMills) {
        super(memberId, dateTimeMills);
    }

    protected void fromEHRJsonRecordImpl(JSONObject object) {
        // Missing keys give 0, because optInt defaults to 0.
        this.lowPressure = object.optInt("diastolic_pressure");
        this.highPressure = object.optInt("systolic_pressure");
    }

    public int getEHRTypeID() {
        return 5;
    }

    public HeartRateRecord getHeartRateRecord() {
        if (this.heartRateRecord == null) {
            // Reuses this record's member ID and timestamp.
            this.heartRateRecord = new HeartRateRecord(this.getMemberID(), this.getDateTimeMills(), 0);
        }

        return this.heartRateRecord;
    }

    public String getUnitText() {
        return "";
    }

    public float getValue() {
        // Systolic pressure alone serves as the numeric value.
        return ((float)this.highPressure);
    }

    public String getValueText() {
        // Shown as systolic/diastolic, for example "120/80".
        return String.format("%d/%d", Integer.valueOf(this.highPressure), Integer.valueOf(this.lowPressure));
    }

    public boolean isNormotensive() {
        // Both bounds are inclusive: systolic 90–140 and diastolic 60–90. So 140/90 counts as
        // normal, while 141/80 does not.
        boolean normal = this.highPressure < 90 || this.highPressure > 140 || (this.lowPressure < 60) || this.lowPressure > 90 ? false : true;
        return normal;
    }

    public void setHeartRateRecord(HeartRateRecord heartRateRecord) {
        this.heartRateRecord = heartRateRecord;
    }

    public void setValuesOfJsonEHRRecord(EHRRecord record) {
        // value1 holds diastolic and value2 systolic, the reverse of the display order.
        record.value1 = Integer.toString(this.lowPressure);
        record.value2 = Integer.toString(this.highPressure);
    }
}
