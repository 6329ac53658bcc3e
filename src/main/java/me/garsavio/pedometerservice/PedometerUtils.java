/*
 * Static helpers for a pedometer service: date formatting and day arithmetic on year-month-day
 * strings, device and process checks through ActivityManager, SensorManager, PowerManager and
 * PackageManager, and starting or stopping PedometerCounterService. The service control is built
 * on the checks. tryStartService asks isServiceRunning, which matches running services against the
 * uid that getUid finds for this process. It starts the service only when no entry matches and the
 * auto-start setting is on. getUid, hasStepSensor, isScreenOn and isServiceRunning all lock on the
 * PedometerUtils class, so only one of them runs at a time.
 */
package me.garsavio.pedometerservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.garsavio.pedometerservice.logging.LogUtil2;

public class PedometerUtils {

    private static final String EMPTY_TAG = "";

    public static String convertDate2SavedString(Date date) {
        // A new SimpleDateFormat is built on each call because the class keeps parse state, so no
        // formatter is shared between callers. Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Date-only counterpart, using the same pattern that convertString2Date parses and
     * getBeforeDay produces.
     */
    public static String convertDate2String(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Gives the same text as convertDate2SavedString but starts from epoch milliseconds, read in
     * the device's default time zone.
     */
    public static String convertMillis2Date(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return sdf.format(new Date(time));
    }

    public static String convertMillis2Time(long ms) {

        // The arguments are the whole hours, then the minutes left after those hours, then the
        // seconds left after whole minutes. For example, 3,725,000 ms gives 1, then 62 − 60 = 2,
        // then 3725 − 3720 = 5.
        return String.format(Locale.ENGLISH, "",

                TimeUnit.MILLISECONDS.toHours(ms),

                TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms)),

                TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
    }

    /**
     * Returns null when the text does not match the pattern, because the ParseException is caught
     * and only printed. Parsing is lenient by default, so an out-of-range field such as month 13
     * rolls over into the next year instead of failing.
     */
    public static Date convertString2Date(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date resultDate = null;
        try {
            resultDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    public static String getBeforeDay(String startDate, int count) {
        // The string is parsed by convertString2Date, so it must be in year-month-day form for the
        // day shift to apply.
        return getBeforeDay(convertString2Date(startDate), count);
    }

    /**
     * Moves back count calendar days, and a negative count moves forward. Calendar.add carries the
     * change across month and year ends, so going back one day from the first of a month gives the
     * last day of the previous month.
     */
    public static String getBeforeDay(Date startDate, int count) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.DAY_OF_YEAR, -1 * count);
        return sdf.format(cal.getTime());
    }

    public static String getBeforeShortDay(Date startDate, int count) {
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.DAY_OF_YEAR, -1 * count);
        return sdf.format(cal.getTime());
    }

    /**
     * Finds this process's uid by matching its pid among the running app processes. Returns -1
     * when the activity service cannot be obtained, when the list is null or empty, or when no
     * entry has this pid.
     */
    public static int getUid(@NonNull Context context) {
        // Locks the same class monitor as the static synchronized methods here. Java monitors are
        // reentrant, so isServiceRunning can call this while it already holds the lock.
        synchronized (PedometerUtils.class) {
            int myPid = android.os.Process.myPid();

            ActivityManager aManager = null;
            try {
                aManager =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (aManager != null) {
                List<ActivityManager.RunningAppProcessInfo> pids =
                        aManager.getRunningAppProcesses();
                if (pids == null || pids.isEmpty()) {
                    return -1;
                }

                for (ActivityManager.RunningAppProcessInfo pi : pids) {
                    if (pi.pid == myPid) {
                        return pi.uid;
                    }
                }
            }

            return -1;
        }
    }

    /**
     * Returns false for a null context, below API 19 (where TYPE_STEP_COUNTER first appears), or
     * when the sensor lookup throws or finds no step counter.
     */
    public static synchronized boolean hasStepSensor(Context context) {
        if (context == null)
            return false;

        String deviceInformation = Build.MANUFACTURER + " " + Build.MODEL;

        if (!TextUtils.isEmpty(deviceInformation) && deviceInformation.equals("")) {
            LogUtil2.log(PedometerUtils.class.getSimpleName(), EMPTY_TAG + deviceInformation);
            return false;
        }

        Context cxt = context.getApplicationContext();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return false;

        Sensor mStepCounter = null;
        // If the SensorManager lookup yields null, the chained call throws; the catch turns that
        // into a false result.
        try {
            mStepCounter = ((SensorManager) cxt.getSystemService(Context.SENSOR_SERVICE)).
                    getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mStepCounter != null;
    }

    /**
     * Matches process names exactly, so a process whose name only starts with packageName, such as
     * one with a ":suffix", is not counted.
     */
    public static boolean isAppAlive(String packageName, Context context) {

        if (context == null || TextUtils.isEmpty(packageName))
            return false;

        ActivityManager aManager = null;
        try {
            aManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (aManager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos
                = aManager.getRunningAppProcesses();

        if (processInfos == null || processInfos.isEmpty()) {
            return false;
        }

        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A successful package lookup means the app is installed; NameNotFoundException falls through
     * to false.
     */
    public static boolean isAppInstalled(String packageName, Context context) {

        if (context == null || TextUtils.isEmpty(packageName))
            return false;

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Every call first logs all the inspected build properties at error level. The emulator
     * markers are ANDed with PedometerConfig.IS_USE_EMULATOR, so the result can only be true while
     * that flag is set.
     */
    public static boolean isEmulator() {
        Log.e("DEBUG-WCL", "Build.FINGERPRINT: " + Build.FINGERPRINT + ", Build.MODEL: " + Build.MODEL
                + ", Build.MANUFACTURER: " + Build.MANUFACTURER + ", Build.BRAND: " + Build.BRAND
                + ", Build.DEVICE: " + Build.DEVICE + ", Build.PRODUCT: " + Build.PRODUCT);
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT))
                && PedometerConfig.IS_USE_EMULATOR;
    }

    /**
     * Returns true whenever the state cannot be determined: the power service lookup throws or
     * yields null, or isInteractive throws. ScreenOffRateChecker therefore refuses to measure in
     * those cases.
     */
    public static synchronized boolean isScreenOn(@NonNull Context context) {

        Context cxt = context.getApplicationContext();

        PowerManager pm = null;
        try {
            pm = (PowerManager) cxt.getSystemService(Context.POWER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        if (pm != null) {
            // isInteractive is used from API 20; below that, the deprecated isScreenOn is the only
            // check available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                try {
                    return pm.isInteractive();
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else {
                //noinspection deprecation
                return pm.isScreenOn();
            }
        }
        return true;
    }

    /**
     * A service counts only when both its class name and its uid match this process. A service
     * with the same name in another app is therefore ignored.
     */
    public static boolean isServiceRunning(@NonNull Context context, Class<?> serviceClass) {
        synchronized (PedometerUtils.class) {
            Context cxt = context.getApplicationContext();

            ActivityManager aManager = null;
            try {
                aManager =
                        (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (aManager != null) {
                List<ActivityManager.RunningServiceInfo>
                        services = aManager.getRunningServices(Integer.MAX_VALUE);

                if (services == null || services.isEmpty()) {
                    return false;
                }

                for (ActivityManager.RunningServiceInfo si : services) {
                    // getUid is called again for each entry. It takes the class lock that this
                    // block already holds, which is allowed because the lock is reentrant.
                    if (getUid(context) == si.uid
                            && serviceClass.getName().equals(si.service.getClassName())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Starts the service only when it is not already running and the stored auto-start setting is
     * on. Any exception from startService is printed and dropped, so the caller gets no sign of
     * failure.
     */
    public static void tryStartService(@NonNull Context context) {
        if (!isServiceRunning(context, PedometerCounterService.class)
                && PedometerConfig.getAutoStartService(context)) {
            Intent intent = new Intent(context, PedometerCounterService.class);
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void tryStopService(@NonNull Context context) {
        // Called without a running check. When the service is not running, the stop request simply
        // has nothing to stop.
        context.stopService(new Intent(context,
                PedometerCounterService.class));
    }
}
