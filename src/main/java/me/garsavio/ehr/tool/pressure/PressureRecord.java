/*
 * Blood-pressure record holding systolic and diastolic values in mmHg, with its own SQLite columns
 * and JSON keys for each field. getValue returns the systolic value. isNormotensive classifies the
 * pair for the status dialog, and getHeartRateRecord loads the heart-rate record saved at the same
 * time.
 */
package me.garsavio.ehr.tool.pressure;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.tool.hr.HeartRateRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class PressureRecord extends EHRRecord
{
    /** 收缩压 */
    public int systolic;

    /** 舒张压 */
    public int diastolic;

    @Override
    public float getValue() {
        return systolic;
    }

    @Override
    public String getValueText() {
        // Gives text such as 120/80, which PressureTool uses for the chart's top label.
        return String.format("%d/%d", systolic, diastolic);
    }

    @Override
    public String getUnitText() {
        return "";
    }

    @Override
    public String getName() {
        return "blood_pressure";
    }

    @Override
    public void readFromSQLite(Cursor c) {
        super.readFromSQLite(c);

        systolic = c.getInt(4);
        diastolic = c.getInt(5);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues cv =super.writeToSQLite();
        cv.put("systolic", systolic);
        cv.put("diastolic", diastolic);

        return cv;
    }


    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);

        systolic = json.optInt("systolic_pressure");
        diastolic = json.optInt("diastolic_pressure");
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject json = super.writeToJson();

        try {
            // value1 holds diastolic and value2 holds systolic, while parsing reads the keys
            // systolic_pressure and diastolic_pressure instead.
            json.put("value1", diastolic);
            json.put("value2", systolic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public boolean isNormotensive()
    {
        // Bounds are inclusive: 140/90 counts as normal, while 141/80 and 120/59 do not.
        if (systolic >= 90 && systolic <= 140 && diastolic >= 60 && diastolic <= 90)
        {
            // 正常血压范围
            // 高压：90～140 MmHg
            // 低压：60～90 MmHg
            return true;
        }

        return false;
    }
    
    private HeartRateRecord mHeartRateRecord;

    public HeartRateRecord getHeartRateRecord()
    {
        // Caches the first non-null result. A null from the query is not kept, so later calls
        // query again.
        if (mHeartRateRecord == null)
        {
            mHeartRateRecord = EHRDbHelper.queryOneByTime(HeartRateRecord.class, time);
        }

        return mHeartRateRecord;
    }
}
