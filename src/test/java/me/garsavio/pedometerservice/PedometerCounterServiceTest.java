/*
 * Tests the counting side of the pedometer. It checks that the service BootBroadcastReceiver
 * starts turns step counter totals into one day's count, seen alike by PedometerManager,
 * CYStepSensorRecordDB and StepCounterManager. Other tests check that both record stores keep each
 * record of a day, and that StepSensorManager still has listeners after a failed registration. Two
 * more cover the screen-off wake lock being released on destroy and StepDetector counting nothing
 * from sways below its thresholds. Tests that use the service or its databases call initAppService
 * first.
 */
package me.garsavio.pedometerservice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.receiver.BootBroadcastReceiver;
import me.garsavio.pedometerservice.database.CYAccelerateRecord;
import me.garsavio.pedometerservice.database.CYStepSensorRecordDB;
import me.garsavio.pedometerservice.profile.StepProfile;
import me.garsavio.pedometerservice.sensor.StepSensorManager;
import me.garsavio.pedometerservice.step.detect.StepDetector;
import me.garsavio.pedometerservice.step.detect.signal.MotionUtils;
import me.garsavio.pedometerservice.step.detect.signal.StepPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class PedometerCounterServiceTest {

    @Test
    public void theCountingServiceTheAppStartsCountsAndKeepsTheStepSensorsSteps() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowSensors.addSensor(stepCounter);

        // The app's start starts the counting service.
        BootBroadcastReceiver.startServices(app);
        // The first service recorded as started must be the counting service.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PedometerCounterService.class.getName(), started.getComponent().getClassName());
        // Called before building the service, as every test here does before touching service or
        // database code.
        PedometerCounterService.initAppService(app);
        ServiceController<PedometerCounterService> service =
                Robolectric.buildService(PedometerCounterService.class, started).create().startCommand(0, 1);

        // The step counter reports its running total: the first reading is the baseline.
        for (float total : new float[]{1000, 1004, 1011}) {
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(stepCounter).setValues(new float[]{total}).build());
            // Advances the main looper 100 ms after each event so posted work runs before the next
            // reading.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(11, PedometerManager.getInstance(app).getCurrentStep());
        // The same 11 is stored under today's date.
        assertEquals(11, CYStepSensorRecordDB.getCurrentStep(new Date()));
        // The count reached the app's step counter through the service's broadcast.
        assertEquals(11, StepCounterManager.sharedInstance(app).getCurrentStep());
        // Destroys the service at the end of the test.
        service.destroy();
    }

    @Test
    public void eachStepRecordOfTheDayIsKeptAndReadBack() {
        PedometerCounterService.initAppService(RuntimeEnvironment.getApplication());
        // Two records on the same day, two minutes apart.
        CYStepSensorRecordDB.saveStepRecord("2026-12-14", Pair.create("2026-12-14 08:00:00", 120));
        CYStepSensorRecordDB.saveStepRecord("2026-12-14", Pair.create("2026-12-14 08:02:00", 180));
        List<Pair<String, Integer>> records = CYStepSensorRecordDB.getStepRecords("2026-12-14");
        assertNotNull(records);
        // Both are kept; the second does not replace the first.
        assertEquals(2, records.size());
        // Read back in the order saved, so the second entry holds 180.
        assertEquals(Integer.valueOf(180), records.get(1).second);
    }

    @Test
    public void theScreenOffRegistrationStillListensAfterBatchingFailedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager shadowSensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        StepSensorManager steps = StepSensorManager.getInstance(app);
        // While this flag is set, listener registration fails, so the first call with 1 meets a
        // failure.
        shadowSensors.setForceListenersToFail(true);
        steps.updateRegistration(1);
        shadowSensors.setForceListenersToFail(false);
        // With failures turned off, the same call must leave at least one listener registered.
        steps.updateRegistration(1);
        assertFalse(shadowSensors.getListeners().isEmpty());
    }

    @Test
    public void eachAccelerometerStepRecordOfTheDayIsKeptAndReadBack() {
        PedometerCounterService.initAppService(RuntimeEnvironment.getApplication());
        // Same two records as the step-sensor test, this time through the accelerometer record
        // store.
        CYAccelerateRecord.saveStepRecords("2026-12-14", Pair.create("2026-12-14 08:00:00", 120));
        CYAccelerateRecord.saveStepRecords("2026-12-14", Pair.create("2026-12-14 08:02:00", 180));
        List<Pair<String, Integer>> records = CYAccelerateRecord.getStepRecords("2026-12-14");
        assertNotNull(records);
        assertEquals(2, records.size());
    }

    @Test
    public void theWakeLockTakenWhileTheScreenIsOffIsReleasedWhenTheServiceIsDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Enables the wake-lock option before the service is created.
        PedometerConfig.setIsWakeLock(app, true);
        PedometerCounterService.initAppService(app);
        // The service's step manager outlives it and keeps this app, which has no step sensor.
        Field manager = PedometerManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        try {
            ServiceController<PedometerCounterService> service =
                    Robolectric.buildService(PedometerCounterService.class).create();
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // Delivers the broadcast so the service takes its wake lock.
            shadowOf(Looper.getMainLooper()).idle();
            // The most recent wake lock that Robolectric saw created.
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            assertTrue(lock.isHeld());
            service.destroy();
            // Destroying the service must release the lock it holds.
            assertFalse(lock.isHeld());
        } finally {
            manager.set(null, null);
        }
    }

    @Test
    public void aNewDetectorCountsNoStepFromSwaysUnderTheNotYetWalkingThreshold() {
        StepProfile thresholds = MotionUtils.getThresholds();
        // For example, thresholds with peak 10, walking 4 and non-walking 2 give peak 9 and valley
        // 9 - 3 = 6, a swing of 3.
        float peak = thresholds.peakThreshold() * 0.9f;
        float valley = peak - (thresholds.walkingStepThreshold() + thresholds.nonWalkingStepThreshold()) / 2;
        // A one-element array lets the anonymous listener increment the count.
        final int[] steps = {0};
        StepDetector detector = new StepDetector(RuntimeEnvironment.getApplication(), new StepDetector.StepDetectorListener() {
            public void onStill() {}
            public void onStep(StepPoint stepPoint, int total) { steps[0]++; }
            public void onMoving() {}
        });
        // A sway every 480 ms, sampled every 20 ms from the start.
        for (int i = 0; i < 250; i++) {
            // A triangle wave: min(phase, 24 - phase) / 12 climbs from 0 to 1 by phase 12 and
            // falls back, so each sway lasts 24 samples × 20 ms = 480 ms; 250 samples cover 5 s,
            // about ten sways.
            int phase = i % 24;
            detector.addMagnitude(i * 20, valley + (peak - valley) * Math.min(phase, 24 - phase) / 12f);
        }
        // Not a single step may be counted from these sways.
        assertEquals(0, steps[0]);
    }
}
