/*
 * Holds one glucose reading as a float and maps it to and from SQLite rows and JSON, on top of the
 * fields the base record handles. It also formats the value and tests it against a normal range.
 */
package me.garsavio.ehr.tool.glucoses;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.ehr.db.EHRRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class GlucoseRecord extends EHRRecord {

    public float glucose;

    @Override
    public float getValue() {
        return glucose;
    }

    @Override
    public String getValueText() {
        // Uses one decimal place in the default locale and rounds half up, so 7.25 becomes "7.3"
        // and 5 becomes "5.0".
        return String.format("%.1f", getValue());
    }

    @Override
    public String getUnitText() {
        return "mmol/L";
    }

    @Override
    public void readFromSQLite(Cursor c) {
        super.readFromSQLite(c);
        // Expects the reading in the cursor's fifth column (index 4).
        this.glucose = c.getFloat(4);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues cv = super.writeToSQLite();
        cv.put("glucose", glucose);
        return cv;
    }

    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);
        // A missing "value" key makes optDouble return NaN.
        glucose = (float) json.optDouble("value");
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject json = super.writeToJson();
        try {
            json.put("value1", glucose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean isNormotensive() {
        // The range 3.9 to 6.1 is inclusive, so 6.1 counts as normal and 6.2 does not.
        return getValue() >= 3.9 && getValue() <= 6.1;
    }

    @Override
    public String getName() {
        return "glucose";
    }
}
