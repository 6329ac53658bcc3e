/*
 * Exercises the step and sleep statistics screen, opened through its intent action. The step test
 * registers step-counter and accelerometer sensors with the shadow sensor manager, starts the
 * counting service and feeds it the cumulative totals 1000, 1007 and 1010. It expects the page to
 * show 7 and then 10, then switches sub-tabs and checks the charts' contrast. The sleep test posts
 * a night of records and checks the sleep span computed from them. step, idle and shows help send
 * sensor events, run time forward and read a TextSwitcher.
 */
package me.garsavio.assistant.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.receiver.BootBroadcastReceiver;
import me.garsavio.pedometerservice.PedometerCounterService;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthStatisticActivityTest {

    @Test
    public void theStepPageShowsTheStepsTheSensorCounted() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        ServiceController<PedometerCounterService> counter = null;
        try {
            user.setIsLoggedIn(true);
            ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
            Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
            sensors.addSensor(stepCounter);
            sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            // The counting service as the app's start starts it.
            BootBroadcastReceiver.startServices(app);
            // startServices only records the service intent, so the test takes that intent and
            // builds the service itself with Robolectric.
            Intent started = shadowOf(app).getNextStartedService();
            PedometerCounterService.initAppService(app);
            // startCommand(0, 1) passes no flags and start id 1.
            counter = Robolectric.buildService(PedometerCounterService.class, started).create().startCommand(0, 1);
            // The values are running totals, as a step counter reports them: 1007 − 1000 = 7, the
            // number the page must show.
            step(sensors, stepCounter, 1000);
            step(sensors, stepCounter, 1007);

            // As the pedometer's notification and the assistant open the step page.
            Intent intent = new Intent("me.garsavio.pedometer.main_step_page_filter").setPackage(app.getPackageName());
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            assertEquals(HealthStatisticActivity.class.getName(), intent.getComponent().getClassName());
            HealthStatisticActivity activity = Robolectric.buildActivity(HealthStatisticActivity.class, intent).setup().get();
            // 3000 ms of looper time lets the count-up finish before the switcher is read.
            idle(3000);
            // Today's page (the first step counter found) shows the count after its count-up.
            TextSwitcher steps = (TextSwitcher) activity.findViewById(R.id.pedometer_textview_steps);
            assertTrue(shows(steps, "7"));

            // Steps counted while the page is open show at once.
            step(sensors, stepCounter, 1010);
            // 1010 − 1000 = 10, counted from the same first reading.
            idle(3000);
            assertTrue(shows(steps, "10"));

            // The statistics tab's step and sleep sub-tabs turn its pages.
            Launcher.tap(activity.findViewById(R.id.tab_sleep_step_all));
            idle(1000);
            ViewPager pages = (ViewPager) activity.findViewById(R.id.step_sleep_viewpager);
            Launcher.tap(activity.findViewById(R.id.sleep_tab));
            // The sleep tab turns the pager to page 1 and the step tab back to page 0.
            assertEquals(1, pages.getCurrentItem());
            Launcher.tap(activity.findViewById(R.id.step_tab));
            assertEquals(0, pages.getCurrentItem());
            // The step and sleep charts draw their white line and light labels on a dark ground.
            assertEquals(2, pages.getChildCount());
            for (int i = 0; i < pages.getChildCount(); i++) {
                LineChart chart = (LineChart) pages.getChildAt(i).findViewById(R.id.chart);
                // The cast holds only for a solid color background; any other drawable would throw
                // ClassCastException here.
                int ground = ((ColorDrawable) chart.getBackground()).getColor();
                // Both the white line and the X axis label color must reach a contrast ratio of at
                // least 4.5 against the chart's background color.
                assertTrue(ColorUtils.calculateContrast(Color.WHITE, ground) >= 4.5);
                assertTrue(ColorUtils.calculateContrast(chart.getXAxis().getTextColor(), ground) >= 4.5);
            }
        } finally {
            // counter stays null if the test failed before the service was built, so only a
            // created service is destroyed.
            if (counter != null) {
                counter.destroy();
            }
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void theSleepTabShowsLastNightFromTheUploadedSleepRecords() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            User.getUser(app).setIsLoggedIn(true);
            // Last night's screen records, as the pedometer uploads them: a short stretch, then the night.
            String yesterday = java.time.LocalDate.now().minusDays(1) + " ", today = java.time.LocalDate.now() + " ";
            // The short first stretch, 22:00 to 22:30, must not be taken as the night; the panel
            // is expected to run from the third record at 23:10 to the last at 07:25, which is 50
            // min before midnight plus 7 h 25 min after it.
            Launcher.post(server.host() + "/robot/upload_sleep_raw_data/", "sleep_raw_data=" + java.net.URLEncoder.encode("[{\"time\":\""
                    + yesterday + "22:00:00\",\"screen\":0},{\"time\":\"" + yesterday + "22:30:00\",\"screen\":1},{\"time\":\""
                    + yesterday + "23:10:00\",\"screen\":0},{\"time\":\"" + yesterday + "23:40:00\",\"shake\":0.2},{\"time\":\""
                    + today + "07:25:00\",\"screen\":1}]", "UTF-8"));
            Intent intent = new Intent("me.garsavio.pedometer.main_step_page_filter").setPackage(app.getPackageName());
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            HealthStatisticActivity activity = Robolectric.buildActivity(HealthStatisticActivity.class, intent).setup().get();
            Launcher.tap(activity.findViewById(R.id.tab_sleep_step_all));
            idle(1000);
            Launcher.tap(activity.findViewById(R.id.sleep_tab));
            TextView hours = (TextView) activity.findViewById(R.id.sleep_hour_duration);
            // contentEquals compares the CharSequence directly, so the wait works while the text
            // is still empty.
            Launcher.waitFor(() -> "8".contentEquals(hours.getText()));
            // Today's panel: asleep at 23:10, awake at 07:25, 8 h 15 min.
            assertEquals("8", hours.getText().toString());
            assertEquals("15", ((TextView) activity.findViewById(R.id.sleep_minute_duration)).getText().toString());
            assertEquals("23:10", ((TextView) activity.findViewById(R.id.sleep_start_time)).getText().toString());
            assertEquals("07:25", ((TextView) activity.findViewById(R.id.sleep_end_time)).getText().toString());
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    // The number the switcher was last given: under Robolectric the switcher's displayed child
    // does not follow the one its setText wrote to, so both of its text views are read.
    private static boolean shows(TextSwitcher switcher, String number) {
        for (int i = 0; i < switcher.getChildCount(); i++) {
            if (number.contentEquals(((TextView) switcher.getChildAt(i)).getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one event carrying the counter's running total in values[0] to every registered
     * listener, then runs 100 ms of looper time.
     */
    private static void step(ShadowSensorManager sensors, Sensor stepCounter, float total) throws InterruptedException {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepCounter).setValues(new float[]{total}).build());
        idle(100);
    }

    private static void idle(long millis) throws InterruptedException {
        // Each round is 20 ms of real sleep and 100 ms of looper time, so idle(3000) is 30 rounds:
        // 3 s on the looper and about 0.6 s of real time.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
