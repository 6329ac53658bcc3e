/*
 * Body temperature record with type ID 4, reported in degrees Celsius with one decimal.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class BodyTemperatureRecord extends EHRDatabaseRecord {
    @JSONDict(key = "temperature")
    public float temperature;
    public static final String KEY_BODY_TEMPERATURE = "temperature";

    public BodyTemperatureRecord() {
        super();
    }

    public BodyTemperatureRecord(int memberId, long dateTimeMills) {
        super(memberId, dateTimeMills);
    }

    protected void fromEHRJsonRecordImpl(JSONObject object) {
        // JSON input uses the "value" key, not the "temperature" annotation key. A missing key
        // gives NaN from optDouble.
        this.temperature = ((float)object.optDouble("value"));
    }

    public int getEHRTypeID() {
        return 4;
    }

    public String getUnitText() {
        return "℃";
    }

    public float getValue() {
        return this.temperature;
    }

    public String getValueText() {
        // For example, 36.5f is shown as "36.5".
        return String.format("%.1f", Float.valueOf(this.getValue()));
    }
}
