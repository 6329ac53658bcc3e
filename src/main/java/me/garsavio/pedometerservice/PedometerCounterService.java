/*
 * Runs step counting in the background. On creation it loads saved state, shows the notification
 * and registers sensors. Which sensors depends on ALGORITHM_MODE and on whether the device has a
 * hardware step sensor. Sensor callbacks forward readings to PedometerManager, which is
 * null-guarded throughout because on an emulator onCreate returns before setting it up. A receiver
 * for screen on/off and a custom time-change action switches sensor registration. When only the
 * accelerometer path is active, it can hold a partial wake lock while the screen is off. onDestroy
 * saves the day's data and tears all of this down.
 */
package me.garsavio.pedometerservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.pedometerservice.logging.LogUtil2;
import me.garsavio.pedometerservice.receivers.TimerReceiver;
import me.garsavio.pedometerservice.step.AccelerateSensorCallback;
import me.garsavio.pedometerservice.sensor.StepCounterSensorCallback;

/**
 * 计步服务
 *
 */
public class PedometerCounterService extends Service {

    /**
     * Static, so a held lock is visible to any instance; doInScreenOff replaces it and
     * doInScreenOn and onDestroy release it.
     */
    private static PowerManager.WakeLock sWakeLock;

    private me.garsavio.pedometerservice.step.StepSensorManager mAccelerateSensorController;
    private me.garsavio.pedometerservice.sensor.StepSensorManager mStepCounterSensorController;
    private ScreenOffRateChecker mScreenOffRateChecker;
    private Context mContext;
    private PedometerManager mStepDataManager;
    /**
     * Set once in onCreate from the hardware check; it picks the AUTO branches and gates creation
     * of the step counter controller.
     */
    private boolean mIsStepCounter;

    /**
     * 默认屏幕 开
     */
    private boolean mIsScreenOn = true;

    /**
     * 监听屏幕，并进行相应操作
     */
    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A time change re-applies the registration for the last known screen state, leaving
            // the screen flag unchanged and skipping the date check below.
            if (intent.getAction().equals("me.garsavio.pedometer.time_change_filter")) {
                showLogs("时间修改时, 注册传感器");
                if (mIsScreenOn) {
                    switchScreenOnSensor();
                } else {
                    switchScreenOffSensor();
                }
                return;
            }

            showLogs("Intent: " +intent.getAction());
            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                showLogs("");
                doInScreenOn(context);
                mIsScreenOn = true;
            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                showLogs("");
                doInScreenOff(context);
                mIsScreenOn = false;
            }

            // After either screen event, the manager gets a chance to handle a day rollover and to
            // publish current values.
            if (mStepDataManager != null) {
                mStepDataManager.onDateChanged();

                mStepDataManager.sendSensorValues();
            }
        }
    };

    private final StepCounterSensorCallback mStepCounterSensorCallback = new StepCounterSensorCallback() {
        @Override
        public void onTrueStepChanged(int step) {
            if (mStepDataManager != null) {
                mStepDataManager.setTrueStep(step);
            }
        }

        @Override
        public void onStepSensorChanged(int pedometer) {
            if (mStepDataManager != null) {
                mStepDataManager.onStepSensorChanged(pedometer);
            }
        }
    };

    private final AccelerateSensorCallback mAccelerateSensorCallback = new AccelerateSensorCallback() {
        @Override
        public void onAccelerateSensorChanged() {
            if(mStepDataManager != null){
                mStepDataManager.onAccelerateSensorChanged();
            }
        }

        @Override
        public void onAccelerateRateChanged(long rate) {
            if(mStepDataManager != null){
                mStepDataManager.setAccelerateRate(rate);
            }
        }
    };

    /**
     * @return 是否支持锁屏采样
     */
    private boolean checkIsSupportLockScreen() {
        // Example: a measured rate of 40 gives true, while 0 or 100 give false; with no checker
        // created, support is assumed.
        boolean isSupport = true;
        if(mScreenOffRateChecker != null){
            long rate = mScreenOffRateChecker.getScreenOffRate();
            isSupport = rate > 0 && rate <= 62;
        }
        return isSupport;
    }

    /**
     * 检测锁屏后加速度频率
     */
    private void checkScreenOffRate() {
        if(mScreenOffRateChecker != null){
            // The measured screen-off accelerometer rate is only passed to the manager; this
            // method does not act on it.
            mScreenOffRateChecker.startChecker(new ScreenOffRateChecker.RateCallback() {
                @Override
                public void onRateMeasured(long rate) {
                    if(mStepDataManager != null){
                        mStepDataManager.setScreenOffRate(rate);
                    }
                }
            });
        }
    }

    /**
     * 在屏幕关闭时的动作
     */
    private void doInScreenOff(Context context) {
        if(context == null){
            return;
        }
        switchScreenOffSensor();

        // The lock is only taken when counting relies on the accelerometer, the user setting is
        // on, and none of the listed apps is running.
        if (!mIsStepCounter
                && PedometerConfig.isWakeLock(context)
                && !isHasOtherMotionApp(context)) {
            showLogs("");
            PowerManager pm = (PowerManager) context.getSystemService(POWER_SERVICE);
            if (pm != null) {
                try {
                    sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            PedometerCounterService.class.getSimpleName());
                    sWakeLock.acquire();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在屏幕打开时候的动作
     */
    private void doInScreenOn(Context context) {
        if(context == null){
            return;
        }
        switchScreenOnSensor();

        // Release uses the same step-counter and setting conditions, so a lock taken before the
        // setting was switched off stays held until onDestroy.
        if (!mIsStepCounter && PedometerConfig.isWakeLock(context)) {
            if (sWakeLock != null) {
                showLogs("");
                try {
                    // Wrapped because releasing a wake lock that is not held throws a
                    // RuntimeException.
                    sWakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化加速度传感器控制器
     */
    private void initAccelerateSensorController() {
        // The screen-off rate checker is only created here, so on step-counter-only paths
        // checkScreenOffRate and releaseScreenOffRate do nothing.
        mAccelerateSensorController = me.garsavio.pedometerservice.step.StepSensorManager.getInstance(mContext);
        mAccelerateSensorController.start(mAccelerateSensorCallback);
        mScreenOffRateChecker = new ScreenOffRateChecker(mContext);
    }

    public static void initAppService(Context context) {
        // Sugar ORM is initialised with the application context; releaseAppService terminates it.
        SugarContext.init(context.getApplicationContext());
    }

    private void initManager() {
        //初始化计步数据管理 保存
        mStepDataManager = PedometerManager.getInstance(mContext);

        // Saved step state is restored before the notification is first shown, so it displays
        // restored values.
        mStepDataManager.restoreStepState();

        //启动计步通知栏
        mStepDataManager.showNotifications();
    }

    /**
     * 注册亮屏、锁屏及时间修改的广播
     */
    private void initScreenFilter() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction("me.garsavio.pedometer.time_change_filter");
        registerReceiver(mScreenReceiver, screenFilter);
    }

    /**
     * 初始化传感器控制器
     */
    private  void initSensor(){
        // SCS and AUTO break out to the call after the switch; AS and ALL return early. ALL and
        // unknown modes start both controllers.
        switch (PedometerConfig.ALGORITHM_MODE){
            case SCS:
                break;
            case AS:
                initAccelerateSensorController();
                return;
            case AUTO:
                if(mIsStepCounter){
                    initStepCounterSensorController();
                }else{
                    initAccelerateSensorController();
                }
                break;
            case ALL:
            default:
                initStepCounterSensorController();
                initAccelerateSensorController();
                return;
        }
        initStepCounterSensorController();
    }

    /**
     * 初始化计步传感器控制器
     */
    private void initStepCounterSensorController() {
        // Without a hardware step sensor this does nothing, so SCS mode on such a device registers
        // no sensor.
        if (mIsStepCounter) {
            mStepCounterSensorController = me.garsavio.pedometerservice.sensor.StepSensorManager.getInstance(mContext);
            mStepCounterSensorController.startListening(mStepCounterSensorCallback);
        }
    }

    /**
     * 是否有正在运行的其它运动类应用
     * @return 是否有运动 app
     */
    private boolean isHasOtherMotionApp(Context context) {
        // Checks four fixed package names; the first one that is both installed and alive ends the
        // search with true.
        List<String> listAppName = new ArrayList<>();
        listAppName.add("com.yuedong.sport");
        listAppName.add("cn.ledongli.ldl");
        listAppName.add("com.codoon.gps");
        listAppName.add("com.pingan.papd");
        for (int i = 0; i < listAppName.size(); i++) {
            boolean isAlive = PedometerUtils.isAppInstalled(listAppName.get(i), context)
                    && PedometerUtils.isAppAlive(listAppName.get(i), context);
            if (isAlive) {
                showLogs("" + listAppName.get(i));
                return true;
            }
        }
        return false;
    }

    public static void releaseAppService() {
        SugarContext.terminate();
    }

    /**
     * 屏幕解锁后释放资源
     */
    private void releaseScreenOffRate() {
        if(mScreenOffRateChecker != null){
            mScreenOffRateChecker.releaseChecker();
        }
    }

    public static void setAutoService(Context context, boolean Switch){
        PedometerConfig.setAutoStartService(context, Switch);
    }

    private static void showLogs(String stepLogs) {
        LogUtil2.log(PedometerCounterService.class.getSimpleName(), stepLogs);
    }

    private void switchScreenOffAS() {
        if (mAccelerateSensorController != null) {
            mAccelerateSensorController.resume();
        }
        checkScreenOffRate();
    }

    private void switchScreenOffSCS() {
        if (mStepCounterSensorController != null) {
            // Screen off passes 1 here and screen on passes 0 to the same method.
            mStepCounterSensorController.updateRegistration(1);
        }
    }

    private void switchScreenOffSensor() {
        // The default branch covers ALL and updates both sensor kinds.
        switch (PedometerConfig.ALGORITHM_MODE) {
            case SCS:
                switchScreenOffSCS();
                break;
            case AS:
                switchScreenOffAS();
                break;
            case AUTO:
                if (mIsStepCounter) {
                    switchScreenOffSCS();
                    break;
                }
                switchScreenOffAS();
                break;
            default:
                switchScreenOffSCS();
                switchScreenOffAS();
                break;
        }
    }

    private void switchScreenOnAS() {
        //加速度传感器
        if (mAccelerateSensorController != null) {
            mAccelerateSensorController.resume();
        }
        releaseScreenOffRate();
    }

    /**
     * 亮屏 注册静步传感器
     */
    private void switchScreenOnSCS() {
        //静步传感器
        if (mStepCounterSensorController != null) {
            mStepCounterSensorController.updateRegistration(0);
        }
    }

    private void switchScreenOnSensor() {
        switch (PedometerConfig.ALGORITHM_MODE) {
            case SCS:
                switchScreenOnSCS();
                break;
            case AS:
                switchScreenOnAS();
                break;
            case AUTO:
                if (mIsStepCounter) {
                    switchScreenOnSCS();
                    break;
                }
                switchScreenOnAS();
                break;
            default:
                switchScreenOnSCS();
                switchScreenOnAS();
                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        showLogs("onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        showLogs("");
        mContext = getApplicationContext();
        // Must be set before initSensor, which reads it to choose controllers.
        mIsStepCounter = PedometerUtils.hasStepSensor(mContext);

        // On an emulator the service stays up but every field stays null, so the receiver,
        // callbacks and onDestroy paths do no work.
        if (PedometerUtils.isEmulator()) {
            return;
        }

        initManager();
        initSensor();
        initScreenFilter();

        // Both alarms are scheduled again on every service creation.
        TimerReceiver.scheduleMidnightAlarm(mContext);
        TimerReceiver.scheduleServiceAliveAlarm(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showLogs("计步服务: onStartCommand");

        if (PedometerUtils.isEmulator()) {
            // START_STICKY asks the system to recreate the service if it is killed.
            return START_STICKY;
        }

        if (mStepDataManager != null) {
            mStepDataManager.sendSensorValues();
        }

        StepDataNotifier.getInstance().notifyStepDataReceiver();

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        showLogs("--onDestroy--");
        if (PedometerUtils.isEmulator()) {
            super.onDestroy();
            return;
        }

        if (mStepDataManager != null) {
            // Lets the manager handle the date before sensors and the receiver are torn down.
            mStepDataManager.onDateChanged();
        }

        try {
            // unregisterReceiver throws if the receiver is not registered, so failure here must
            // not stop the teardown below.
            unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mStepCounterSensorController != null) {
            mStepCounterSensorController.stopListening();
            mStepCounterSensorController = null;
        }

        if (mAccelerateSensorController != null) {
            mAccelerateSensorController.stop();
            mAccelerateSensorController = null;
        }

        // The isHeld check prevents releasing an unheld lock, which would throw.
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }

        super.onDestroy();
    }
}
