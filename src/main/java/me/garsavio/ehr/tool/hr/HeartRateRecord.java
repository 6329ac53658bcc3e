/*
 * Holds one heart-rate reading as an integer count and maps it to and from SQLite rows and JSON,
 * alongside the base record's fields. It also formats the count as plain text.
 */
package me.garsavio.ehr.tool.hr;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.ehr.db.EHRRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartRateRecord extends EHRRecord {

    public int bpm;

    @Override
    public float getValue() {
        // Widened to float to fit the overridden return type, so 72 becomes 72.0.
        return bpm;
    }

    @Override
    public String getValueText() {
        return String.valueOf(bpm);
    }

    @Override
    public String getUnitText() {
        return "次/分";
    }

    @Override
    public void readFromSQLite(Cursor c) {
        super.readFromSQLite(c);
        // Expects the count in the cursor's fifth column (index 4).
        this.bpm = c.getInt(4);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues cv = super.writeToSQLite();
        cv.put("bpm", bpm);
        return cv;
    }

    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);
        // A missing or non-numeric "value" key yields 0, which the edit fragment treats as no
        // reading.
        bpm = json.optInt("value");
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject json = super.writeToJson();
        try {
            json.put("value1", bpm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getName() {
        return "heart_rate";
    }
}
