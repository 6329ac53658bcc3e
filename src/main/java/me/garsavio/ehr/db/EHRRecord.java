/*
 * Base class for time-stamped measurement rows. It maps the shared _id, uploaded, time and member
 * fields to SQLite and JSON, while subclasses supply the name, unit, value text and numeric value.
 * Records parsed from JSON count as already uploaded. Time is stored as epoch milliseconds and
 * travels in JSON as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
 */
package me.garsavio.ehr.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.model.database.DefaultSqliteJsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EHRRecord extends DefaultSqliteJsonEntity {

    /**
     * -1 marks a record that has not been stored yet. EHRDbHelper.updateOrInsert inserts in that
     * case and otherwise updates by _id.
     */
    public long uid = -1;
    public boolean uploaded;
    public long time;
    public int member = -1;

    public String getTime() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return fmt.format(new Date(this.time));
    }

    public abstract String getName();

    public abstract String getUnitText();

    public abstract String getValueText();

    public abstract float getValue();


    @Override
    public void readFromSQLite(Cursor cursor) {
        // Reads by column position, so every table read through this class must list _id,
        // uploaded, time and member first.
        this.uid = cursor.getLong(0);
        this.uploaded = cursor.getInt(1) == 1;
        this.time = cursor.getLong(2);
        this.member = cursor.getInt(3);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();

        if (this.uid != -1) {
            values.put("_id", this.uid);
        }

        values.put("uploaded", uploaded ? 1 : 0);
        values.put("time", time);
        values.put("member", member);

        return values;
    }

    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);
        // Marked uploaded so that queryNotUploadRecord skips it once it is stored.
        uploaded = true;
        time = parseTime(json.optString("time"));
    }

    protected long parseTime(String timeStr) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Truncates to whole seconds, matching the string's precision; for example, 1234567 ms
            // becomes 1234000. Empty or unparseable text falls back to the current time, also
            // truncated.
            return (fmt.parse(timeStr).getTime() / 1000) * 1000;
        } catch (ParseException e) {
            return (System.currentTimeMillis() / 1000) * 1000;
        }
    }


    @Override
    public JSONObject writeToJson() {
        JSONObject o = super.writeToJson();
        try {
            o.put("time", writeTime(time));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    protected String writeTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fmt.format(date);
    }

}
