/*
 * Implements SqliteJsonEntity with no data: each write method returns a new empty ContentValues,
 * JSONObject or JSONArray, and both read methods ignore their input, so an instance stores and
 * exports nothing.
 */
package me.garsavio.model.database;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 空约束类
 */
public class DefaultSqliteJsonEntity implements SqliteJsonEntity {
    @Override
    public ContentValues writeToSQLite() {
        return new ContentValues();
    }

    @Override
    public JSONObject writeToJson() {
        return new JSONObject();
    }

    public JSONArray writeToJsonArray() {
        return new JSONArray();
    }

    @Override
    public void parseFromJson(JSONObject json) {
    }

    @Override
    public void readFromSQLite(Cursor cursor) {
    }
}
