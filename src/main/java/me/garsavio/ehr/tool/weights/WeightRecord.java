/*
 * Holds a weight in kg as a single float. It reads the value from SQLite column 4, writes it under
 * the weight column, parses it from the JSON key value and writes it back as value1.
 */
package me.garsavio.ehr.tool.weights;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.ehr.db.EHRRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightRecord extends EHRRecord {

    public float weight;

    @Override
    public float getValue() {
        return weight;
    }

    @Override
    public String getValueText() {
        // The format means a minimum width of 1 with one decimal, e.g. 70 shows as 70.0, using the
        // default locale's separator.
        return String.format("%1.1f", getValue());
    }

    @Override
    public String getName() {
        return "weight";
    }

    @Override
    public String getUnitText() {
        return "kg";
    }

    @Override
    public void readFromSQLite(Cursor cursor) {
        super.readFromSQLite(cursor);
        // Column 4 is the first column after those the base class reads.
        weight = cursor.getFloat(4);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();
        values.put("weight", weight);
        return values;
    }

    @Override
    public void parseFromJson(JSONObject object) {
        super.parseFromJson(object);
        // A missing or non-numeric value makes optDouble return NaN, which is then stored as the
        // weight.
        weight = (float) object.optDouble("value");
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject object = super.writeToJson();
        try {
            object.put("value1", weight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


}
