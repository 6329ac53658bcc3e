/*
 * Persists one Sugar ORM row per date string for the hardware step counter, with a peak step
 * count, a midnight count, an offset, a motion time and a JSON-encoded list of (label, count)
 * pairs. Getters query "_date = ?", use the first row and fall back to 0 or null when the row is
 * absent or the query throws. Writers are static synchronized and follow a find,
 * create-if-missing, modify, save sequence. The writers here only ever raise maxStep and
 * motionTime, while midnight and offset are overwritten with whatever is passed.
 * CYStepSensorRecordDB wraps these methods and adds Date-based overloads.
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

/**
 * 计步传感器记录
 */
public class CYStepSensorRecord extends SugarRecord {
    /**
     * The unique constraint allows at most one row per date string.
     */
    @Unique
    public String _date;

    /**
     * saveMaxStep keeps this a running maximum; the other writers save it back unchanged.
     */
    public int maxStep = 0;
    public int midnight = 0; //零点步数
    public int offset = 0; //偏移步数
    public long motionTime = 0; //累计运动时长

    @Ignore
    public List<Pair<String, Integer>> stepRecords; // Sugar cannot store a list: kept as JSON in stepRecordsJson
    /**
     * Persisted form of stepRecords; getStepRecords and the append path decode this column instead
     * of using the in-memory list.
     */
    public String stepRecordsJson;

    /**
     * Keeps the full generic type so Gson rebuilds a List of Pair values.
     */
    private static final Type STEP_RECORDS_TYPE = new TypeToken<List<Pair<String, Integer>>>() {}.getType();

    /**
     * Used by Sugar when materialising query results; all counters keep their field defaults.
     */
    public CYStepSensorRecord() {
    }

    public CYStepSensorRecord(String currentDate) {
        this(currentDate, null);
    }

    /**
     * Starts with an empty list when none is given, so a new row's list is never null; midnight
     * and offset start at 0.
     */
    public CYStepSensorRecord(String currentDate, List<Pair<String, Integer>> stepRecords) {
        this._date = currentDate;
        if (stepRecords != null) {
            this.stepRecords = stepRecords;
        } else {
            this.stepRecords = new ArrayList<Pair<String, Integer>>();
        }
        this.maxStep = 0;
        this.midnight = 0;
        this.offset = 0;
    }

    /**
     * Returns 0 for a missing row or a failed query, indistinguishable from a stored zero.
     */
    public static int getMaxStep(String dateStr) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                return 0;
            } else {
                return list.get(0).maxStep;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the count stored by saveMidnightStep, or 0 when nothing was stored for the date.
     */
    public static int getMidnightStep(String dateStr) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                return 0;
            } else {
                return list.get(0).midnight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the value kept by saveMotionTime, which only grows, with the same 0 fallback.
     */
    public static long getMotionTime(String date) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", date);
            if (list == null || list.isEmpty()) {
                return 0;
            } else {
                return list.get(0).motionTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the count stored by saveOffsetStep, with the same 0 fallback.
     */
    public static int getOffsetStep(String dateStr) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                return 0;
            } else {
                return list.get(0).offset;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null when there is no row, when no JSON was ever stored, or on failure; otherwise a
     * freshly decoded list on each call.
     */
    public static List<Pair<String, Integer>> getStepRecords(String dateStr) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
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
     * Running maximum: an existing row is saved only when steps is larger, e.g. stored 5000 with
     * steps 4800 leaves 5000 untouched.
     */
    public static synchronized void saveMaxStep(String dateStr, int steps) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord record = new CYStepSensorRecord(dateStr);
                record.maxStep = steps;
                record.save();
            } else {
                CYStepSensorRecord record = list.get(0);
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
     * Unlike saveMaxStep, this overwrites unconditionally, so a smaller value replaces a larger
     * one.
     */
    public static synchronized void saveMidnightStep(String dateStr, int steps) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord record = new CYStepSensorRecord(dateStr);
                record.midnight = steps;
                record.save();
            } else {
                CYStepSensorRecord record = list.get(0);
                record.midnight = steps;
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when the new value exceeds the stored one, matching saveMaxStep.
     */
    public static synchronized void saveMotionTime(String date, long motionTime) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", date);
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord record = new CYStepSensorRecord(date);
                record.motionTime = motionTime;
                record.save();
            } else {
                CYStepSensorRecord record = list.get(0);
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
     * Overwrites unconditionally, like saveMidnightStep.
     */
    public static synchronized void saveOffsetStep(String dateStr, int steps) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord record = new CYStepSensorRecord(dateStr);
                record.offset = steps;
                record.save();
            } else {
                CYStepSensorRecord record = list.get(0);
                record.offset = steps;
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one pair: decodes the stored JSON, adds value at the end, re-encodes and saves, so a
     * row holding three pairs ends with four.
     */
    public static synchronized void saveStepRecords(String dateStr, Pair<String, Integer> value) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord record = new CYStepSensorRecord(dateStr);
                if (record.stepRecords != null) {
                    record.stepRecords.add(value);
                } else {
                    record.stepRecords = new ArrayList<Pair<String, Integer>>();
                    record.stepRecords.add(value);
                }
                record.stepRecordsJson = new Gson().toJson(record.stepRecords);
                record.save();
            } else {
                CYStepSensorRecord record = list.get(0);
                // Decoding is required because stepRecords on a loaded row does not carry the
                // stored data; a null result starts a new list below.
                record.stepRecords = new Gson().fromJson(record.stepRecordsJson, STEP_RECORDS_TYPE);
                if (record.stepRecords != null) {
                    record.stepRecords.add(value);
                } else {
                    record.stepRecords = new ArrayList<Pair<String, Integer>>();
                    record.stepRecords.add(value);
                }
                record.stepRecordsJson = new Gson().toJson(record.stepRecords);
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored list wholesale with value; the other columns of an existing row are
     * saved unchanged.
     */
    public static synchronized void saveStepRecords(String dateStr, List<Pair<String, Integer>> value) {
        try {
            List<CYStepSensorRecord> list = find(CYStepSensorRecord.class, "_date = ?", dateStr);
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord record = new CYStepSensorRecord(dateStr);
                record.stepRecords = value;
                record.stepRecordsJson = new Gson().toJson(value);
                record.save();
            } else {
                CYStepSensorRecord record = list.get(0);
                record.stepRecords = value;
                record.stepRecordsJson = new Gson().toJson(value);
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
