/*
 * Keeps a per-user local message inbox in an SQLite database opened through one shared helper
 * instance. onCreate builds two tables together: message_list holds each message with its viewed
 * flag and extra fields, and message_time_list holds a stored time per user. Most queries and
 * updates filter on the id from getUserId, the logged-in username or DEFAULT_USER_NAME, so
 * switching accounts switches the visible data; deleteMessageById and updateViewState match on row
 * id alone. Every message read goes through cursor2Message, which depends on the column order
 * fixed in onCreate.
 */
package me.garsavio.model.data.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.usercenter.MessageInfo;
import me.garsavio.model.user.User;

public class MessageDataStore extends SQLiteOpenHelper {
    private static final String dbName = "me.garsavio.message.db";
    private static final String mMessageTableName = "message_list";
    private static final String mTimeList = "message_time_list";
    /**
     * Single shared helper, created lazily by getInstance and kept for the life of the process.
     */
    private static MessageDataStore sHelper;
    private Context mContext;
    /**
     * User id written and queried when nobody is logged in, so all logged-out messages share one
     * bucket.
     */
    public static final String DEFAULT_USER_NAME = "default_user_name";

    /**
     * Synchronized so two threads cannot both see null and build two helpers; the application
     * context is kept, never the caller's.
     */
    public static synchronized MessageDataStore getInstance(Context context) {
        if (sHelper == null) {
            sHelper = new MessageDataStore(context.getApplicationContext());
        }

        return sHelper;
    }

    private MessageDataStore(Context context) {
        // Schema version 1; onUpgrade does nothing, so a version bump would leave existing tables
        // unchanged.
        super(context, dbName, null, 1);
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: cursor2Message reads id, hash_key, content, type, time and viewed
        // by index 0 to 5 from select *, so inserting a column before viewed would shift those
        // reads.
        String sql = String
                .format("create table %s (id integer primary key autoincrement, hash_key varchar(100),content text,type varchar(20),time timestamp not null default(datetime('now','localtime')),viewed integer,problemid varchar(50),newsid varchar(50),registerid varchar(50),topicid varchar(50),url text,userid varchar(50),doctorid varchar(50),clinicno integer,doctorname varchar(50),extrainfo text)",
                        mMessageTableName);
        String sql_time = String
                .format("create table %s (id integer primary key autoincrement,userid varchar(50),time timestamp not null default(datetime('now','localtime')))",
                        mTimeList);
        db.execSQL(sql);
        db.execSQL(sql_time);
    }

    /**
     * Upserts the current user's stored time: a lookup decides between update and insert, so the
     * table keeps at most one row per user as long as rows come only through here.
     */
    public int updateLastTime(String lastTime) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = String.format("select * from %s where userid = ?",
                mTimeList);
        Cursor cursor;
        boolean exists;
        cursor = db.rawQuery(sql, new String[]{getUserId()});
        exists = cursor.moveToNext();
        ContentValues values = new ContentValues();
        values.put("userid", getUserId());
        values.put("time", lastTime);

        int ret;
        if (exists) {
            ret = db.update(mTimeList, values, "userid = ?",
                    new String[]{getUserId()});
        } else {
            // insert returns -1 on failure, so any row id of zero or more is reported as one row
            // written.
            ret = (db.insert(mTimeList, null, values) >= 0 ? 1 : 0);
        }
        cursor.close();
        return ret;
    }

    public int updateAllRead() {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewed", Integer.valueOf(1));
        return db.update(mMessageTableName, values, "userid = ?",
                new String[]{getUserId()});
    }

    /**
     * Marks each listed problem as unread; the returned count is only that of the last problem
     * id's update, 0 for an empty array, and a null array throws.
     */
    public int updateNotRead(String[] problemIdStrings) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewed", Integer.valueOf(0));
        int ret = 0;
        for (int i = 0; i < problemIdStrings.length; i++) {
            ret = db.update(mMessageTableName, values,
                    "userid = ? and problemid = ?", new String[]{getUserId(),
                            problemIdStrings[i]});
        }
        return ret;
    }

    /**
     * Every row is stamped with the current user's id; when extraInfo is null, the problem, news,
     * url and other extra columns stay null.
     */
    private int insertItem(SQLiteDatabase db, MessageInfo msg) {
        ContentValues values = new ContentValues();
        values.put("hash_key", msg.hash_key);
        values.put("content", msg.content);
        values.put("type", msg.type);
        values.put("time", msg.time);
        values.put("viewed", Integer.valueOf(msg.isViewed));
        values.put("userid", getUserId());
        if (msg.extraInfo != null) {
            values.put("problemid", msg.extraInfo.problemId);
            values.put("newsid", msg.extraInfo.newsId);
            values.put("registerid", msg.extraInfo.registerId);
            values.put("topicid", msg.extraInfo.topicId);
            values.put("url", msg.extraInfo.url);
            values.put("doctorid", msg.extraInfo.doctorId);
            values.put("clinicno", Integer.valueOf(msg.extraInfo.clinicNo));
            values.put("doctorname", msg.extraInfo.doctorName);
            // cursor2Message rebuilds extraInfo by parsing this column with fromJSONString, so it
            // is the only extra column read back.
            values.put("extrainfo", msg.extraInfo.toString());
        }
        // Autoincrement row ids start at 1, so a positive id means success and -1 counts as 0.
        return db.insert(mMessageTableName, null, values) > 0 ? 1 : 0;
    }

    /**
     * Returns how many of the messages were stored; each insert runs on its own with no
     * surrounding transaction, so a failure mid-list keeps the earlier rows.
     */
    public int insertGroup(List<MessageInfo> msgList) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        if (db.isOpen()) {
            for (MessageInfo msg : msgList)
                count += insertItem(db, msg);
        }
        return count;
    }

    public boolean checkProblemId(String problemId) {
        String sql = String
                .format("select problemid from %s where userid = ? and problemid = ?",
                        mMessageTableName);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{getUserId(), problemId});
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    /**
     * max() always yields one row, so the loop assigns once: moveToNext succeeds, the update step
     * reads column 0, then the next move fails; with no messages the value read is SQL NULL and
     * null is returned.
     */
    public String getTime() {
        String sql = String
                .format("select max(time) from %s where userid = ?",
                        mMessageTableName);
        Log.e("getLasttime sqlstr", sql);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{getUserId()});
        String lastTime = null;
        for (; cursor.moveToNext(); lastTime = cursor.getString(0))
            ;
        cursor.close();
        return lastTime;
    }

    /**
     * Reads the time saved by updateLastTime, or null when the current user has no row yet.
     */
    public String getLastTime() {
        String sql = String.format("select time from %s where userid = ?",
                mTimeList);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{getUserId()});
        String lastTime = null;
        if (cursor.moveToNext())
            lastTime = cursor.getString(0);
        cursor.close();
        return lastTime;
    }

    /**
     * count(*) returns exactly one row, so the loop runs once and leaves the unread total in
     * newNum.
     */
    public int getNewCount() {
        String sql = String
                .format("select count(*) from %s where viewed = 0 and userid = ?",
                        mMessageTableName);
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{getUserId()});
        int newNum = 0;
        while (cursor.moveToNext()) {
            newNum = cursor.getInt(0);
        }
        cursor.close();
        return newNum;
    }

    public ArrayList<MessageInfo> getItems(int limit) {
        // An empty time string drops the time filter, returning the newest messages.
        return getItems("", limit);
    }

    /**
     * The limit is formatted straight into the SQL. Times are compared as text, which sorts
     * correctly for the default 'YYYY-MM-DD HH:MM:SS' format; <= includes messages at exactly the
     * given time.
     */
    public ArrayList<MessageInfo> getItems(String time, int limit) {
        SQLiteDatabase db = getReadableDatabase();
        String sql;
        String[] args;
        if (TextUtils.isEmpty(time)) {
            sql = String
                    .format("select * from %s where userid = ? order by time desc limit %d",
                            mMessageTableName, limit);
            args = new String[]{getUserId()};
        } else {
            sql = String
                    .format("select * from %s where time <= ? and userid = ? order by time desc limit %d",
                            mMessageTableName, limit);
            args = new String[]{time, getUserId()};
        }
        Log.e("DEBUG, getItems sqlstr", sql);
        Cursor cursor = db.rawQuery(sql, args);
        ArrayList<MessageInfo> messageList = cursor2Message(cursor);
        cursor.close();
        return messageList;
    }

    /**
     * Paged read restricted to the given types; a null or empty list returns null rather than an
     * empty list.
     */
    public ArrayList<MessageInfo> getItems(int offset, int limit,
                                           List<String> types) {
        if ((types == null) || (types.isEmpty()))
            return null;
        SQLiteDatabase db = getReadableDatabase();
        String sql = String
                .format("select * from %s where userid = ? and type in %s order by time desc limit %d offset %d",
                        mMessageTableName, getInTypesSql(types),
                        Integer.valueOf(limit), Integer.valueOf(offset));
        Log.e("DEBUG, getItems sqlstr", sql);
        Cursor cursor = db.rawQuery(sql, new String[]{getUserId()});
        ArrayList<MessageInfo> messageList = cursor2Message(cursor);
        cursor.close();
        return messageList;
    }

    public int getUnreadNum(List<String> types) {
        if ((types == null) || (types.isEmpty()))
            return 0;
        SQLiteDatabase db = getReadableDatabase();
        String sql = String
                .format("select count(*) from %s where userid = ? and type in %s and viewed = 0",
                        mMessageTableName, getInTypesSql(types));
        Log.e("DEBUG, getItems sqlstr", sql);
        Cursor cursor = db.rawQuery(sql, new String[]{getUserId()});
        // count(*) always yields one row, so moving to it and reading column 0 cannot come up
        // empty.
        cursor.moveToNext();
        int num = cursor.getInt(0);
        cursor.close();
        return num;
    }

    public MessageInfo getLastItem(List<String> types) {
        if ((types == null) || (types.isEmpty()))
            return null;
        SQLiteDatabase db = getReadableDatabase();
        String sql = String
                .format("select * from %s where userid = ? and type in %s order by time desc limit 1",
                        mMessageTableName, getInTypesSql(types));
        Log.e("DEBUG, getItems sqlstr", sql);
        Cursor cursor = db.rawQuery(sql, new String[]{getUserId()});
        ArrayList<MessageInfo> messageList = cursor2Message(cursor);
        cursor.close();
        // Newest matching message, or null when the user has none of these types.
        return ((messageList.isEmpty()) ? null : messageList.get(0));
    }

    public int deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(mMessageTableName, "userid = ?",
                new String[]{getUserId()});
    }

    /**
     * Deletes through execSQL, so unlike deleteAll no affected-row count comes back.
     */
    public void deleteAllInTypes(List<String> types) {
        if ((types == null) || (types.isEmpty()))
            return;
        SQLiteDatabase db = getWritableDatabase();
        String sql = String.format(
                "delete from %s where userid = ? and type in %s ",
                mMessageTableName, getInTypesSql(types));
        Log.e("DEBUG, getItems sqlstr", sql);
        db.execSQL(sql, new Object[]{getUserId()});
    }

    /**
     * Matches on the row id alone, so it is not limited to the current user's messages.
     */
    public int deleteMessageById(String id) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(mMessageTableName, "id = ?", new String[]{id});
    }

    /**
     * Builds the SQL list for an "in" clause, such as ["a","b"] becoming ('a','b'); empty or null
     * input gives an empty string, which callers avoid by returning early.
     */
    private String getInTypesSql(List<String> types) {
        StringBuilder sbList = new StringBuilder();
        if ((types != null) && (types.size() > 0)) {
            sbList.append("(");
            for (int i = 0; i < types.size(); i++) {
                sbList.append("'");
                sbList.append(types.get(i));
                sbList.append("'");
                if (i < types.size() - 1)
                    sbList.append(",");
                else
                    sbList.append(")");
            }
        }
        return sbList.toString();
    }

    public void updateAllReadInTypes(List<String> types) {
        if ((types == null) || (types.isEmpty()))
            return;
        SQLiteDatabase db = getWritableDatabase();
        String sql = String
                .format("update %s set viewed = 1 where userid = ? and type in %s ",
                        mMessageTableName, getInTypesSql(types));
        Log.e("DEBUG, getItems sqlstr", sql);
        db.execSQL(sql, new Object[]{getUserId()});
    }

    public int deleteItemByProblemId(String problemId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(mMessageTableName,
                "userid = ? and problemid = ?",
                new String[]{getUserId(), problemId});
    }

    /**
     * Keyed by row id only, with no user filter, unlike the problem and type variants below.
     */
    public int updateViewState(int msgId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewed", Integer.valueOf(1));
        return db.update(mMessageTableName, values, "id = ?",
                new String[]{msgId + ""});
    }

    public int updateProblemViewState(String problemId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewed", Integer.valueOf(1));
        return db.update(mMessageTableName, values,
                "userid = ? and problemid = ?",
                new String[]{getUserId(), problemId});
    }

    public int updateViewStateByType(String type) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewed", Integer.valueOf(1));
        return db.update(mMessageTableName, values, "userid = ? and type = ?",
                new String[]{getUserId(), type});
    }

    /**
     * Column 0 to 5 reads rely on select * keeping the onCreate column order; the extra fields are
     * not read one by one but come back through the parsed extrainfo JSON.
     */
    private ArrayList<MessageInfo> cursor2Message(Cursor cursor) {
        ArrayList<MessageInfo> messageList = new ArrayList<>();
        while (cursor.moveToNext()) {
            MessageInfo msg = new MessageInfo();
            msg.id = cursor.getInt(0);
            msg.hash_key = cursor.getString(1);
            msg.content = cursor.getString(2);
            msg.type = cursor.getString(3);
            msg.time = cursor.getString(4);
            msg.isViewed = cursor.getInt(5);
            MessageInfo.MessageExtraInfo info = new MessageInfo.MessageExtraInfo();
            msg.extraInfo = (MessageInfo.MessageExtraInfo) info
                    .fromJSONString(cursor.getString(cursor
                            .getColumnIndex("extrainfo")));
            messageList.add(msg);
        }
        return messageList;
    }

    /**
     * Looked up on every call, so each query follows whoever is logged in at that moment.
     */
    private String getUserId() {
        return (User.getUser(GarsavioApp.getApplicationContext(this.mContext))
                .isLoggedIn()) ? User.getUser(
                GarsavioApp.getApplicationContext(this.mContext)).getUsername()
                : DEFAULT_USER_NAME;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
