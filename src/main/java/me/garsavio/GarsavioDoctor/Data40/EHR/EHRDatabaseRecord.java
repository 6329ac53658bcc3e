/*
 * Base for dated, member-scoped health records: it holds a member ID and a millisecond timestamp
 * and converts to and from the EHR wire form. fromEHRJsonRecord parses the time text into
 * dateTime, then passes the same JSON to the subclass hook for the value fields. toEHRJsonRecord
 * fills an EHRRecord through setValuesOfJsonEHRRecord and adds the formatted time. Subclasses
 * supply the type ID, the value, its text and the unit.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.GarsavioDoctor.Utility.ao;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public abstract class EHRDatabaseRecord extends b_2 {

	public static final String EHR_DB_RECORD = "ehr_db_record";
	public static final String KEY_MEMBER = "member";
	public static final String KEY_TIME = "time";

	@JSONDict(key = KEY_MEMBER)
	private int mMemberID;
	@JSONDict(key = KEY_TIME)
	public long dateTime;

	/**
	 * Defaults to member 0 and the current time with milliseconds zeroed, which matches the
	 * second-level precision of the wire format.
	 */
	public EHRDatabaseRecord() {
		super();
		this.setMemberID(0);

		Calendar c = Calendar.getInstance();
		c.set(Calendar.MILLISECOND, 0);
		dateTime = c.getTimeInMillis();
	}
	
	public EHRDatabaseRecord(int memberID, long _dateTime) {
		super();

		setMemberID(memberID);
		this.dateTime = _dateTime;
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss", the same shape toEHRJsonRecord writes; the seconds run from
	 * index 17 to the end. A shorter string throws, including the empty string returned for a
	 * missing key. The year is passed minus 1900 and the month zero-based.
	 */
	@SuppressLint("SimpleDateFormat")
	public void fromEHRJsonRecord(JSONObject json) {
	
		String timeStr = json.optString(KEY_TIME);
		String year = timeStr.substring(0, 4);
		String month = timeStr.substring(5, 7);
		String day = timeStr.substring(8, 10);
		String hour = timeStr.substring(11, 13);
		String minute = timeStr.substring(14, 16);
		String seconde = timeStr.substring(17);
	
		int y = Integer.valueOf(year);
		int m = Integer.valueOf(month);
		int d = Integer.valueOf(day);
		int h = Integer.valueOf(hour);
		int mi = Integer.valueOf(minute);
		int s = Integer.valueOf(seconde);
		dateTime = ao.getUTCOfLocalDateTime(y - 1900, m - 1, d,
				h, mi, s, 0);
	
		fromEHRJsonRecordImpl(json);
	}

	protected abstract void fromEHRJsonRecordImpl(JSONObject json);
	
	public Date getDateTime() {
		return new Date(dateTime);
	}	

	public long getDateTimeMills() {
		return dateTime;
	}
	
	public abstract int getEHRTypeID();
	
	public int getMemberID() {
		return mMemberID;
	}
	
	public abstract String getUnitText();

	public abstract float getValue();
	public abstract String getValueText();

	public void setMemberID(int memberID) {
		mMemberID = memberID;
	}

	/**
	 * Subclasses can override this to fill more fields; the base puts only the value text into
	 * value1.
	 */
	public void setValuesOfJsonEHRRecord(EHRRecord record) {
		record.value1 = getValueText();
	}
	
	public EHRRecord toEHRJsonRecord() {
		EHRRecord record = new EHRRecord();
		setValuesOfJsonEHRRecord(record);
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		record.time = ft.format(new Date(dateTime));

		return record;
	}
	
	/**
	 * DateFormat.format accepts the boxed Long as a millisecond count.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public String toString() {
		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		return String.format("%s Member=%d",
				ft.format((Long) getDateTimeMills()), mMemberID);
	}
}
