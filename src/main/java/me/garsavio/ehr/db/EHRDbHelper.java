/*
 * Keeps a per-user SQLite database of health records behind one lazily created shared helper.
 * createInstance opens a database named after the logged-in user, or a shared default one when
 * nobody is logged in, and every static helper reaches it through getInstance. The schema strings
 * define one-row-per-member tables for profile, baby, tool, target and survey data, and
 * time-stamped measurement tables keyed by an autoincrement _id. The static helpers filter by
 * member, uploaded flag, time or _id and hand the work to the base helper's query, insert, update
 * and delete. deleteOne also writes a row to EHRDelete, so deletions can later be listed per
 * member.
 */
package me.garsavio.ehr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.HealthTool;
import me.garsavio.ehr.tool.diets.DietRecord;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.database.BaseDatabaseHelper;
import me.garsavio.model.database.DefaultSqliteJsonEntity;
import me.garsavio.model.user.User;

public class EHRDbHelper extends BaseDatabaseHelper {
    /**
     * Helper for whoever was logged in at the last createInstance call. It is null before first
     * use and after destroyInstance.
     */
    private static EHRDbHelper instance;

    /**
     * Database name used when no user is logged in. This keeps anonymous data apart from each
     * user's "db_" + username database.
     */
    public static final String DB_DEFAULT = "db_default";

    /**
     * Builds the helper only on first use, then keeps returning the same one even if the login
     * state changes. Switching databases takes an explicit createInstance call.
     */
    public static EHRDbHelper getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Closes any previous helper before opening the new one, so this class never holds two open
     * databases. Example: a logged-in user named "u1" gets database "db_u1".
     */
    public static void createInstance() {
        Context context = GarsavioApp.getAppContext();
        User user = User.getUser(context.getApplicationContext());
        destroyInstance();
        if (user.isLoggedIn()) {
            instance = new EHRDbHelper(context, "db_"
                    + user.getUsername());
        } else {
            instance = new EHRDbHelper(context, DB_DEFAULT);
        }
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Passes a null cursor factory and DB_VERSION to the base helper. The name picks the database
     * file.
     */
    public EHRDbHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    /**
     * onUpgrade and onDowngrade compare against the literal 19, not this constant. Changing this
     * value alone therefore does not change what they rebuild.
     */
    public static final int DB_VERSION = 19;

    /**
     * One row per member, keyed by member. Text columns default to an empty string, and most
     * status flags default to -1 rather than 0. dropTable holds a second copy of this definition
     * that has to change with it.
     */
    public static final String PROFILE_RECORD = "create table if not exists ProfileRecord ("
            + "member int primary key, "
            + "isDefault int, "
            + "uploaded int, "
            + "name text, "
            + "realname text default '', "
            + "idNo text default '', "
            + "cellphone text default '', "
            + "gender int, "
            + "birth text, "
            + "height int, "
            + "weight float, "
            + "stepTarget int,"
            + "job int,"
            + "avatar text default '', "
            + "married text default '', "
            + "isAllergic int,"
            + "allergicHistory text default '', "
            + "hasChild int default -1, "
            + "parturitionDate text default '', "
            + "pregnant int default -1, "
            + "dueDate text default '', "
            + "lastMensesTime text default '', "
            + "mensesCycle int, "
            + "mensesDuration int, "
            + "smoke int default -1, "
            + "smokeStartDate text default '', "
            + "smokeStopDate text default '', "
            + "smokePerDay int, "
            + "drink int default -1, "
            + "diet int default -1, "
            + "sleep int default -1, "
            + "excrete int default -1, "
            + "drug int default -1"
            + ")";

    /**
     * One row per member. Here birth is an int column, unlike the text birth column in
     * ProfileRecord.
     */
    public static final String BABY_RECORD = "create table if not exists BabyRecord ("
            + "member int primary key, "
            + "uploaded int, "
            + "birth int, "
            + "gender int"
            + ")";

    /**
     * One row per member holding sixteen int columns, value0 to value15.
     */
    public static final String HEALTH_TOOL = "create table if not exists HealthTool ("
            + "member int primary key, "
            + "uploaded int, "
            + "value0 int, "
            + "value1 int, "
            + "value2 int, "
            + "value3 int, "
            + "value4 int, "
            + "value5 int, "
            + "value6 int, "
            + "value7 int, "
            + "value8 int, "
            + "value9 int, "
            + "value10 int, "
            + "value11 int, "
            + "value12 int, "
            + "value13 int, "
            + "value14 int, "
            + "value15 int"
            + ")";

    /**
     * Same shape as HealthTool: one row per member with value0 to value15.
     */
    public static final String HEALTH_TARGET = "create table if not exists HealthTarget ("
            + "member int primary key, "
            + "uploaded int, "
            + "value0 int, "
            + "value1 int, "
            + "value2 int, "
            + "value3 int, "
            + "value4 int, "
            + "value5 int, "
            + "value6 int, "
            + "value7 int, "
            + "value8 int, "
            + "value9 int, "
            + "value10 int, "
            + "value11 int, "
            + "value12 int, "
            + "value13 int, "
            + "value14 int, "
            + "value15 int"
            + ")";

    /**
     * One row of survey answers per member. answer6 is the only float column.
     */
    public static final String SURVEY_RECORD = "create table if not exists SurveyRecord ("
            + "member int primary key, "
            + "uploaded int, "
            + "answer0 int, "
            + "answer1 int, "
            + "answer2 int, "
            + "answer3 int, "
            + "answer4 int, "
            + "answer5 int, "
            + "answer6 float"
            + ")";

    /**
     * Rows written by deleteOne: the member, tool name and formatted time of a deleted record.
     * There is no key and no uploaded column, so duplicate rows are possible.
     */
    public static final String DELETE_RECORD = "create table if not exists EHRDelete ("
            + "member int, "
            + "tool text, "
            + "time text"
            + ")";

    /**
     * Each measurement table from here on starts with _id, uploaded, time and member, in that
     * order. EHRRecord.readFromSQLite depends on that order because it reads those four columns by
     * position 0 to 3.
     */
    public static final String PEDOMETER_RECORD = "create table if not exists PedometerRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "step int"
            + ")";

    public static final String WEIGHT_RECORD = "create table if not exists WeightRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "weight float"
            + ")";

    /**
     * Adds gender, calories and meal and snack fields after the shared leading columns.
     * addTodayDietRecord inserts one of these per day.
     */
    public static final String DIET_RECORD = "create table if not exists DietRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "gender int, "
            + "calories float, "
            + "breakfast int, "
            + "bSaturation int, "
            + "lunch int, "
            + "lSaturation int, "
            + "supper int, "
            + "sSaturation int, "
            + "fruit int, "
            + "fried int, "
            + "beverage int, "
            + "dryMeat int, "
            + "dessert int, "
            + "cookies int, "
            + "nuts int, "
            + "candy int"
            + ")";

    public static final String SPORT_RECORD = "create table if not exists SportRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "type int, "
            + "duration float, "
            + "gender int"
            + ")";

    public static final String TEMPERATURE_RECORD = "create table if not exists TemperatureRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "temperature float"
            + ")";

    public static final String PRESSURE_RECORD = "create table if not exists PressureRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "systolic int, "
            + "diastolic int"
            + ")";

    public static final String GLUCOSE_RECORD = "create table if not exists GlucoseRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "glucose float"
            + ")";

    public static final String HEART_RATE_RECORD = "create table if not exists HeartRateRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "bpm int"
            + ")";

    public static final String BABY_WEIGHT_RECORD = "create table if not exists BabyWeightRecord ("
            + "_id integer primary key autoincrement, "
            + "uploaded int, "
            + "time int, "
            + "member int, "
            + "weight float"
            + ")";


    /**
     * A fresh database gets every table at the current schema, so no upgrade step ever runs for
     * it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        creationVer1(db);
    }

    /**
     * Only a move from below 19 to exactly 19 does anything, and it rebuilds ProfileRecord,
     * discarding its rows. The other tables keep their schema and data, and any other version pair
     * is a no-op apart from the log line. Example: 18 to 19 rebuilds the table, 19 to 20 does
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.e("EHRDbHelper", "old version : " + oldVersion + " , new version : " + newVersion);
        if (oldVersion < 19 && newVersion == 19){
            dropTable(db);
        }
    }

    /**
     * Mirrors onUpgrade: only a move from above 19 down to exactly 19 rebuilds ProfileRecord.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
        LogUtil.e("EHRDbHelper", "old version : " + oldVersion + " , new version : " + newVersion);
        if (oldVersion > 19 && newVersion == 19){
            dropTable(db);
        }
    }

    // Recreates the profile table with the current schema
    private void dropTable(SQLiteDatabase db){
        // A failure in either statement is caught and only printed, so the calling upgrade or
        // downgrade still returns normally.
        try {
            db.execSQL("drop table ProfileRecord;");
            // Written out again with the same text as PROFILE_RECORD. Both copies must change
            // together.
            db.execSQL("create table if not exists ProfileRecord ("
                    + "member int primary key, "
                    + "isDefault int, "
                    + "uploaded int, "
                    + "name text, "
                    + "realname text default '', "
                    + "idNo text default '', "
                    + "cellphone text default '', "
                    + "gender int, "
                    + "birth text, "
                    + "height int, "
                    + "weight float, "
                    + "stepTarget int,"
                    + "job int,"
                    + "avatar text default '', "
                    + "married text default '', "
                    + "isAllergic int,"
                    + "allergicHistory text default '', "
                    + "hasChild int default -1, "
                    + "parturitionDate text default '', "
                    + "pregnant int default -1, "
                    + "dueDate text default '', "
                    + "lastMensesTime text default '', "
                    + "mensesCycle int, "
                    + "mensesDuration int, "
                    + "smoke int default -1, "
                    + "smokeStartDate text default '', "
                    + "smokeStopDate text default '', "
                    + "smokePerDay int, "
                    + "drink int default -1, "
                    + "diet int default -1, "
                    + "sleep int default -1, "
                    + "excrete int default -1, "
                    + "drug int default -1"
                    + ")");
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates fifteen tables. Each statement uses "if not exists", so tables that are already
     * present are left as they are.
     */
    private void creationVer1(SQLiteDatabase db) {
        db.execSQL(PROFILE_RECORD);
        db.execSQL(BABY_RECORD);
        db.execSQL(HEALTH_TOOL);
        db.execSQL(HEALTH_TARGET);
        db.execSQL(SURVEY_RECORD);
        db.execSQL(DELETE_RECORD);
        db.execSQL(PEDOMETER_RECORD);
        db.execSQL(WEIGHT_RECORD);
        db.execSQL(DIET_RECORD);
        db.execSQL(SPORT_RECORD);
        db.execSQL(TEMPERATURE_RECORD);
        db.execSQL(PRESSURE_RECORD);
        db.execSQL(GLUCOSE_RECORD);
        db.execSQL(HEART_RATE_RECORD);
        db.execSQL(BABY_WEIGHT_RECORD);
    }

    /**
     * Returns every row of tClass's table for this member, in no particular order.
     */
    public static <T extends DefaultSqliteJsonEntity> ArrayList<T> queryRecord(Class<T> tClass,
                                                                               int member) {
        String[] args = {
                String.valueOf(member)
        };
        return getInstance().query(tClass, "member=?", args, null, null, null);
    }

    /**
     * Returns every row of the table for every member, with no filter.
     */
    public static <T extends DefaultSqliteJsonEntity> ArrayList<T> queryAllRecord(Class<T> tClass) {
        return getInstance().query(tClass, null, null, null, null, null);
    }

    /**
     * Despite the name, returns every EHRDelete row for the member, because that table has no
     * uploaded column. Rows are ordered by tool name.
     */
    public static ArrayList<EHRDelete> queryNotUploadDelete(int member) {
        return getInstance().query(EHRDelete.class, "member=?", new String[]{
                String.valueOf(member)
        }, null, null, "tool");
    }

    /**
     * Matches uploaded stored as 0, which is how EHRRecord.writeToSQLite writes false.
     */
    public static <T extends DefaultSqliteJsonEntity> ArrayList<T> queryNotUploadRecord(Class<T> tClass, int member) {
        return getInstance().query(tClass, "member=? and uploaded=?", new String[]{
                String.valueOf(member), "0"
        }, null, null, null);
    }

    /**
     * Sets uploaded to 1 on every row of the member, not only the rows a matching
     * queryNotUploadRecord returned. Rows inserted between the two calls are therefore marked too.
     * Returns the base helper's update result.
     */
    public static <T extends DefaultSqliteJsonEntity> int updateNotUploadRecord(Class<T> tClass, int member) {
        ContentValues values = new ContentValues();
        values.put("uploaded", 1);

        return getInstance().update(tClass, values, "member=?", new String[]{
                String.valueOf(member)
        });
    }

    /**
     * Returns the first match. member is HealthTool's primary key, so at most one row can match.
     */
    public static HealthTool queryHealthTool(int member) {
        ArrayList<HealthTool> list = getInstance().query(HealthTool.class,
                "member=?", new String[]{
                        String.valueOf(member),
                }, null, null, null);
        // With no stored row, this returns a new HealthTool for the given member. It is not saved.
        if (list.isEmpty()) {
            return new HealthTool(member);
        }
        return list.get(0);
    }

    public static void insertOne(DefaultSqliteJsonEntity item) {
        getInstance().insert(item);
    }

    /**
     * Removes every row of the member in tClass's table without writing EHRDelete rows, unlike
     * deleteOne.
     */
    public static void deleteMemberRecord(Class<? extends DefaultSqliteJsonEntity> tClass, int member) {
        getInstance().delete(tClass, "member=?", new String[]{
                String.valueOf(member
                )});
    }

    /**
     * Matches on member alone, so for one-row-per-member tables this replaces that member's row.
     * The base helper chooses between update and insert.
     */
    public static void updateOrInsert(DefaultSqliteJsonEntity record, int member) {

        getInstance().updateOrInsert(record, "member=?", new String[]{
                String.valueOf(member
                )});
    }

    /**
     * Same as the overload above, but also passes the given values to the base helper.
     */
    public static void updateOrInsert(DefaultSqliteJsonEntity record, ContentValues values, int member) {

        getInstance().updateOrInsert(record, values, "member=?", new String[]{
                String.valueOf(member
                )});
    }

    /**
     * All of the member's rows, oldest first.
     */
    public static <T extends DefaultSqliteJsonEntity> ArrayList<T> queryAll(Class<T> tClass, int member) {
        return getInstance().query(tClass, "member=?", new String[]{
                String.valueOf(member
                )}, null, null, "time");
    }

    /**
     * All of the member's rows, newest first.
     */
    public static <T extends DefaultSqliteJsonEntity> ArrayList<T> queryAllDesc(Class<T> tClass, int member) {
        return getInstance().query(tClass, "member=?", new String[]{
                String.valueOf(member
                )}, null, null, "time desc");
    }

    /**
     * Deletes by _id. Only when a row was actually removed does it write an EHRDelete row with the
     * member, getName() and the time formatted as "yyyy-MM-dd HH:mm:ss". An id that matches
     * nothing writes nothing.
     */
    public static int deleteOne(EHRRecord record) {
        int ret = getInstance().delete(record.getClass(), "_id=?",
                new String[]{String.valueOf(record.uid)});
        if (ret != 0) {
            EHRDelete delete = new EHRDelete();
            delete.member = record.member;
            delete.tool = record.getName();
            delete.time = record.writeTime(record.time);
            insertOne(delete);
        }
        return ret;
    }

    /**
     * A uid of -1 means the record was never stored, so it is inserted; writeToSQLite then omits
     * _id and the database assigns one. Any other uid updates the row with that _id.
     */
    public static void updateOrInsert(EHRRecord record) {
        if (record.uid == -1) {
            getInstance().insert(record);
        } else {
            getInstance().update(record, "_id=?", new String[]{
                    String.valueOf(record.uid)});
        }
    }

    /**
     * Keys on member plus the exact millisecond time, so two readings at the same instant for one
     * member end up as one row.
     */
    public static void updateOrInsertByTime(EHRRecord record) {
        getInstance().updateOrInsert(record, "member=? and time=?", new String[] {
                String.valueOf(record.member),
                String.valueOf(record.time),
        });
    }

    /**
     * Both bounds are inclusive and rows come oldest first. Example: oldTime 1000 and newTime 2000
     * include rows at exactly 1000 and 2000.
     */
    public static <T extends EHRRecord> ArrayList<T> queryInterval(
            Class<T> tClass, int member, long oldTime, long newTime) {
        return getInstance().query(tClass, "member=? and time>=? and time<=?", new String[]{
                String.valueOf(member),
                String.valueOf(oldTime),
                String.valueOf(newTime)
        }, null, null, "time");
    }

    /**
     * Returns the stored row with this _id. Failing that, it returns a new unsaved instance
     * stamped with the current time and the default profile's member, with uid still -1 so
     * updateOrInsert will insert it. Returns null only if tClass cannot be created through its
     * no-argument constructor.
     */
    public static <T extends EHRRecord> T queryOne(Class<T> tClass, long uid) {
        if (uid != -1) {
            ArrayList<T> list = getInstance().query(tClass, "_id=?", new String[]{
                    String.valueOf(uid)
            }, null, null, null);
            if (!list.isEmpty()) {
                return list.get(0);
            }
        }

        try {
            T x = tClass.newInstance();
            x.time = System.currentTimeMillis();
            x.member = ProfileRecordManager.getInstance().getDefaultId();
            return x;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Matches time across all members and takes the first hit. The fallback instance keeps the
     * requested time, even when that time is -1.
     */
    public static <T extends EHRRecord> T queryOneByTime(Class<T> tClass, long time) {
        if (time != -1) {
            ArrayList<T> list = getInstance().query(tClass, "time=?", new String[]{
                    String.valueOf(time)
            }, null, null, null);
            if (!list.isEmpty()) {
                return list.get(0);
            }
        }

        try {
            T x = tClass.newInstance();
            x.time = time;
            x.member = ProfileRecordManager.getInstance().getDefaultId();
            return x;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns up to count rows strictly before time, nearest first. count is joined into the order
     * text as a LIMIT; for example, count 3 gives "time desc limit 3".
     */
    public static <T extends EHRRecord> ArrayList<T> queryLowerRecords(Class<T> tClass, int member, long time, int count) {
        return getInstance()
                .query(tClass, "member=? and time<?"
                        , new String[]{String.valueOf(member), String.valueOf(time)}
                        , null
                        , null
                        , "time desc limit " + count);
    }

    /**
     * Returns up to count rows strictly after time, nearest first (ascending), with count joined
     * into the order text the same way.
     */
    public static <T extends EHRRecord> ArrayList<T> queryHigherRecords(Class<T> tClass, int member, long time, int count) {
        return getInstance()
                .query(tClass, "member=? and time>?"
                        , new String[]{String.valueOf(member), String.valueOf(time)}
                        , null
                        , null
                        , "time limit " + count);
    }

    /**
     * Makes sure the default member has a diet row for today. It does nothing unless a user is
     * logged in and a survey record exists.
     */
    public static void addTodayDietRecord() {
        User user = User.getUser(GarsavioApp.getAppContext());
        if (!user.isLoggedIn()) {
            return;
        }

        if (ProfileRecordManager.getInstance().getSurveyRecord() == null) {
            return;
        }

        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);

        // The range ends at 23:59:59.000, so a record timed later within that last second, such as
        // 23:59:59.500, falls outside it.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 0);

        int defaultId = ProfileRecordManager.getInstance().getDefaultId();
        ArrayList<DietRecord> todayDiet = queryInterval(DietRecord.class, defaultId
                , from.getTimeInMillis(), end.getTimeInMillis());
        // The new row is stamped at local midnight, which lies inside this same range. Later calls
        // on the same day find it and add nothing.
        if (todayDiet.isEmpty()) {
            DietRecord dietRecord = new DietRecord();
            dietRecord.member = defaultId;
            dietRecord.time = from.getTimeInMillis();
            EHRDbHelper.insertOne(dietRecord);
        }
    }

}
