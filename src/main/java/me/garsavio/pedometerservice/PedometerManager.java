/*
 * Keeps a single, process-wide step state for the app. It merges raw step-counter readings and
 * accelerometer step events into daily totals, stores them through the two record databases keyed
 * by the current date, and sends package-scoped broadcasts plus ongoing notifications with the
 * latest values. A step-counter event runs a fixed sequence: check whether the day changed, filter
 * the event, calibrate against the day's baseline, add motion time, persist and broadcast.
 * PedometerConfig.ALGORITHM_MODE picks which sensor paths are restored, reset, notified and
 * broadcast. Notifications only update after showNotifications has created the manager and the
 * builders.
 */
package me.garsavio.pedometerservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Pair;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import me.garsavio.pedometerservice.database.CYAccelerateRecordDB;
import me.garsavio.pedometerservice.database.CYStepSensorRecordDB;
import me.garsavio.pedometerservice.logging.LogUtil2;
import me.garsavio.pedometerservice.tracking.StepTracker;

/**
 * Suppressed deprecation covers the default SharedPreferences lookup, the
 * Notification.Builder(Context) constructor and getNotification(), which is used before Jelly
 * Bean.
 */
@SuppressWarnings("deprecation")
public class PedometerManager {

    /**
     * Holds the application context, so the singleton does not keep a reference to the Activity or
     * Service that first asked for it.
     */
    private final Context context;
    private final SharedPreferences prefs;
    private static PedometerManager instance;
    /**
     * Both ids come from the shared counter in declaration order, so the two notifications never
     * replace each other.
     */
    private static final int stepNotificationId = NotificationIdGenerator.nextId();
    private static final int accelerateNotificationId = NotificationIdGenerator.nextId();
    /**
     * Stays null until showNotifications runs with notifications enabled; the update methods check
     * for this and do nothing until then.
     */
    private NotificationManager notificationManager;
    private Notification.Builder stepNotificationBuilder;
    private Notification.Builder accelerateNotificationBuilder;

    // 当前系统是否有计步传感器
    private final boolean hasStepSensor;

    // 服务启动时间
    private final long startTime;

    /**
     * The instance is built lazily on the first call; later calls ignore their context argument
     * and return the same object.
     */
    public static PedometerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PedometerManager(context);
        }
        return instance;
    }

    private PedometerManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        hasStepSensor = PedometerUtils.hasStepSensor(context);
        startTime = System.currentTimeMillis();
        StepTracker.getInstance().log("计步管理器启动");
    }

    //--------------------------------------------------------------------------------------------

    public static class NotificationIdGenerator {
        /**
         * Starts at 0 and is incremented before it is returned, so the first id handed out is 1.
         */
        private static final AtomicInteger counter = new AtomicInteger(0);

        public static int nextId() {
            return counter.incrementAndGet();
        }
    }

    private static void log(String msg) {
        LogUtil2.log(PedometerManager.class.getSimpleName(), msg, false);
    }

    /**
     * Resolves the main page through an implicit action string with request code 0 and no
     * PendingIntent flags. CLEAR_TOP brings an existing instance of that page forward and closes
     * the activities above it.
     */
    private PendingIntent buildMainPendingIntent(Context context) {
        Intent it = new Intent("me.garsavio.pedometer.main_step_page_filter");
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, it, 0);
    }

    //--------------------------------------------------------------------------------------------

    /**
     * 即时步数(计步传感器值 + 偏移值)
     */
    private int currentStep = 0;
    /**
     * 初记
     */
    private int midnightStep = 0;

    /**
     * 传感器原始步数
     */
    private int trueStep = 0;

    /**
     * 运动时间
     */
    private long motionTime = 0;

    /**
     * 0 means there is no previous step event since the last load or reset, which switches
     * accumulateMotionTime to estimating from the step count.
     */
    private long lastMotionTick = 0;

    /**
     * A gap of up to 30 s since the previous event counts fully as walking time. On a first event
     * or after a longer gap, the time is estimated as half a second per step using integer
     * division. For example, 7 steps gives 7/2 = 3, so 3000 ms is added.
     */
    private void accumulateMotionTime(int currentSteps) {
        if (lastMotionTick == 0) {
            lastMotionTick = System.currentTimeMillis();
            if (currentSteps > 0) {
                motionTime += currentSteps / 2 * 1000;
            }
            return;
        }
        long passed = System.currentTimeMillis() - lastMotionTick;
        if (passed <= 30000) {
            motionTime += passed;
        } else if (currentSteps > 0) {
            motionTime += currentSteps / 2 * 1000;
        }
        lastMotionTick = System.currentTimeMillis();
    }

    //--------------------------------------------------------------------------------------------
    /*实际步数误差校正*/
    private long lastSensorTime = 0;

    /**
     * Starts at 0, which forces the first periodic record save to happen right away.
     */
    private long lastSaveTime;

    /**
     * Takes the per-event step delta (named msAcc). Deltas over 10000 are rejected outright. Once
     * a previous event exists, a delta of 10 or more, or of 0 or less, has to be backed by wall
     * time at 4 steps per second. For example, 20 steps after 4000 ms gives 4000/250 = 16, which
     * is not more than 20, so it is rejected; after 6000 ms it gives 24 and is accepted.
     */
    private boolean shouldAcceptStep(long msAcc) {
        if (msAcc > 10 * 1000) {
            return false;
        }
        if (lastSensorTime > 0 && (msAcc >= 10 || msAcc <= 0)) {//实际时间 , 太快 或者时钟回转
            // If the clock went backwards, realAcc is not positive and the event falls through to
            // the normal accept path below.
            long realAcc = System.currentTimeMillis() - lastSensorTime;
            if (realAcc > 0) {
                realAcc = realAcc / 250;
                // The reference time also moves when the event is rejected, so the next check
                // measures only from this event.
                lastSensorTime = System.currentTimeMillis();
                return realAcc > msAcc;
            }
        }

        //Normal
        lastSensorTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Per-instance flag, so initOffsetStep writes an offset at most once for the life of the
     * process.
     */
    private boolean offsetSaved;

    /**
     * Sets the offset to today's stored step total plus the steps the sensor has counted since its
     * baseline. calibrateSteps then computes offset plus calibration without losing steps already
     * stored today.
     */
    private void initOffsetStep(int calibrationSteps) {
        if (!offsetSaved) {
            offsetStep = CYStepSensorRecordDB.getCurrentStep(new Date()) + calibrationSteps;
            CYStepSensorRecordDB.saveOffsetStep(new Date(), offsetStep);
            offsetSaved = true;
        }
    }

    /**
     * Steps added on top of the sensor delta since midnightStep; calibrateSteps keeps currentStep
     * equal to offsetStep plus that delta.
     */
    private int offsetStep;// 传感器偏移量

    // ------------------------------------------------------------------------------------------------------------------

    /**
     * 加速度传感器 - 即时步数
     */
    private int accelerateStep = 0;

    /**
     * 记录频率 - 加速度传感器
     */
    private long accelerateRate = 0;

    /**
     * 锁屏速率
     */
    private long screenOffRate = -1;

    /**
     * 加速度传感器的运动时间
     */
    private long accelerateMotionTime = 0;

    /**
     * Same convention as lastMotionTick: 0 means the next accelerometer event only starts timing.
     */
    private long lastAccelerateTick = 0;

    /**
     * Unlike the step-counter path, a gap over 30 s adds nothing here; it only moves the reference
     * tick forward.
     */
    private void updateAccelerateMotion() {
        if (lastAccelerateTick != 0) {
            long currentTick = System.currentTimeMillis();
            long passed = currentTick - lastAccelerateTick;
            if (passed <= 30000) {
                accelerateMotionTime += passed;
            }
        }
        lastAccelerateTick = System.currentTimeMillis();
    }

    // ----------------------------- core func function--------------------------------------------

    /**
     * 判断是否为新的一天
     */
    private boolean checkDateChanged() {
        // On the first run the date is only seeded and no day change is reported.
        if (!prefs.contains("me.garsavio.pedometer.prefs_consts.current_date_prefs")) {
            prefs.edit().putString("me.garsavio.pedometer.prefs_consts.current_date_prefs",
                    PedometerUtils.convertDate2String(new Date())).apply();
        } else {
            String lastRecordDate = prefs.getString("me.garsavio.pedometer.prefs_consts.current_date_prefs", "");
            String nowDate = PedometerUtils.convertDate2String(new Date());
            // The date is compared as a formatted string, so a day change shows up as a different
            // string. onDateChanged runs before the new date is stored, so a failure inside it
            // leaves the old date for the next attempt.
            if (!lastRecordDate.equals(nowDate)) {
                onDateChanged();
                prefs.edit().putString("me.garsavio.pedometer.prefs_consts.current_date_prefs",
                        PedometerUtils.convertDate2String(new Date())).apply();
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a timestamped step record at most once every two minutes, and always on the first
     * call in a process.
     */
    private void saveStepRecordPeriodically() {
        Date currentDate = new Date();
        long currentTick = currentDate.getTime();
        final long TWO_MINUTES = 1000 * 60 * 2;
        if (currentTick - lastSaveTime >= TWO_MINUTES || lastSaveTime == 0) {
            CYStepSensorRecordDB.saveStepRecord(currentDate,
                    Pair.create(PedometerUtils.convertDate2SavedString(currentDate), Integer.valueOf(currentStep)));
            lastSaveTime = currentTick;
        }
    }

    /**
     * Reloading resets lastMotionTick, so the first event afterwards adds an estimate from its
     * step count instead of the time since an earlier tick.
     */
    private void loadStepSensorState() {
        if (hasStepSensor) {
            Date date = new Date();
            currentStep = CYStepSensorRecordDB.getCurrentStep(date);
            midnightStep = CYStepSensorRecordDB.getMidnightStep(date);
            offsetStep = CYStepSensorRecordDB.getOffsetStep(date);
            motionTime = CYStepSensorRecordDB.getMotionTime(date);
            lastMotionTick = 0;
        }
    }

    /**
     * Loads today's accelerometer total and motion time, regardless of whether a step sensor
     * exists.
     */
    private void loadAccelerateState() {
        Date date = new Date();
        accelerateStep = CYAccelerateRecordDB.getCurrentStep(date);
        accelerateMotionTime = CYAccelerateRecordDB.getMotionTime(date);
        lastAccelerateTick = 0;
        log("恢复加速度传感器的缓存值: " + accelerateStep);
    }

    /**
     * 校正传感器的步数偏移量,在日期切换的时候
     */
    private void resetStepStateForNewDay() {
        // Without a step counter there is no baseline to rebase, so all fields stay as they are.
        if (!hasStepSensor) {
            return;
        }
        Date date = new Date();
        currentStep = CYStepSensorRecordDB.getCurrentStep(date);
        // The current raw sensor reading becomes the new day's baseline. Storing currentStep as
        // the offset then makes the next calibration start from the stored total plus zero delta.
        CYStepSensorRecordDB.saveMidnightStep(date, trueStep);
        midnightStep = CYStepSensorRecordDB.getMidnightStep(date);
        log("显示 - 午夜值: " + midnightStep + "步, 日期: " + PedometerUtils.convertDate2String(date));
        CYStepSensorRecordDB.saveOffsetStep(date, currentStep);
        offsetStep = CYStepSensorRecordDB.getOffsetStep(date);
        motionTime = CYStepSensorRecordDB.getMotionTime(date);
        lastMotionTick = 0;
    }

    private void loadAccelerateStateFallback() {
        loadAccelerateState();
    }

    /**
     * The notification is refreshed before sending. An exception from sendBroadcast is printed and
     * swallowed, so callers never see it.
     */
    private void broadcastStepValues() {
        if (!hasStepSensor) {
            log("没有计步传感器, 不发送广播");
            return;
        }
        Intent it = new Intent("me.garsavio.pedometer.step_counter_sensor_value_filter");
        it.setPackage(context.getPackageName());
        it.putExtra("intent_consts.cy_step_sensor_value_extra", currentStep);
        it.putExtra("intent_consts.true_step_sensor_value_extra", trueStep);
        it.putExtra("intent_consts.midnight_step_sensor_value_extra", midnightStep);
        it.putExtra("intent_consts.offset_step_sensor_value_extra", offsetStep);
        it.putExtra("intent_consts.motion_time_step_sensor_extra", motionTime);
        // Sends the stored total next to the in-memory one, so receivers can compare them.
        int todayStoreStep = CYStepSensorRecordDB.getCurrentStep(new Date());
        it.putExtra("intent_consts.store_step_sensor_value_extra", todayStoreStep);
        updateStepNotification(currentStep);
        try {
            context.sendBroadcast(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void broadcastAccelerateValues() {
        Intent it = new Intent("me.garsavio.pedometer.accelerate_sensor_value_filter");
        it.setPackage(context.getPackageName());
        // Alive time is measured from the construction of this manager, not from the device boot.
        long msAliveTime = System.currentTimeMillis() - startTime;
        it.putExtra("me.garsavio.pedometer.cy_accelerate_sensor_value_extra", accelerateStep);
        it.putExtra("me.garsavio.pedometer.cy_accelerate_sensor_rate_extra", accelerateRate);
        int todayStoreStep = CYAccelerateRecordDB.getCurrentStep(new Date());
        it.putExtra("me.garsavio.pedometer.cy_accelerate_sensor_store_step_extra", todayStoreStep);
        it.putExtra("e.garsavio.pedometer.motion_time_accelerate_extra", accelerateMotionTime);
        it.putExtra("me.garsavio.pedometer.accelerate_sensor_screen_off_rate_extra", screenOffRate);
        it.putExtra("me.garsavio.pedometer.system_start_time_extra", PedometerUtils.convertMillis2Date(startTime));
        it.putExtra("me.garsavio.pedometer.system_alive_time_extra", PedometerUtils.convertMillis2Time(msAliveTime));
        updateAccelerateNotification(accelerateStep);
        try {
            context.sendBroadcast(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the day baseline on first use, detects a sensor count that went backwards, then keeps
     * currentStep as the larger of its own value and offset plus sensor delta. For example, offset
     * 1000, baseline 5000 and raw 5300 give 1300; if currentStep were already 1350, the offset
     * becomes 1350 - 300 = 1050 instead.
     */
    private void calibrateSteps() {
        if (midnightStep == 0) {
            midnightStep = CYStepSensorRecordDB.getMidnightStep(new Date());
            if (midnightStep == 0) {
                midnightStep = trueStep;
                CYStepSensorRecordDB.saveMidnightStep(new Date(), midnightStep);
                // A raw reading under 50 with no stored baseline is taken as a fresh boot, so the
                // offset is fixed from today's stored total.
                if (trueStep < 50) {// 刚开机到达小于50步
                    initOffsetStep(trueStep);
                }
            }
        }
        log("午夜值: " + midnightStep + ", 偏移量: " + offsetStep);
        if (midnightStep != 0) {
            // A raw count more than 100 below the baseline is treated as a counter reset. The
            // baseline moves to the new raw value and the offset is initialised, once per process.
            if (midnightStep - trueStep > 100) {//传感器可能重置了
                midnightStep = trueStep;
                CYStepSensorRecordDB.saveMidnightStep(new Date(), midnightStep);
                initOffsetStep(trueStep);
            }

            int calibrationStep = 0;
            if (trueStep > midnightStep) {
                calibrationStep = trueStep - midnightStep;
            } else {
                // Covers smaller drops of up to 100: the baseline follows the raw value and the
                // delta for this event is 0.
                midnightStep = trueStep;
            }
            log("校验步数: " + calibrationStep + ", 偏移步数: " + offsetStep + ", 当前步数: " + currentStep);
            //采用最大的值
            if (offsetStep + calibrationStep >= currentStep) {
                currentStep = offsetStep + calibrationStep;
            } else {
                offsetStep = currentStep - calibrationStep;
            }
        }
    }

    /**
     * Does nothing unless notifications are enabled and showNotifications has already created both
     * the manager and this builder.
     */
    private void updateStepNotification(long step) {
        if (!PedometerConfig.isNotification(context)) {
            return;
        }
        if (stepNotificationBuilder == null || notificationManager == null) {
            return;
        }
        stepNotificationBuilder.setContentTitle(String.valueOf(step + " 步"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(stepNotificationId, stepNotificationBuilder.build());
        } else {
            notificationManager.notify(stepNotificationId, stepNotificationBuilder.getNotification());
        }
    }

    private void updateAccelerateNotification(long step) {
        if (!PedometerConfig.isNotification(context)) {
            return;
        }
        if (accelerateNotificationBuilder == null || notificationManager == null) {
            return;
        }
        accelerateNotificationBuilder.setContentTitle(String.valueOf(step + " 步"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(accelerateNotificationId, accelerateNotificationBuilder.build());
        } else {
            notificationManager.notify(accelerateNotificationId, accelerateNotificationBuilder.getNotification());
        }
    }

    /**
     * In SCS mode without a step counter, this returns early, so no step notification is created.
     */
    private void showStepNotification() {
        if (!hasStepSensor) {
            log("没有计步传感器, 初始化通知");
            return;
        }

        // Builds an ongoing notification that opens the main page when tapped. The title is later
        // replaced with the step count by updateStepNotification.
        stepNotificationBuilder = new Notification.Builder(context);
        stepNotificationBuilder.setOngoing(true);
        stepNotificationBuilder.setContentIntent(buildMainPendingIntent(context));
        stepNotificationBuilder.setSmallIcon(ResourceIds.Drawable2.pedometer_notification_icon);
        stepNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceIds.Drawable2.pedometer_notification_icon));
        stepNotificationBuilder.setContentTitle("一起运动");
        stepNotificationBuilder.setContentText("晴空计步传感器的值");

        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(stepNotificationId, stepNotificationBuilder.build());
            } else {
                notificationManager.notify(stepNotificationId, stepNotificationBuilder.getNotification());
            }
        }
    }

    /**
     * Unlike the step notification, this one is created whether or not a step counter exists.
     */
    private void showAccelerateNotification() {
        accelerateNotificationBuilder = new Notification.Builder(context);
        accelerateNotificationBuilder.setOngoing(true);
        accelerateNotificationBuilder.setContentIntent(buildMainPendingIntent(context));
        accelerateNotificationBuilder.setSmallIcon(ResourceIds.Drawable2.pedometer_notification_icon);
        accelerateNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceIds.Drawable2.pedometer_notification_icon));
        accelerateNotificationBuilder.setContentTitle("一起运动");
        accelerateNotificationBuilder.setContentText("晴空加速度传感器的值");

        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(accelerateNotificationId, accelerateNotificationBuilder.build());
            } else {
                notificationManager.notify(accelerateNotificationId, accelerateNotificationBuilder.getNotification());
            }
        }
    }
    //--------------------------------------------------------------------------------------------

    public void showNotifications() {
        if (!PedometerConfig.isNotification(context)) {
            return;
        }
        // The manager is fetched only here, so calling this is a precondition for every later
        // notification update.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (PedometerConfig.ALGORITHM_MODE) {
            case AUTO:
                if (hasStepSensor) {
                    showStepNotification();
                } else {
                    showAccelerateNotification();
                }
                break;
            case SCS:
                showStepNotification();
                break;
            case AS:
                showAccelerateNotification();
                break;
            // Any mode other than AUTO, SCS and AS shows both notifications.
            default:
                showStepNotification();
                showAccelerateNotification();
                break;
        }
    }

    /**
     * Negative readings are ignored. calibrateSteps reads this value, so it has to be set before
     * onStepSensorChanged for the event to use the new reading.
     */
    public void setTrueStep(int step) {
        if (step >= 0) {
            trueStep = step;
        }
    }

    public void setAccelerateRate(long accelerateSensorRate) {
        this.accelerateRate = accelerateSensorRate;
        broadcastAccelerateValues();
    }

    /**
     * Each call counts as exactly one accelerometer step and is saved and broadcast right away.
     */
    public void onAccelerateSensorChanged() {
        accelerateStep += 1;
        updateAccelerateMotion();
        saveAccelerateState();
        broadcastAccelerateValues();
    }

    /**
     * The int argument is the step delta since the previous event; it is not the raw cumulative
     * count, which arrives through setTrueStep.
     */
    public void onStepSensorChanged(int step) {
        boolean isDateChanged;
        try {
            isDateChanged = checkDateChanged();
        } catch (Exception e) {
            e.printStackTrace();
            prefs.edit().remove("me.garsavio.pedometer.prefs_consts.current_date_prefs").apply();
            isDateChanged = false;
        }
        if (isDateChanged) {
            // On a day change, this event's delta is dropped. The state was already rebased inside
            // checkDateChanged through onDateChanged.
            broadcastDateChange();
        } else {
            if (!shouldAcceptStep(step)) {
                return;
            }
            currentStep += step;
            // Runs after the raw delta is added, so calibration can raise the total to offset plus
            // sensor delta or shift the offset to keep the larger value.
            calibrateSteps();
            accumulateMotionTime(step);
            saveCurrentStepState();
            saveStepRecordPeriodically();
        }
        broadcastStepValues();
    }

    public void setScreenOffRate(long millis) {
        screenOffRate = millis;
    }

    public void saveCurrentStepState() {
        Date date = new Date();
        CYStepSensorRecordDB.saveCurrentStep(date, currentStep);
        CYStepSensorRecordDB.saveMotionTime(date, motionTime);
    }

    /**
     * Values of 0 or less are ignored. Offset and total rise together, so the next calibration
     * does not undo the added steps.
     */
    public void addOffsetStep(int offsetStep) {
        if (offsetStep > 0) {
            this.offsetStep += offsetStep;
            this.currentStep += offsetStep;
            Date date = new Date();
            CYStepSensorRecordDB.saveOffsetStep(date, this.offsetStep);
            CYStepSensorRecordDB.saveCurrentStep(date, this.currentStep);
        }
    }

    /**
     * 动作时间(加速度传感器)
     */
    public void setAccelerateMotionTime(long motionTime) {
        this.accelerateMotionTime = motionTime;
        Date date = new Date();
        CYAccelerateRecordDB.saveMotionTime(date, this.accelerateMotionTime);
    }

    public void saveAccelerateState() {
        Date date = new Date();
        CYAccelerateRecordDB.saveCurrentStep(date, accelerateStep);
        CYAccelerateRecordDB.saveMotionTime(date, accelerateMotionTime);
    }

    /**
     * 加速度传感器的步数
     */
    public void setAccelerateStep(int step) {
        // Negative values are ignored, and unlike setAccelerateMotionTime, nothing is written to
        // the database.
        if (step >= 0) {
            accelerateStep = step;
        }
    }

    public void setMotionTime(long motionTime) {
        this.motionTime = motionTime;
        CYStepSensorRecordDB.saveMotionTime(new Date(), this.motionTime);
    }

    /**
     * 获取保存过的状态点
     */
    public void restoreStepState() {
        // Uses the same mode selection as showNotifications: AUTO picks by sensor, and unknown
        // modes restore both paths.
        switch (PedometerConfig.ALGORITHM_MODE) {
            case AUTO:
                if (hasStepSensor) {
                    loadStepSensorState();
                } else {
                    loadAccelerateState();
                }
                break;
            case SCS:
                loadStepSensorState();
                break;
            case AS:
                loadAccelerateState();
                break;
            default:
                loadStepSensorState();
                loadAccelerateState();
                break;
        }
    }

    /**
     * On the accelerometer path, a new day only reloads the values stored under the new date.
     */
    public void onDateChanged() {
        switch (PedometerConfig.ALGORITHM_MODE) {
            case AUTO:
                if (hasStepSensor) {
                    resetStepStateForNewDay();
                } else {
                    loadAccelerateStateFallback();
                }
                break;
            case SCS:
                resetStepStateForNewDay();
                break;
            case AS:
                loadAccelerateStateFallback();
                break;
            default:
                resetStepStateForNewDay();
                loadAccelerateStateFallback();
                break;
        }
    }

    public void sendSensorValues() {
        switch (PedometerConfig.ALGORITHM_MODE) {
            // AUTO and SCS break out to the step broadcast at the end; AS and other modes return
            // after their own broadcasts. Without a step counter, that final call only logs and
            // returns.
            case AUTO:
                if (hasStepSensor) {
                    broadcastStepValues();
                } else {
                    broadcastAccelerateValues();
                }
                break;
            case SCS:
                break;
            case AS:
                broadcastAccelerateValues();
                return;
            default:
                broadcastStepValues();
                broadcastAccelerateValues();
                return;
        }
        // AUTO 和 SCS 模式在最后发送计步传感器的值
        broadcastStepValues();
    }

    /**
     * Carries no extras; receivers only learn that the stored day changed.
     */
    public void broadcastDateChange() {
        log("--日期修改--");
        Intent it = new Intent("me.garsavio.pedometer.time_change_filter");
        it.setPackage(context.getPackageName());
        context.sendBroadcast(it);
    }

    /**
     * A value of 0 in memory is taken to mean not loaded, so today's stored total is returned
     * instead. The getters below follow the same rule.
     */
    public int getCurrentStep() {
        if (currentStep != 0) {
            return currentStep;
        }
        Date date = new Date();
        return CYStepSensorRecordDB.getCurrentStep(date);
    }

    public int getAccelerateStep() {
        if (accelerateStep != 0) {
            return accelerateStep;
        }
        Date date = new Date();
        return CYAccelerateRecordDB.getCurrentStep(date);
    }

    public long getAccelerateMotionTime() {
        if (accelerateMotionTime != 0) {
            return accelerateMotionTime;
        }
        Date date = new Date();
        return CYAccelerateRecordDB.getMotionTime(date);
    }

    public long getMotionTime() {
        if (motionTime != 0) {
            return motionTime;
        }
        Date date = new Date();
        return CYStepSensorRecordDB.getMotionTime(date);
    }
}
