/*
 * Holds a body temperature as a single float. It reads the value from SQLite column 4, writes it
 * under the temperature column, parses it from the JSON key value and writes it back as value1.
 */
package me.garsavio.ehr.tool.temperature;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.ehr.db.EHRRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class TemperatureRecord extends EHRRecord {


    public float temperature;


    @Override
    public float getValue() {
        return temperature;
    }

    @Override
    public String getValueText() {
        // Formats with one decimal in the default locale, e.g. 37 shows as 37.0, and some locales
        // use a comma as the separator.
        return String.format("%.1f",getValue());
    }

    @Override
    public String getName() {
        return "body_temperature";
    }

    @Override
    public String getUnitText() {
        return "℃";
    }

    @Override
    public void readFromSQLite(Cursor cursor) {
        super.readFromSQLite(cursor);
        temperature = cursor.getFloat(4);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();
        values.put("temperature", temperature);
        return values;
    }

    @Override
    public void parseFromJson(JSONObject object) {
        super.parseFromJson(object);
        // optDouble returns NaN when the key is missing or not numeric, so temperature becomes NaN
        // in that case.
        temperature = (float) object.optDouble("value");
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject object = super.writeToJson();
        try {
            object.put("value1", temperature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


}
