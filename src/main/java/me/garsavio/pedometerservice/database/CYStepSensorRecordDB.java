/*
 * Acts as a thin facade over CYStepSensorRecord: each String method delegates to the matching
 * static method and logs the value, and each Date overload first turns the Date into the row key
 * with PedometerUtils.convertDate2String. The Date and String forms therefore reach the same row
 * when the converted string equals the one callers pass. The "current step" is stored as the
 * record's maxStep, so saving a count lower than the stored one has no effect. Logging passes
 * LogUtil2's always flag, which selects debug level.
 */
package me.garsavio.pedometerservice.database;

import android.util.Pair;

import java.util.Date;
import java.util.List;

import me.garsavio.pedometerservice.PedometerUtils;
import me.garsavio.pedometerservice.logging.LogUtil2;

public class CYStepSensorRecordDB {

    /**
     * The current step is the stored maxStep for the day, or 0 when no row exists.
     */
    public static int getCurrentStep(String dateStr) {
        int currentStep = CYStepSensorRecord.getMaxStep(dateStr);
        showLogs("" + currentStep + ""  + dateStr);
        return currentStep;
    }

    public static int getCurrentStep(Date date) {
        String dateStr = PedometerUtils.convertDate2String(date);
        return getCurrentStep(dateStr);
    }

    public static int getMidnightStep(String dateStr) {
        int midnightStep = CYStepSensorRecord.getMidnightStep(dateStr);
        showLogs("" + midnightStep + ""  + dateStr);
        return midnightStep;
    }

    public static int getMidnightStep(Date date) {
        String dateStr = PedometerUtils.convertDate2String(date);
        return getMidnightStep(dateStr);
    }

    public static long getMotionTime(String dateStr) {
        long motionTime = CYStepSensorRecord.getMotionTime(dateStr);
        showLogs("" + motionTime + ""  + dateStr);
        return motionTime;
    }

    public static long getMotionTime(Date date) {
        String dateStr = PedometerUtils.convertDate2String(date);
        return getMotionTime(dateStr);
    }

    public static int getOffsetStep(String dateStr) {
        int offsetStep = CYStepSensorRecord.getOffsetStep(dateStr);
        showLogs("" + offsetStep + ""  + dateStr);
        return offsetStep;
    }

    public static int getOffsetStep(Date date) {
        String dateStr = PedometerUtils.convertDate2String(date);
        return getOffsetStep(dateStr);
    }

    /**
     * Collapses an empty stored list to null, so callers get either null or a non-empty list; each
     * pair is logged before returning.
     */
    public static List<Pair<String, Integer>> getStepRecords(String dateStr) {
        List<Pair<String, Integer>> stepRecords = CYStepSensorRecord.getStepRecords(dateStr);
        if (stepRecords != null && !stepRecords.isEmpty()) {
            int length = stepRecords.size();
            for (int i = 0; i < length; i++) {
                showLogs("" + stepRecords.get(i).first +  ""  + stepRecords.get(i).second);
            }
            return stepRecords;
        } else {
            return null;
        }
    }

    public static List<Pair<String, Integer>> getStepRecords(Date date) {
        String dateStr = PedometerUtils.convertDate2String(date);
        return getStepRecords(dateStr);
    }

    /**
     * Goes through saveMaxStep, so a lower count is dropped, e.g. stored 1200 with steps 900 keeps
     * 1200.
     */
    public static void saveCurrentStep(String dateStr, int steps) {
        CYStepSensorRecord.saveMaxStep(dateStr, steps);
    }

    public static void saveCurrentStep(Date date, int steps) {
        String dateStr = PedometerUtils.convertDate2String(date);
        saveCurrentStep(dateStr, steps);
    }

    /**
     * Overwrites the day's midnight count unconditionally.
     */
    public static void saveMidnightStep(String dateStr, int steps) {
        CYStepSensorRecord.saveMidnightStep(dateStr, steps);
    }

    public static void saveMidnightStep(Date date, int steps) {
        String dateStr = PedometerUtils.convertDate2String(date);
        saveMidnightStep(dateStr, steps);
    }

    public static void saveMotionTime(String dateStr, long motionTime) {
        CYStepSensorRecord.saveMotionTime(dateStr, motionTime);
    }

    public static void saveMotionTime(Date date, long motionTime) {
        String dateStr = PedometerUtils.convertDate2String(date);
        saveMotionTime(dateStr, motionTime);
    }

    /**
     * Overwrites the day's offset unconditionally.
     */
    public static void saveOffsetStep(String dateStr, int steps) {
        CYStepSensorRecord.saveOffsetStep(dateStr, steps);
    }

    public static void saveOffsetStep(Date date, int steps) {
        String dateStr = PedometerUtils.convertDate2String(date);
        saveOffsetStep(dateStr, steps);
    }

    /**
     * Appends a single pair to the day's list; value is logged after the save.
     */
    public static void saveStepRecord(String dateStr, Pair<String, Integer> value) {
        CYStepSensorRecord.saveStepRecords(dateStr, value);
        showLogs("" + value.first + ""  + String.valueOf(value.second));
    }

    public static void saveStepRecord(Date date, Pair<String, Integer> value) {
        String dateStr = PedometerUtils.convertDate2String(date);
        saveStepRecord(dateStr, value);
    }

    /**
     * Passes true, so these messages go out at debug level when logging is enabled.
     */
    private static void showLogs(String log) {
        LogUtil2.log(CYStepSensorRecordDB.class.getSimpleName(), log, true);
    }
}
