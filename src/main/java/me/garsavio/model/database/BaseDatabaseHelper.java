package me.garsavio.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLite helper that stores {@link SqliteJsonEntity} objects, one table per class, named by the
 * class's simple name. Rows go in through writeToSQLite and come back through readFromSQLite.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    protected String getTableName(Class<?> tClass) {
        return tClass.getSimpleName();
    }

    public <T extends SqliteJsonEntity> ArrayList<T> query(Class<T> tClass) {
        return query(tClass, null, null, null, null, null);
    }

    /**
     * Every row that matches is read into a new instance of tClass (which needs a public no-arg
     * constructor).
     */
    public <T extends SqliteJsonEntity> ArrayList<T> query(Class<T> tClass, String selection, String[] selectionArgs,
                                                          String groupBy, String having, String orderBy) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = getReadableDatabase().query(getTableName(tClass), null, selection, selectionArgs,
                groupBy, having, orderBy);
        try {
            while (cursor.moveToNext()) {
                T item = tClass.newInstance();
                item.readFromSQLite(cursor);
                list.add(item);
            }
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    public long insert(SqliteJsonEntity item) {
        return getWritableDatabase().insert(getTableName(item.getClass()), null, item.writeToSQLite());
    }

    /**
     * Returns the number of rows changed.
     */
    public int update(SqliteJsonEntity item, String whereClause, String[] whereArgs) {
        return update(item.getClass(), item.writeToSQLite(), whereClause, whereArgs);
    }

    public int update(Class<?> tClass, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(getTableName(tClass), values, whereClause, whereArgs);
    }

    /**
     * Returns the number of rows removed; null clauses remove every row.
     */
    public int delete(Class<?> tClass, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(getTableName(tClass), whereClause, whereArgs);
    }

    /**
     * Updates the matching rows with the whole item, or inserts it when none matches.
     */
    public void updateOrInsert(SqliteJsonEntity item, String whereClause, String[] whereArgs) {
        if (update(item, whereClause, whereArgs) == 0) {
            insert(item);
        }
    }

    /**
     * Updates only the given columns of the matching rows, or inserts the whole item when none
     * matches.
     */
    public void updateOrInsert(SqliteJsonEntity item, ContentValues values, String whereClause, String[] whereArgs) {
        if (update(item.getClass(), values, whereClause, whereArgs) == 0) {
            insert(item);
        }
    }
}
