package me.garsavio.ehr.db;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.model.database.DefaultSqliteJsonEntity;

/**
 * A deleted record waiting to be reported to the server: its member, its tool's name and its time
 * in the text form of the JSON (table EHRDelete).
 */
public class EHRDelete extends DefaultSqliteJsonEntity {
    public int member;
    public String tool;
    public String time;

    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();
        values.put("member", member);
        values.put("tool", tool);
        values.put("time", time);
        return values;
    }

    @Override
    public void readFromSQLite(Cursor cursor) {
        member = cursor.getInt(cursor.getColumnIndex("member"));
        tool = cursor.getString(cursor.getColumnIndex("tool"));
        time = cursor.getString(cursor.getColumnIndex("time"));
    }
}
