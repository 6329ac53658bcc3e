/*
 * Turns each Date into a day string with PedometerUtils.convertDate2String and reads or writes
 * CYAccelerateRecord under it, so dates giving the same string share one step count and one motion
 * time.
 */
package me.garsavio.pedometerservice.database;

import java.util.Date;

import me.garsavio.pedometerservice.PedometerUtils;

/**
 * 加速度传感器记录的存取 by day, like CYStepSensorRecordDB for the step counter.
 */
public class CYAccelerateRecordDB {

    /**
     * The current step is the day's stored max step.
     */
    public static int getCurrentStep(Date date) {
        return CYAccelerateRecord.getMaxStep(PedometerUtils.convertDate2String(date));
    }

    public static long getMotionTime(Date date) {
        return CYAccelerateRecord.getMotionTime(PedometerUtils.convertDate2String(date));
    }

    public static void saveCurrentStep(Date date, int steps) {
        CYAccelerateRecord.saveMaxStep(PedometerUtils.convertDate2String(date), steps);
    }

    public static void saveMotionTime(Date date, long motionTime) {
        CYAccelerateRecord.saveMotionTime(PedometerUtils.convertDate2String(date), motionTime);
    }
}
