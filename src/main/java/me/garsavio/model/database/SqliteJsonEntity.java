/*
 * Contract for entities converted both ways between SQLite rows (ContentValues out, Cursor in) and
 * JSON objects.
 */
package me.garsavio.model.database;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 可在SQLite与JSON之间读写的实体
 */
public interface SqliteJsonEntity {
    ContentValues writeToSQLite();

    JSONObject writeToJson();

    void readFromSQLite(Cursor cursor);

    void parseFromJson(JSONObject json);
}
