/*
 * Stores one Sugar ORM row per date string for accelerometer-based counting, holding a peak step
 * count, a motion time and a list of (label, count) pairs. Every static accessor finds the row
 * with the same "_date = ?" query and uses the first match. Getters fall back to 0 or null when no
 * row exists or the lookup throws. The save methods are static synchronized, so their
 * find-modify-save sequences on this class do not interleave within one process. Sugar ignores the
 * list field, so stepRecordsJson is the persisted form and must be rewritten whenever stepRecords
 * changes.
 */
package me.garsavio.pedometerservice.database;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.pedometerservice.logging.LogUtil2;

/**
 * 加速度传感器记录
 */
public class CYAccelerateRecord extends SugarRecord {
    /**
     * The unique constraint allows at most one row per date string, so a lookup by date returns at
     * most one record.
     */
    @Unique
    public String _date; //ID

    /**
     * saveMaxStep overwrites this only with a larger value, keeping it a running maximum for the
     * day.
     */
    public int maxStep = 0;
    public long motionTime = 0; //累计运动时长

    @Ignore
    public List<Pair<String, Integer>> stepRecords; // Sugar cannot store a list: kept as JSON in stepRecordsJson
    /**
     * Holds the Gson encoding of stepRecords; getStepRecords reads only this column, so a list
     * change that is not re-encoded here is lost on save.
     */
    public String stepRecordsJson;

    /**
     * The anonymous TypeToken subclass keeps the full generic type, which Gson needs to rebuild
     * Pair elements rather than untyped values.
     */
    private static final Type STEP_RECORDS_TYPE = new TypeToken<List<Pair<String, Integer>>>() {}.getType();

    /**
     * No-argument constructor that Sugar uses when it builds records from query results.
     */
    public CYAccelerateRecord() {
    }

    public CYAccelerateRecord(String currentDate) {
        this(currentDate, null);
    }

    /**
     * Leaves stepRecords null when none is passed, so saveStepRecords must create the list itself;
     * motionTime keeps its 0 default.
     */
    public CYAccelerateRecord(String currentDate, List<Pair<String, Integer>> stepRecords) {
        this._date = currentDate;
        this.stepRecords = stepRecords;
        this.maxStep = 0;
    }

    /**
     * Returns 0 both for a missing row and for a failed query, so callers cannot tell either case
     * apart from a stored zero.
     */
    public static int getMaxStep(String dateStr) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                return 0;
            } else {
                return list.get(0).maxStep;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLogs(e.toString());
        }
        return 0;
    }

    public static long getMotionTime(String date) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", date);
            if (list == null || list.isEmpty()) {
                return 0;
            } else {
                return list.get(0).motionTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLogs(e.toString());
        }
        return 0;
    }

    /**
     * Decodes the stored JSON on every call; returns null when there is no row, when the row has
     * no JSON, or on any failure.
     */
    public static List<Pair<String, Integer>> getStepRecords(String dateStr) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                return null;
            } else {
                return new Gson().fromJson(list.get(0).stepRecordsJson, STEP_RECORDS_TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A new row starts at the given count; an existing row is written only when steps is larger,
     * e.g. stored 300 with steps 250 leaves 300, while steps 420 saves 420.
     */
    public static synchronized void saveMaxStep(String dateStr, int steps) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYAccelerateRecord record = new CYAccelerateRecord(dateStr);
                record.maxStep = steps;
                record.save();
            } else {
                CYAccelerateRecord record = list.get(0);
                if (record.maxStep < steps) {
                    record.maxStep = steps;
                    record.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same running-maximum rule as saveMaxStep, applied to motionTime; equal or smaller values
     * cause no write.
     */
    public static synchronized void saveMotionTime(String date, long motionTime) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", date);
            if (list == null || list.isEmpty()) {
                CYAccelerateRecord record = new CYAccelerateRecord(date);
                record.motionTime = motionTime;
                record.save();
            } else {
                CYAccelerateRecord record = list.get(0);
                if (record.motionTime < motionTime) {
                    record.motionTime = motionTime;
                    record.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one pair by decoding the stored JSON, adding to the list and re-encoding, e.g. a row
     * holding two pairs ends with three, the new one last.
     */
    public static synchronized void saveStepRecords(String dateStr, Pair<String, Integer> value) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYAccelerateRecord record = new CYAccelerateRecord(dateStr);
                if (record.stepRecords == null) {
                    record.stepRecords = new ArrayList<Pair<String, Integer>>();
                }
                record.stepRecords.add(value);
                record.stepRecordsJson = new Gson().toJson(record.stepRecords);
                record.save();
            } else {
                CYAccelerateRecord record = list.get(0);
                // The list must be rebuilt from JSON because stepRecords is not loaded from the
                // database; a null result, when no JSON is stored yet, is replaced by an empty
                // list below.
                record.stepRecords = new Gson().fromJson(record.stepRecordsJson, STEP_RECORDS_TYPE);
                if (record.stepRecords == null) {
                    record.stepRecords = new ArrayList<Pair<String, Integer>>();
                }
                record.stepRecords.add(value);
                record.stepRecordsJson = new Gson().toJson(record.stepRecords);
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole stored list with value instead of merging; the other fields of an
     * existing row are saved unchanged.
     */
    public static synchronized void saveStepRecords(String dateStr, List<Pair<String, Integer>> value) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYAccelerateRecord record = new CYAccelerateRecord(dateStr);
                record.stepRecords = value;
                record.stepRecordsJson = new Gson().toJson(value);
                record.save();
            } else {
                CYAccelerateRecord record = list.get(0);
                record.stepRecords = value;
                record.stepRecordsJson = new Gson().toJson(value);
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses LogUtil2's two-argument form, so messages go out at error level and only when logging
     * is enabled in PedometerConfig.
     */
    private static void showLogs(String log) {
        LogUtil2.log(CYAccelerateRecord.class.getSimpleName(), log);
    }
}
