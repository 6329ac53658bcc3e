/*
 * A baby profile record that adds member, upload flag, birth time and gender to the base model and
 * moves them between SQLite rows and JSON. Birth is kept as epoch milliseconds but travels in JSON
 * as a yyyy-MM-dd string in the default time zone. Writing therefore drops the time of day, and
 * parsing yields that day's local midnight.
 */
package me.garsavio.ehr.target.parentings;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.model.data.JsonSqliteModel;

/**
 * 育儿
 *
 */
public class BabyRecord extends JsonSqliteModel {
	
	private final static String BIRTH_DAY_FORMAT = "yyyy-MM-dd";
	
	public long birth;
	public int gender;
	public boolean uploaded;
	/**
	 * Stays -1 until a row is read or the field is set.
	 */
	public int member = -1;
	
	public String getBirthday() {
        SimpleDateFormat format = new SimpleDateFormat(BIRTH_DAY_FORMAT);
        return format.format(new Date(this.birth));
    }
	
	public long parseBirthday(String birthday) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(BIRTH_DAY_FORMAT);
        return format.parse(birthday).getTime();
    }
	
	@Override
	public void readFromSQLite(Cursor cursor) {	
		super.readFromSQLite(cursor);
		
		// Columns are read by position 0 to 3, so the cursor's projection must list member,
		// uploaded, birth and gender in exactly that order.
		this.member = cursor.getInt(0);
		this.uploaded = cursor.getInt(1) == 1;
		this.birth = cursor.getLong(2);
		this.gender = cursor.getInt(3);
	}
	
	@Override
	public ContentValues writeToSQLite() {
		ContentValues values = super.writeToSQLite();
		
		values.put("member", this.member);
		values.put("uploaded", this.uploaded ? 1 : 0);
		values.put("birth", this.birth);
		values.put("gender", this.gender);
		
		return values;
	}

    @Override
    public void parseFromJson(JSONObject obj) {
        super.parseFromJson(obj);
        try {
            // If a key is missing or the date fails to parse, the exception is only printed and
            // the fields not yet assigned keep their previous values. Any sex other than "m"
            // becomes 0.
            this.birth = parseBirthday(obj.getString("baby_birthday"));
            this.gender = obj.getString("baby_sex").equals("m") ? 1 : 0;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject obj = super.writeToJson();
        try {
            obj.put("baby_birthday", this.getBirthday());
            obj.put("baby_sex", this.gender == 1 ? "m" : "f");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
