/*
 * Static helpers for the pedometer: preference key names, a cached probe of which step hardware
 * the device has, the on/off switch with its start and stop sequences, a reflective auto-start
 * check for one device brand, a debug file logger and a persistent install id. The switch, the id
 * and most keys live in the PEDO_METER_PREF_NAME preferences file, while the hardware probe result
 * is cached in the default shared preferences. startPedo and stopPedo drive the two services and
 * flip the switch, which isPedoSwitch and enableLocalPush then read.
 */
package me.garsavio.pedometer;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.service.PedometerAcquireCpuService;
import me.garsavio.pedometer.service.PedometerService;

public class PedometerUtils {

    public static final String PEDO_METER_PREF_NAME = "PEDO_METER_PREF_NAME";

    public static final String KEY_PEDOMETER_SWITCH = "KEY_PEDOMETER_SWITCH";

    public static final String KEY_CURRENT_STEP_COUNT = "KEY_CURRENT_STEP_COUNT";
    public static final String KEY_LAST_STEP_COUNT = "KEY_LAST_STEP_COUNT";

    public static final String KEY_CURRENT_STEP_DATE = "KEY_CURRENT_STEP_DATE";
    public static final String KEY_LAST_STEP_RECORD_TIME = "KEY_LAST_STEP_RECORD_TIME";
    public static final String KEY_LAST_TODAY_STEP_TIME = "KEY_LAST_TODAY_STEP_TIME";
    public static final String KEY_GET_STEP_DATA_TIME = "KEY_GET_STEP_DATA_TIME";
    public static final String KEY_UPLOAD_STEP_TIME = "KEY_UPLOAD_STEP_TIME";

    public static final String KEY_RETRY_UPLOAD_STEP = "KEY_RETRY_UPLOAD_STEP";

    public static final String KEY_PEDOMETER_PARAMETER = "KEY_PEDOMETER_PARAMETER";
    public static final String KEY_STATISTIC_STEP_TYPE = "KEY_STATISTIC_STEP_TYPE";

    public static final String FIRST_INSTALL_SET_STEP_DATA_PREFS = "FIRST_INSTALL_SET_STEP_DATA_PREFS";

    public static final String KEY_UPLOAD_LOCATION_TIME = "KEY_UPLOAD_LOCATION_TIME";

    /**
     * Stored in the default shared preferences, not the PEDO_METER_PREF_NAME file, and holds one
     * of the TYPE_PEDO_ values below.
     */
    public static final String KEY_SUPPORT_PEDO = "KEY_SUPPORT_PEDO_SENSOR";

    private static final String TAG = "PedoUtil";

    public static final String ITEMS_SEPARATOR = "@";
    public static final String ITEM_SEPARATOR = "#";


    public static final String KEY_LAST_SLEEP_RECORD_TIME = "KEY_LAST_SLEEP_RECORD_TIME";
    public static final String KEY_LAST_SLEEP_SCREEN_RECORD_TIME = "KEY_LAST_SLEEP_SCREEN_RECORD_TIME";
    public static final String KEY_CURRENT_SLEEP_DATE = "KEY_CURRENT_SLEEP_DATE";
    public static final String KEY_CURRENT_SLEEP_SUM = "KEY_CURRENT_SLEEP_SUM";
    public static final String KEY_CURRENT_SLEEP_COUNT = "KEY_CURRENT_SLEEP_COUNT";
    public static final String KEY_GET_SLEEP_DATA_TIME = "KEY_GET_SLEEP_DATA_TIME";
    public static final String KEY_RETRY_UPLOAD_SLEEP = "KEY_RETRY_UPLOAD_SLEEP";
    public static final String KEY_UPLOAD_SLEEP_TIME = "KEY_UPLOAD_SLEEP_TIME";
    public static final String KEY_UUID = "KEY_UUID";
    public static final String KEY_BACKGROUND_SUPPORT = "KEY_BACKGROUND_SUPPORT";

    public static final String KEY_NOTIFICATION_LAST_TIMES = "KEY_NOTIFICATION_LAST_TIMES";
    public static final String KEY_NOTIFICATION_CURRENT_HOUR = "KEY_NOTIFICATION_CURRENT_HOUR";
    public static final String KEY_NOTIFICATION_CURRENT_MSG = "KEY_NOTIFICATION_CURRENT_MSG";

    public static final String KEY_GRAB_SLEEP_TIME = "KEY_GRAB_SLEEP_TIME";


    public static final int RETRY_NUM_THRESHOLD = 1;
    /**
     * One hour in milliseconds.
     */
    public static final long RETRY_TIME_THRESHOLD = 60 * 60 * 1000;

    private static ExecutorService executors = Executors.newSingleThreadExecutor();
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;
    /**
     * Matches a whole string of 'v' or 'V', one digit from 5 to 9, then any digits: 'V8' and 'v51'
     * match, 'V10' and 'v4' do not.
     */
    private static Pattern sPattern = Pattern.compile("^v[5-9]\\d{0,}$",Pattern.CASE_INSENSITIVE);
    /**
     * Zero means not yet probed; supportPedoType only ever stores 1 to 3, so the probe runs once
     * until that preference is cleared.
     */
    private final static int TYPE_PEDO_UNKNOW = 0;
    private final static int TYPE_PEDO_SUPPORT_ACCELEROMETER = 1;
    private final static int TYPE_PEDO_SUPPORT_STEP_SENSOR = 2;
    private final static int TYPE_PEDO_NOT_SUPPORT = 3;

    /**
     * Returns the cached hardware type, probing SensorManager only on first use: a step detector
     * wins, else an accelerometer, else not supported. commit writes the result synchronously, so
     * later calls read the cached value instead of probing again.
     */
    private static int supportPedoType(Context context) {
        Context c = context.getApplicationContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        int type = sp.getInt(KEY_SUPPORT_PEDO, TYPE_PEDO_UNKNOW);
        if (type == TYPE_PEDO_UNKNOW) {
            SensorManager manager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
            if (manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) == null) {
                if (manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                    type = TYPE_PEDO_NOT_SUPPORT;
                } else {
                    type = TYPE_PEDO_SUPPORT_ACCELEROMETER;
                }
            } else {
                type = TYPE_PEDO_SUPPORT_STEP_SENSOR;
            }
            sp.edit().putInt(KEY_SUPPORT_PEDO, type).commit();
        }
        return type;
    }

    /**
     * True for both the accelerometer and the step-detector types; false only when neither sensor
     * exists.
     */
    public static boolean supportPedo(Context context) {
        return supportPedoType(context) != TYPE_PEDO_NOT_SUPPORT;
    }

    public static boolean supportStepSensor(Context context) {
        return (supportPedoType(context) == TYPE_PEDO_SUPPORT_STEP_SENSOR);
    }

    /* should push */
    public static boolean enableLocalPush(Context context) {
        // Both the device push setting and the pedometer switch must be on; while the switch was
        // never set, the push setting alone decides.
        return PushSettingManager.getDeviceSetting(context.getApplicationContext()).isLocalPedometerPush()
                && isPedoSwitch();
    }

    /* pedometer switch on/off */
    public static boolean isPedoSwitch() {
        SharedPreferences sp = GarsavioApp.getAppContext().getSharedPreferences(PEDO_METER_PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the pedometer counts as on until setPedoSwitch(false) is stored.
        return sp.getBoolean(KEY_PEDOMETER_SWITCH, true);
    }

    public static void setPedoSwitch(boolean pedoOnOff) {
        SharedPreferences sp = GarsavioApp.getAppContext().getSharedPreferences(PEDO_METER_PREF_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a following isPedoSwitch sees the new value.
        sp.edit().putBoolean(KEY_PEDOMETER_SWITCH, pedoOnOff).commit();
    }


    /**
     * Returns false only when isXiaomiSystem is true, the API level is 19 or later, and the app op
     * check returns MODE_IGNORED; every other case, including any reflection failure, returns
     * true.
     */
    public static boolean checkAutoStart() {
        if (!isXiaomiSystem()) {
            return true;
        }
        ApplicationInfo appInfo = GarsavioApp.getAppContext().getApplicationInfo();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // query app op 50 for this package through the hidden checkOpNoThrow
                AppOpsManager aom = (AppOpsManager) GarsavioApp.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                Method checkOp = Class.forName("android.app.AppOpsManager").getDeclaredMethod(
                        "checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                Object object = checkOp.invoke(aom, new Object[]{50, appInfo.uid, GarsavioApp.getAppContext().getPackageName()});
                if ((Integer) object == AppOpsManager.MODE_IGNORED) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }

    /**
     * True only when Build.BRAND equals the checked brand string exactly (case-sensitive) and the
     * UI version name read from build.prop in the system root matches sPattern; an unreadable file
     * or a missing property gives false.
     */
    private static boolean isXiaomiSystem() {
        if (TextUtils.equals(Build.BRAND, "Xiaomi")) {
            FileInputStream inStream = null;
            Properties properties = new Properties();
            try {
                inStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(inStream);
                String version = properties.getProperty("ro.miui.ui.version.name");
                if (TextUtils.isEmpty(version)) {
                    return false;
                }
                // With the pattern's ^ and $ anchors, find still needs the whole value to match,
                // so 'V9' passes but 'V9a' does not.
                return sPattern.matcher(version).find();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Does nothing unless DEBUG. Each call appends one line to garsavio_problem.txt, and only when
     * external storage is mounted.
     */
    public static void writeData(final String data) {
        if (DEBUG) {
            // Each line holds a timestamp, the pid, the current thread, then the data, and ends in
            // a newline.
            final StringBuilder logBuilder = new StringBuilder();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            logBuilder.append(sdf.format(new Date()));
            logBuilder.append(" pid=");
            logBuilder.append(android.os.Process.myPid());
            logBuilder.append("  ");
            logBuilder.append("thread=");
            logBuilder.append(Thread.currentThread());
            logBuilder.append(")  ");

            logBuilder.append(data);
            logBuilder.append("\n");

            // When storage is not mounted the line is built and then dropped without any error.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/garsavio_problem.txt";
                FileUtils.appendStringToFile(new File(path), logBuilder.toString());
            }
        }
    }

    /**
     * Returns, one frame per line, the stack of whoever called it, with this method itself as the
     * first frame; nothing is printed.
     */
    public static String printStackTrace() {
        StringBuffer sb = new StringBuffer();
        Throwable ex = new Throwable();
        StackTraceElement[] stackElements = ex.getStackTrace();
        if (stackElements != null) {
            for (int i = 0; i < stackElements.length; i++) {
                sb.append(stackElements[i]);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Stops both services, then stores the switch as off, then broadcasts the cancel-notification
     * action; an exception at any step skips the steps after it, so a failed service stop leaves
     * the switch unchanged.
     */
    public static void stopPedo() {
        try {
            PedometerService.stopAutoService(GarsavioApp.getAppContext());
            PedometerAcquireCpuService.stopService(GarsavioApp.getAppContext());
            PedometerUtils.setPedoSwitch(false);
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_CANCEL_NOTIFICATION");
            GarsavioApp.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors stopPedo in the same order; the switch is only stored as on once both services were
     * asked to start without throwing.
     */
    public static void startPedo() {
        try {
            PedometerService.startAutoService(GarsavioApp.getAppContext());
            PedometerAcquireCpuService.startService(GarsavioApp.getAppContext());
            PedometerUtils.setPedoSwitch(true);
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_SHOW_NOTIFICATION");
            GarsavioApp.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored id, creating and saving a random UUID on the first call. A fresh UUID is
     * generated on every call but discarded when one is already stored; apply saves
     * asynchronously, so the value is returned before it is on disk.
     */
    public static String getUUID() {
        SharedPreferences sp = GarsavioApp.getAppContext().getSharedPreferences(PedometerUtils.PEDO_METER_PREF_NAME, Context.MODE_PRIVATE);
        String uuid = UUID.randomUUID().toString();
        if (sp.contains(PedometerUtils.KEY_UUID)) {
            uuid = sp.getString(PedometerUtils.KEY_UUID, uuid);
        } else {
            sp.edit().putString(PedometerUtils.KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
