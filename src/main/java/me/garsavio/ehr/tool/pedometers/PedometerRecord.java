/*
 * Step-count record. Each step is written to SQLite under the step column and read back from
 * cursor column 4, read from JSON key step_data and written to JSON as value1. Each of these runs
 * after the parent record handles its own fields.
 */
package me.garsavio.ehr.tool.pedometers;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.ehr.db.EHRRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class PedometerRecord extends EHRRecord {

    public int step;

    @Override
    public float getValue() {
        return step;
    }

    @Override
    public String getValueText() {
        return String.valueOf(step);
    }

    @Override
    public String getUnitText() {
        return "步";
    }

    @Override
    public String getTime() {
        // Formats the date as year, month and day, each followed by its Chinese character, in the
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(new Date(time));
    }

    @Override
    public String getName() {
        return "pedometer";
    }

    @Override
    public void readFromSQLite(Cursor c) {
        super.readFromSQLite(c);

        step = c.getInt(4);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues cv =super.writeToSQLite();
        cv.put("step", step);

        return cv;
    }


    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);

        // optInt yields 0 when step_data is missing.
        step = json.optInt("step_data");
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject json = super.writeToJson();

        try {
            json.put("value1", step);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
