/*
 * Stores chat messages in one SQLite table and maps them to and from UnlimitMsg objects. One
 * shared helper comes from getInstance. Batch writes run inside a single transaction, and
 * single-row updates all go through updateMessage, matched on object_id. Reads fetch a
 * conversation's newest rows up to a limit, then reverse them. Two raw queries find the msg_id at
 * the newest received timestamp or the oldest received-or-sent timestamp, and return "0" when no
 * row matches. Booleans are stored as the strings "true" or "false" and read back with
 * Boolean.valueOf.
 */
package me.garsavio.family.unlimit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.family.unlimit.model.UnlimitMsg;

public class MsgDbHelper extends SQLiteOpenHelper {
    private static final String tag = "UnlimitDBHelper";

    public static MsgDbHelper sUnlimitDBHelper;

    public static final String DB_NAME = "unlimit3.db3";
    public static final int VERSION = 1;

    /**
     * Table and column names used by every query. They must match the onCreate statement, which
     * also has an integer id primary key that has no constant here.
     */
    public static final String TABLE_MSG = "msg";
    public static final String MSG_ID = "msg_id";
    public static final String OBJECT_ID = "object_id";
    public static final String FROM_ID = "from_id";
    public static final String CONVID = "convid";
    public static final String CONTENT = "content";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String READ_STATUS = "readStatus";
    public static final String TIMESTAMP = "timestamp";
    public static final String IS_COMING = "is_coming";
    public static final String HAS_PLAY = "has_play";
    public static final String ROLE = "role";
    public static final String SHOW_TARGET = "show_target";


    private MsgDbHelper(Context context) {
        this(context, DB_NAME, null, VERSION);
    }

    private MsgDbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Synchronized so that two threads cannot each build a helper. The application context is
     * kept, so the cached instance holds no reference to the caller's own context.
     */
    public synchronized static MsgDbHelper getInstance(Context context) {
        if (sUnlimitDBHelper == null) {
            sUnlimitDBHelper = new MsgDbHelper(context.getApplicationContext());
        }
        return sUnlimitDBHelper;
    }

    /**
     * Runs only when the database file does not exist yet, so edits to this statement do not reach
     * databases already created under the same VERSION. object_id and msg_id are both unique and
     * not null, so a second row with either value is refused.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Do not change any column names!
        String createMsg = "create table if not exists msg (id integer primary key, "
                + "object_id varchar(63) unique not null,"
                + "from_id integer not null,"
                + "convid varchar(255) not null ,"
                + "content text,status integer,type varchar(63),"
                + "readStatus varchar(63),timestamp bigint,is_coming varchar(63),has_play varchar(63),"
                + "role varchar(63),show_target varchar(63),msg_id varchar(63) unique not null)";
        db.execSQL(createMsg);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Inserts every message in one transaction. If any step throws, for example on a null content,
     * the exception is only logged. setTransactionSuccessful is then skipped, and endTransaction
     * rolls back the whole batch.
     */
    public void insertMsgs(List<UnlimitMsg> msgs) {
        SQLiteDatabase writeDb = getWritableDatabase();
        writeDb.beginTransaction();
        try {
            for (UnlimitMsg msg : msgs) {
                onlyInsertOne(writeDb, msg);
            }
            writeDb.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("unlimit", "insert msg exception");
        } finally {
            writeDb.endTransaction();
        }
    }

    /**
     * Deletes every row whose msg_id equals msg.id, so that checkAndInsertMsg can write a fresh
     * row after it.
     */
    private void OnlyDeleteByMsgId(SQLiteDatabase writeDb, UnlimitMsg msg) {
        String where = MSG_ID + "=?";
        String[] whereArgs = new String[] {msg.id};
        writeDb.delete(TABLE_MSG, where, whereArgs);
    }

    /**
     * Builds the column values and inserts one row on the given database without opening a
     * transaction of its own. msg.content must not be null. A null status leaves that column NULL.
     * Booleans are stored as strings, e.g. hasRead true becomes "true". SQLiteDatabase.insert
     * returns -1 instead of throwing when a constraint refuses the row.
     */
    private void onlyInsertOne(SQLiteDatabase writeDb, UnlimitMsg msg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(CONVID, msg.conversationId);
        contentValues.put(FROM_ID, msg.fromId);
        contentValues.put(MSG_ID, msg.id);
        contentValues.put(CONTENT, msg.content.toString());
        contentValues.put(TIMESTAMP, msg.timestamp);
        contentValues.put(OBJECT_ID, msg.objectId);
        contentValues.put(READ_STATUS, "" + msg.hasRead);
        if (msg.status != null) {
            contentValues.put(STATUS, msg.status.getValue());
        }

        contentValues.put(TYPE, msg.content.type);
        contentValues.put(IS_COMING, "" + msg.isComing);
        contentValues.put(HAS_PLAY, "" + msg.hasPlay);
        contentValues.put(ROLE, msg.role);
        contentValues.put(SHOW_TARGET, msg.showTarget);

        writeDb.insert(TABLE_MSG, null, contentValues);
    }

    /**
     * Wraps the single message in a list so it gets the same transaction and logging as
     * insertMsgs.
     */
    public void insertMsg(UnlimitMsg msg) {
        ArrayList<UnlimitMsg> list = new ArrayList<UnlimitMsg>();
        list.add(msg);
        insertMsgs(list);
    }

    /**
     * Deletes by object_id, not by msg_id, and ignores a null msg. Nothing is caught here, so a
     * failure rolls back in finally and the exception goes on to the caller.
     */
    public void deleteMsg(UnlimitMsg msg) {
        if (msg != null) {
            SQLiteDatabase writeDb = getWritableDatabase();
            writeDb.beginTransaction();
            try {
                String where = OBJECT_ID + "=?";
                String[] whereArgs = new String[] {msg.objectId};
                writeDb.delete(TABLE_MSG, where, whereArgs);

                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }
        }
    }

    /**
     * Upserts by msg_id. A message whose msg_id already has a row is deleted and inserted again,
     * so the row takes the new values; without the delete, the unique msg_id would refuse the
     * insert. Null or empty input does nothing, and a message with an empty id counts as new.
     */
    public void checkAndInsertMsg(List<UnlimitMsg> coming) {
        if (coming != null && !coming.isEmpty()) {
            SQLiteDatabase writeDb = getWritableDatabase();
            writeDb.beginTransaction();
            try {
                for (UnlimitMsg msg : coming) {
                    boolean isHad = isHadMsg(msg);
                    if (isHad) {
                        OnlyDeleteByMsgId(writeDb, msg);
                        onlyInsertOne(writeDb, msg);
                    } else {
                        onlyInsertOne(writeDb, msg);
                    }
                }
                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }
        }
    }


    /**
     * Returns true when at least one row has this msg_id. A null message or an empty id gives
     * false without any query.
     */
    private boolean isHadMsg(UnlimitMsg msg) {
        boolean isHad = false;
        if (msg != null && !TextUtils.isEmpty(msg.id)) {
            SQLiteDatabase db = getReadableDatabase();
            String where = MSG_ID + "=?";
            String[] whereId = new String[] {msg.id};
            Cursor cursor = db.query(TABLE_MSG, null, where, whereId, null, null, null, null);
            isHad = cursor.moveToNext();
            cursor.close();
        }
        return isHad;
    }

    /**
     * Returns up to page messages whose show_target is "all" or "patient", oldest first. page is
     * used as the row limit on a timestamp-descending query, e.g. page 20 keeps the 20 newest
     * rows; the reverse then puts them in chronological order.
     */
    public ArrayList<UnlimitMsg> getMsgs(String chatId, int page) {
        ArrayList<UnlimitMsg> msgs = new ArrayList<UnlimitMsg>();
        SQLiteDatabase db = getReadableDatabase();
        String where = CONVID + "=? and (" + SHOW_TARGET + "=? or " + SHOW_TARGET + "=?)";
        String[] whereId = new String[] {chatId, "all", "patient"};
        Cursor cursor = db.query(TABLE_MSG, null, where, whereId, null, null,
                TIMESTAMP + " desc", "" + page);
        while (cursor.moveToNext()) {
            msgs.add(createMsgByCursor(cursor));
        }
        cursor.close();
        Collections.reverse(msgs);
        return msgs;
    }

    /**
     * Reads the current row by column name, so the cursor must include all of these columns.
     * Boolean.valueOf gives true only for "true" in any letter case, so a null or any other string
     * reads as false.
     */
    public static UnlimitMsg createMsgByCursor(Cursor cursor) {
        UnlimitMsg msg = new UnlimitMsg();

        msg.fromId = cursor.getInt(cursor.getColumnIndex(FROM_ID));
        msg.content = new UnlimitMsg.Content();
        msg.content.fromJSONString(cursor.getString(cursor.getColumnIndex(CONTENT)));
        msg.status = UnlimitMsg.MessageStatus.fromInt(
                cursor.getInt(cursor.getColumnIndex(STATUS)));
        msg.conversationId = cursor.getString(cursor.getColumnIndex(CONVID));
        msg.objectId = cursor.getString(cursor.getColumnIndex(OBJECT_ID));
        msg.hasRead = Boolean.valueOf(cursor.getString(cursor.getColumnIndex(READ_STATUS)));
        msg.timestamp = cursor.getLong(cursor.getColumnIndex(TIMESTAMP));
        msg.isComing = Boolean.valueOf(cursor.getString(cursor.getColumnIndex(IS_COMING)));
        msg.hasPlay = Boolean.valueOf(cursor.getString(cursor.getColumnIndex(HAS_PLAY)));
        msg.id = cursor.getString(cursor.getColumnIndex(MSG_ID));
        msg.role = cursor.getString(cursor.getColumnIndex(ROLE));
        msg.showTarget = cursor.getString(cursor.getColumnIndex(SHOW_TARGET));

        return msg;
    }

    /**
     * Overwrites status, timestamp, msg_id and show_target on the row with this objectId and
     * returns the number of rows changed. msg.status must not be null. The timestamp is passed as
     * text, which the bigint column's integer affinity stores as a number.
     */
    public int updateServerMsgInfo(UnlimitMsg msg) {
        ContentValues values = new ContentValues();
        values.put(STATUS, msg.status.getValue());
        values.put(TIMESTAMP, msg.timestamp + "");
        values.put(MSG_ID, msg.id);
        values.put(SHOW_TARGET, msg.showTarget);
        return updateMessage(msg.objectId, values);
    }

    /**
     *  update msg table
     */
    public int updateMessage(String objectId, ContentValues values) {
        // Changes only the columns present in values and returns the updated row count, which is 0
        // when no row has that objectId.
        SQLiteDatabase db = getWritableDatabase();
        String where = OBJECT_ID + "=?";
        String[] whereId = new String[] {objectId};
        return db.update(TABLE_MSG, values, where, whereId);
    }

    public int updateStatus(String msgObjectId, UnlimitMsg.MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(STATUS, status.getValue());
        return updateMessage(msgObjectId, values);

    }

    /**
     * Stores the flag as "true" or "false", the form that createMsgByCursor parses.
     */
    public int updateHasPlayStatus(String objectId, boolean hasPlayed) {
        ContentValues values = new ContentValues();
        values.put(HAS_PLAY, "" + hasPlayed);
        return updateMessage(objectId, values);
    }

    /**
     * Also sets hasRead on each passed object, so callers see the change without reloading it.
     */
    public void markMsgsAsHaveRead(List<UnlimitMsg> msgs) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for (UnlimitMsg msg : msgs) {
            msg.hasRead = true;
            ContentValues values = new ContentValues();
            values.put(READ_STATUS, "" + msg.hasRead);
            String where = OBJECT_ID + "=?";
            String[] whereId = new String[] {msg.objectId};
            db.update(TABLE_MSG, values, where, whereId);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void updateContent(UnlimitMsg msg) {
        ContentValues values = new ContentValues();
        values.put(CONTENT, msg.content.toString());
        updateMessage(msg.objectId, values);
    }

    /**
     * Returns the msg_id of the conversation's newest Received message, or "0" when there is none.
     * The subquery finds the largest such timestamp and the outer query matches it. If several
     * rows share that timestamp, the first row returned is used.
     */
    public String getLastComingMsgIdForConversation(String conversationId) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select msg_id from msg where convid = ? and (status = ?) and"
                + " timestamp = (select max(timestamp) from msg" +
                " where convid = ? and (status = ?))";
        Cursor cursor = db.rawQuery(sql, new String[] {conversationId,
                "" + UnlimitMsg.MessageStatus.Received.getValue(), conversationId,
                "" + UnlimitMsg.MessageStatus.Received.getValue()});
        String msgId = "0";
        if (cursor.moveToNext()) {
            msgId = cursor.getString(0);
        }
        cursor.close();
        return msgId;
    }

    /**
     * Uses the same pattern as the method above, but takes the smallest timestamp among Received
     * or SendSucceed messages.
     */
    public String getEarliestIdForConversation(String conversationId) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select msg_id from msg where convid = ? and (status = ? or status = ?) and"
                + " timestamp = (select min(timestamp) from msg" +
                " where convid = ? and (status = ? or status = ?))";
        Cursor cursor = db.rawQuery(sql, new String[] {conversationId, "" + UnlimitMsg.MessageStatus.Received.getValue(),
        "" + UnlimitMsg.MessageStatus.SendSucceed.getValue(), conversationId,
        "" + UnlimitMsg.MessageStatus.Received.getValue(),
        "" + UnlimitMsg.MessageStatus.SendSucceed.getValue()});
        String msgId = "0";
        if (cursor.moveToNext()) {
            msgId = cursor.getString(0);
        }
        cursor.close();
        return msgId;
    }
}
