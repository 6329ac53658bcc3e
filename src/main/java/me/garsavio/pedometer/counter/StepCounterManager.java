/*
 * Keeps today's pedometer step count in one shared instance. It persists that count to
 * SharedPreferences and to step record files through PedometerFileManager, and uploads those files
 * to the server. Each incoming step goes through addRecordStep or setRecordStep: these call
 * checkDataToday to close out a finished day, then processSteps, which picks a file record, a
 * preference save or a half-hour slot update, may start an upload, and broadcasts the change. The
 * isLockStepFile flag is shared by day rollover, file records, uploads and the public lock
 * methods, so while it is set the rollover and record writes are skipped. The list readers compare
 * today's stored or server figure with the in-memory count, raise the lower side, and push a
 * raised count out as a sensor offset broadcast.
 */
package me.garsavio.pedometer.counter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.NetworkUtils;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.data.StepListData;
import me.garsavio.pedometer.data.StepUploadResult;
import me.garsavio.pedometer.remoteviews.BroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtained through sharedInstance; the public constructor leaves every field unset until
 * initPedometerData runs.
 */
public class StepCounterManager {
    /**
     * Assigned only after initPedometerData has finished; volatile lets the double-checked read in
     * sharedInstance see a fully initialised object.
     */
    private static volatile StepCounterManager sInstance;
    private static final String TAG = "WCL-StepCounterManager";
    private static final boolean DEBUG = BuildConfigUtil.DEBUG;

    /**
     * Today's step total, persisted under KEY_CURRENT_STEP_COUNT and set to 0 when checkDataToday
     * sees a new day.
     */
    private int mCurrentStep = 0;
    /**
     * Time of the last record appended to the step file. processSteps writes again only when more
     * than a minute has passed since then, when the clock went back, or on flush.
     */
    private long mLastRecordTime = 0;
    /**
     * Count at the last file record; processSteps appends only when mCurrentStep differs from it,
     * so an unchanged count is not recorded twice.
     */
    private int mLastRecordStep = 0;
    /**
     * Time of the last preference-only save of the count, used for the 10-second gate in
     * processSteps; set to now on init rather than restored.
     */
    private long mLastTempSaveTime = 0;
    /**
     * When the half-hour slot list was last written; processSteps rewrites it once 15 minutes have
     * passed. Restored from KEY_LAST_TODAY_STEP_TIME.
     */
    private long mLastTodayStepTime = 0;
    /**
     * Cumulative totals for each half hour of today, 49 entries; the slot index is hour * 2 +
     * minute / 30, so slots 0 to 47 are addressed directly. Static, so it is shared rather than
     * held per instance.
     */
    private static List<Integer> mCurrentDayList;
    private static final int MAX_TIP_STEP = 3 * 1000;
    /**
     * Shared busy flag. While true, checkDataToday returns without rolling over, processSteps
     * skips its file record, and uploadStepData refuses to start and reports STATUS_UPLOADING.
     */
    private boolean isLockStepFile = false;
    /**
     * Most daily entries getDailyStepListFromNet keeps when it fills an empty server list from the
     * local one.
     */
    private static final int MAX_STEP_NUM = 30;
    private static final int MAX_STEP_TIMES = 30;
    /**
     * Number of half-hour slots getCurrentDayStepList pads or trims the saved list to.
     */
    private static final int CURRENT_DAY_ITEMS = 49;
    /**
     * Cleared at each day change in checkDataToday.
     */
    private LinkedList<StepListData.StepData> mStepQueue = new LinkedList<StepListData.StepData>();

    /**
     * Count at the last preference-only save; if mCurrentStep still equals it, processSteps goes
     * on to the 15-minute slot check instead of saving again.
     */
    private long mLastTempStep;
    /**
     * Day that mCurrentStep belongs to, compared with getServerStrYMD output in checkDataToday and
     * with dateStr of server entries in the list readers.
     */
    private String mCurrentStepDate;
    private PedometerFileManager mManager;
    private SharedPreferences mSp;
    private Context mAppContext;

    /**
     * Time of the last completed upload, or of finding nothing to upload; restored from
     * KEY_UPLOAD_STEP_TIME and used for the 72-hour gate.
     */
    private long mLastUploadTime;
    /**
     * Extra delay added by retry(), subtracted in the upload gate and reset to 0 after a full
     * successful upload; kept only in memory.
     */
    private long mLastRetryTime;
    /**
     * Failed upload attempts since the last full success; retry() adds delay only from the second
     * one on.
     */
    private int mRetryNum;
    /**
     * Marker file whose content shows the sensor-type event has already been reported.
     */
    private static final String STATISTIC_STEP_FILENAME = "step_statistic";

    public StepCounterManager() {
    }

    public static StepCounterManager sharedInstance() {
        // Uses the application Context held by GarsavioApp.
        return sharedInstance(GarsavioApp.getAppContext());
    }

    /**
     * The second null test inside the class lock stops two racing threads from each building an
     * instance; the context of the first caller is the one kept.
     */
    public static StepCounterManager sharedInstance(Context context) {
        if (sInstance == null) {
            synchronized (StepCounterManager.class) {
                if (sInstance == null) {
                    StepCounterManager instance = new StepCounterManager();
                    instance.initPedometerData(context);
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    /**
     * sharedInstance calls this before publishing the instance, and the other methods rely on mSp,
     * mManager and mAppContext set here. checkDataToday runs after the stored values are loaded,
     * so a count saved on an earlier day is closed out and zeroed. Only then is the half-hour list
     * read, because the rollover removes the current_day file.
     */
    public void initPedometerData(Context context) {
        mAppContext = context.getApplicationContext();
        mManager = PedometerFileManager.getPedometerFileManager();
        mSp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
        mLastRecordTime = mSp.getLong("KEY_LAST_STEP_RECORD_TIME", 0);
        mLastRecordStep = mSp.getInt("KEY_LAST_STEP_COUNT", 0);
        mCurrentStep = mSp.getInt("KEY_CURRENT_STEP_COUNT", 0);
        // With no stored date the default is today, so a fresh install starts without a rollover.
        mCurrentStepDate = mSp.getString("KEY_CURRENT_STEP_DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Persists that default so later launches compare against the first launch day rather than
        // their own.
        if (!mSp.contains("KEY_CURRENT_STEP_DATE")) {
            mSp.edit().putString("KEY_CURRENT_STEP_DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        }
        mLastUploadTime = mSp.getLong("KEY_UPLOAD_STEP_TIME", 0);
        // Not restored: the 10-second preference-save gate starts counting from process start.
        mLastTempSaveTime = System.currentTimeMillis();
        mLastTodayStepTime = mSp.getLong("KEY_LAST_TODAY_STEP_TIME", 0);
        checkDataToday(context);
        mCurrentDayList = getCurrentDayStepList();
        addStepStatisticIfNeed();
        //sp文件不存在；第一次安装；设置随手步数传感器偏差(与后台的偏差)
        if(mSp.getBoolean("FIRST_INSTALL_SET_STEP_DATA_PREFS", true)){
            // The flag is cleared right after, so this broadcast of the restored count goes out
            // only once per preference file.
            Log.e("WCL-StepCounterManager", "设置当前步数: " + mCurrentStep);
            Intent intent = new Intent("me.garsavio.pedometer.set_offset_data_filter");
            intent.putExtra("me.garsavio.pedometer.scs_offset_data_extra", mCurrentStep);
            context.sendBroadcast(intent);
            mSp.edit().putBoolean("FIRST_INSTALL_SET_STEP_DATA_PREFS", false).apply();
        }
    }

    /**
     * Sends the same offset broadcast as the first-install path, carrying the given count; a null
     * context or a negative count sends nothing.
     */
    private void setRemoteStep(Context context, int step) {
        if(context == null || step < 0) {
            return;
        }
        Log.e("WCL-StepCounterManager", "设置当前步数: " + step);
        Intent intent = new Intent("me.garsavio.pedometer.set_offset_data_filter");
        intent.putExtra("me.garsavio.pedometer.scs_offset_data_extra", step);
        context.sendBroadcast(intent);
    }


    /**
     * Reports the step sensor type once. The preference flag short-circuits later calls, and the
     * event is added only when the marker file is empty, in which case "1" is written to it first.
     * The flag is set even when the file already had content.
     */
    private void addStepStatisticIfNeed() {
        boolean isAdded = mSp.getBoolean("KEY_STATISTIC_STEP_TYPE", false);

        if (isAdded) {
            return;
        }

        File stepFile = PedometerFileManager.getPedometerFileManager().getStepFileByName(STATISTIC_STEP_FILENAME);
        String type = FileUtils.getStringFromFile(stepFile);

        if (TextUtils.isEmpty(type)) {
            FileUtils.saveStringToFile(stepFile, "1");
            // The event carries whether a hardware step counter is supported, plus the device
            // model.
            EventTracker.getInstance(mAppContext).addEvent("CountStepType", PedometerUtils.supportStepSensor(mAppContext) ? "CountStepSensor" : "AcceletateSensor", Build.MODEL);
        }

        mSp.edit().putBoolean("KEY_STATISTIC_STEP_TYPE", true).apply();
    }

    /**
     * When the date differs from mCurrentStepDate, this closes out the old day. It appends the old
     * day's final count to that day's file, stamped at the day's last millisecond, and stores that
     * count as the last record with 0 as current. It then removes the half-hour file and raises
     * the old day's entry in the daily list. Nothing happens while the file lock is held; the
     * rollover then waits for a later call.
     */
    public synchronized void checkDataToday(Context context) {
        if (isLockStepFile) {
            return;
        }

        // add time 1msec to except the same time. not time is same because a > (b+1)
        String dt = me.garsavio.cyutil.os.DateTimeUtils.getServerStrYMD(Calendar.getInstance());
        boolean sameDay = dt.equals(mCurrentStepDate);
        if (sameDay) {
            // do not do anything.
        } else {
            // clear day list.
            mStepQueue.clear();

            // write last data in old file
            mLastRecordStep = mCurrentStep;
            // createTime gives 23:59:59.999 of the old day, so the closing record falls inside
            // that day instead of at the moment the change is noticed.
            mLastRecordTime = createTime(mCurrentStepDate);
            mLastTempSaveTime = mLastRecordTime;

            // save today's data.
            mCurrentStep = 0;
            SharedPreferences.Editor editor = mSp.edit();
            editor.putInt("KEY_LAST_STEP_COUNT", mLastRecordStep);
            editor.putInt("KEY_CURRENT_STEP_COUNT", mCurrentStep);
            // The stored time is one millisecond past the closing record; the in-memory value gets
            // the same +1 after the file append below, so both agree.
            editor.putLong("KEY_LAST_STEP_RECORD_TIME", mLastRecordTime + 1);
            editor.putString("KEY_CURRENT_STEP_DATE", dt);
            editor.commit();

            // Still uses the old mCurrentStepDate, which is reassigned only at the end, so the
            // record lands in the finished day's file.
            mManager.appendStepData2File(mCurrentStepDate, mLastRecordTime, mLastRecordStep);
            FileUtils.removeFile(mManager.getStepFileByName("current_day"));
            // Also still sees the old date, so it patches the finished day's entry rather than
            // today's.
            updateLocal30DayData();
            mLastRecordTime++;
        }
        // Assigned last so every step above works on the finished day.
        mCurrentStepDate = dt;
    }

    /**
     * Trims the stored daily list. When its first, newest entry is the day just finished, that
     * entry is raised to the final count mLastRecordStep. The file is rewritten only when the
     * count went up, so a larger stored figure is kept. Example: entry 4200 and final count 4350
     * give 4350, which is saved.
     */
    private void updateLocal30DayData() {
        List<StepListData.StepData> stepDatas = PedometerFileManager.getPedometerFileManager().getDailyStepList();
        adjustData(stepDatas);
        if (stepDatas.size() > 0 && TextUtils.equals(mCurrentStepDate, DateTimeUtils.convertDate2Str(stepDatas.get(0).date))) {
            if (mLastRecordStep > stepDatas.get(0).step) {
                stepDatas.get(0).step = mLastRecordStep;
                PedometerFileManager.getPedometerFileManager().saveStepList2File(stepDatas);
            }
        }
    }

    /**
     * Returns the last millisecond of the given yyyy-MM-dd day in the default time zone. Parsing
     * gives that day's midnight; adding one to DAY_OF_MONTH gives the next midnight, because the
     * lenient Calendar rolls day 32 into the next month. Then 1 is subtracted. A string that fails
     * to parse yields 0.
     */
    private long createTime(String d) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        long time = 0L;
        try {
            date = format.parse(d);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            time = calendar.getTimeInMillis();
            return time - 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 保存当前步数。
     * 如果跨天了，会先保存昨日的数据再保存当日的数据。
     * 将计算当前步数，并通知前台刷新。
     * 如果符合上传的条件，会把数据上传给服务器。
     *
     * @param context
     * @param isFlush 刷新数据到文件
     */
    private void addRecordStep(Context context, boolean isFlush) {
        // With isFlush the count is not incremented; the call only makes processSteps write a file
        // record if the count changed.
        checkDataToday(context);
        if (!isFlush) {
            mCurrentStep++;
        }
        processSteps(context, isFlush);
    }



    /**
     * 设置当前步数
     */
    public void setRecordStep(Context context, int step) {
        checkDataToday(context);
        // A negative step leaves the count unchanged, but the normal processing, broadcast
        // included, still runs.
        if(step >= 0) {
            mCurrentStep = step;
        }
        processSteps(context, false);
    }
    /**
     * 处理步数逻辑
     */
    private void processSteps(Context context, boolean isFlush) {

        // Each call first tries a file record, when more than a minute has passed or on flush. If
        // none is written, a changed count is saved to preferences once more than 10 seconds have
        // passed; otherwise the half-hour slot list may be updated every 15 minutes. The 72-hour
        // upload check and the change broadcast follow.
        if (DEBUG) {
            Log.d(TAG, "addRecordStep num = " + mCurrentStep);
        }

        long current = Calendar.getInstance().getTimeInMillis();
        boolean recorded = false;
        // current < mLastRecordTime covers a clock set back, so records resume instead of waiting
        // until the clock catches up.
        if ((current - mLastRecordTime) > DateUtils.MINUTE_IN_MILLIS || current < mLastRecordTime || isFlush) {
            // 超过60s并且步数发生变化，则写入文件
            // 如果flush步数则写入文件
            if (mLastRecordStep != mCurrentStep) {
                // When the lock is held the record is skipped but recorded is still set, so this
                // call also skips the preference save below; the change stays pending until a
                // later call finds the lock free.
                if (!isLockStepFile) {
                    isLockStepFile = true;
                    mLastRecordStep = mCurrentStep;
                    mLastTempStep = mCurrentStep;
                    mLastRecordTime = System.currentTimeMillis();
                    mLastTempSaveTime = System.currentTimeMillis();
                    // commit is synchronous, so the preferences hold the new count and record time
                    // before the file append runs.
                    mSp.edit()
                            .putInt("KEY_LAST_STEP_COUNT", mLastRecordStep)
                            .putInt("KEY_CURRENT_STEP_COUNT", mCurrentStep)
                            .putLong("KEY_LAST_STEP_RECORD_TIME", mLastRecordTime)
                            .commit();
                    mManager.appendStepData2File(mCurrentStepDate, mLastRecordTime, mLastRecordStep);
                    isLockStepFile = false;
                }
                if (DEBUG) {
                    Log.d(TAG, "addRecordStep write step num " + mLastRecordStep);
                }
                recorded = true;
            }

        }

        if (!recorded) {
            // Read as (within 10 seconds of the last preference save and the clock not moved back)
            // or (count unchanged since that save). Either case leads to the slot check; otherwise
            // the count is saved. Example: a save at t=0, a step at t=4s goes to the slot check,
            // and a new count at t=12s is saved.
            if ((current - mLastTempSaveTime) <= DateUtils.SECOND_IN_MILLIS * 10 && current >= mLastTempSaveTime || mLastTempStep == mCurrentStep) {
                // 每15分钟更新一次当日分段数据
                if ((current - mLastTodayStepTime) > DateUtils.SECOND_IN_MILLIS * 15 * 60 || current < mLastTodayStepTime) {
                    updateCurrentDayStep();
                    // The time is persisted so the 15-minute spacing holds across restarts.
                    mLastTodayStepTime = System.currentTimeMillis();
                    mSp.edit().putLong("KEY_LAST_TODAY_STEP_TIME", mLastTodayStepTime).apply();
                }
            } else {
                // 如果步数发生变化，大于10秒，写入数据。
                mSp.edit().putInt("KEY_CURRENT_STEP_COUNT", mCurrentStep).apply();
                mLastTempStep = mCurrentStep;
                mLastTempSaveTime = System.currentTimeMillis();
            }
        }

        // 超过3天（72小时）且不是flush时上传
        if (Math.abs(current - mLastUploadTime - mLastRetryTime) > DateUtils.HOUR_IN_MILLIS * 72 && !isFlush) {
            uploadStepData();
        }

        // 通知界面步数变化
        Intent intent = new Intent();
        intent.setAction("me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED");
        BroadcastManager.getInstance(context).sendUpdate(intent);
    }

    /**
     * 保存当前步数。
     * 如果跨天了，会先保存昨日的数据再保存当日的数据。
     * 将计算当前步数，并通知前台刷新。
     * 如果符合上传的条件，会把数据上传给服务器。
     */
    public void addRecordStep(Context context) {
        this.addRecordStep(context, false);
    }


    /**
     * 刷新现有步数
     */
    public void flush() {
        // Uses the application context captured at init; the count is not changed, only a pending
        // change written to the file.
        this.addRecordStep(mAppContext, true);
    }

    /**
     * 上传数据到服务器
     */
    public void uploadStepData() {
        // Runs the full upload with no one told the outcome.
        this.uploadStepData(null);
    }

    /**
     * Status codes passed to onUploadResult. A chain of several files reports nothing for the
     * files in between, only after the last file or at the first failure.
     */
    public interface UploadCallback {
        int STATUS_UPLOADING = 1;
        int STATUS_UPLOAD_SUC = 2;
        int STATUS_UPLOAD_FAIL = 3;
        int STATUS_NO_DATA = 4;
        int STATUS_NOT_LOGIN = 5;
        int STATUS_NETWORK_ERROR = 6;

        void onUploadResult(int status);
    }

    /**
     * Needs a logged-in user, a network connection and a free lock; otherwise it only reports why
     * through the callback. It flushes the count, takes the lock and sends only fileNames[0].
     * After a success that file is removed, or renamed with a timestamp prefix in debug builds. If
     * more files were listed, the method calls itself, which lists the files again.
     */
    public synchronized void uploadStepData(final UploadCallback callback) {
        User user = User.getUser(mAppContext);
        boolean isLogin = user.isLoggedIn();
        boolean isOnline = NetworkUtils.isNetworkConnected(mAppContext);
        if (isLogin && !isLockStepFile && isOnline) {
            // Must come before taking the lock: with the lock held, processSteps would skip the
            // record and checkDataToday would skip the rollover.
            addRecordStep(mAppContext, true);
            isLockStepFile = true;

            // get file by day
            final String[] fileNames = PedometerFileManager.getPedometerFileManager().getFileNames(2);
            final int fileCount = fileNames.length;
            if (fileCount > 0) {
                // transformData reads the file and the request is built on a separate thread named
                // upload_step_data, so the file read happens off the calling thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts one key, steps_data, whose value is the JSON array built from the
                        // first file's records.
                        final ObjectRequestOperation operation = new ObjectRequestOperation("/robot/upload_steps_data/", StepUploadResult.class, new String[]{"steps_data", transformData(fileNames[0])}, HttpMethod.POST, new NetworkOperation.OperationCallback() {

                            /**
                             * 操作完成，相应的回调方法
                             *
                             * @param operation
                             * @param ret       包含成功的返回信息
                             */
                            @Override
                            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult ret) {
                                boolean continued = false;
                                try {
                                    StepUploadResult result = (StepUploadResult) ret.getData();
                                    if (result != null && result.success) {
                                        if (DEBUG) {
                                            FileUtils.renameFile(PedometerFileManager.getPedometerFileManager().getStepFileByName(fileNames[0]),
                                                    PedometerFileManager.getPedometerFileManager().getStepFileByName(System.currentTimeMillis() + "_" + fileNames[0]));
                                        } else {
                                            FileUtils.removeFile(PedometerFileManager.getPedometerFileManager().getStepFileByName(fileNames[0]));
                                        }
                                        // fileCount comes from the listing taken before this
                                        // upload, so it is greater than 1 while other files
                                        // remain.
                                        if (fileCount > 1) {
                                            // Released before recursing because uploadStepData
                                            // refuses to run while the flag is set; the recursive
                                            // call takes it again.
                                            isLockStepFile = false;
                                            continued = true;
                                            uploadStepData(callback);
                                        } else {
                                            // Only the last file's success records the upload time
                                            // and clears the retry state, restarting the 72-hour
                                            // gate from now.
                                            mLastUploadTime = System.currentTimeMillis();
                                            SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putLong("KEY_UPLOAD_STEP_TIME", mLastUploadTime);
                                            editor.commit();
                                            mLastRetryTime = 0;
                                            mRetryNum = 0;
                                            if (callback != null) {
                                                callback.onUploadResult(UploadCallback.STATUS_UPLOAD_SUC);
                                            }
                                        }
                                    } else {
                                        // A response without success counts as a failure and feeds
                                        // the retry delay.
                                        retry();
                                        if (callback != null) {
                                            callback.onUploadResult(UploadCallback.STATUS_UPLOAD_FAIL);
                                        }
                                    }
                                } finally {
                                    // continued is true only when the recursive call has taken
                                    // over the lock, so the flag is left for that call to release.
                                    if (!continued) {
                                        isLockStepFile = false;
                                    }
                                }
                            }

                            /**
                             * 操作失败，调用相应的回调方法
                             *
                             * @param operation
                             * @param exception 产生的错误信息
                             */
                            @Override
                            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                                // A failed request gets the same retry handling as an unsuccessful
                                // response, then frees the lock.
                                retry();
                                if (callback != null) {
                                    callback.onUploadResult(UploadCallback.STATUS_UPLOAD_FAIL);
                                }
                                isLockStepFile = false;
                            }
                        });
                        OperationScheduler scheduler = new OperationScheduler(mAppContext);
                        scheduler.sendOperation(operation);
                    }

                }, "upload_step_data").start();
            } else {
                // No pending files: the lock is released and the upload time recorded anyway, so
                // the next automatic attempt waits another 72 hours.
                isLockStepFile = false;
                mLastUploadTime = System.currentTimeMillis();
                SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("KEY_UPLOAD_STEP_TIME", mLastUploadTime);
                editor.commit();
                if (callback != null) {
                    callback.onUploadResult(UploadCallback.STATUS_NO_DATA);
                }
            }
        } else {
            if (callback != null) {
                // Checked in this order, so a logged-out user gets STATUS_NOT_LOGIN even when
                // offline or while an upload runs.
                if (!isLogin) {
                    callback.onUploadResult(UploadCallback.STATUS_NOT_LOGIN);
                } else if (isLockStepFile) {
                    callback.onUploadResult(UploadCallback.STATUS_UPLOADING);
                } else {
                    callback.onUploadResult(UploadCallback.STATUS_NETWORK_ERROR);
                }
            }
        }
    }

    /**
     * RetryTime指定下次上传的时间，RetryNum大于1时RetryTime加1小时
     */
    private void retry() {
        // Example: the first failure adds no delay, the second and third each add an hour. After
        // three failures the next automatic upload waits until 74 hours past mLastUploadTime.
        mRetryNum++;
        if (mRetryNum > 1) {
            mLastRetryTime = mLastRetryTime + DateUtils.HOUR_IN_MILLIS;
        }
    }


    /**
     * 获取到当日的数据
     */
    public List<Integer> getCurrentDayStepList() {
        // Reads comma-separated half-hour totals and normalises them to CURRENT_DAY_ITEMS entries.
        // No content gives 49 zeros; a shorter list is padded with its last parsed value, or 0 if
        // none parsed; a longer one is cut from the end. Fields that are not integers are skipped,
        // so with exactly 49 fields a bad one leaves fewer entries. Example: "10,20,x" parses to
        // [10, 20] and is padded with 20 up to 49.
        String currentdayStr = FileUtils.getStringFromFile(PedometerFileManager.getPedometerFileManager().getStepFileByName("current_day"));
        List<Integer> list = new ArrayList<Integer>();
        if (TextUtils.isEmpty(currentdayStr)) {
            for (int index = 0; index < CURRENT_DAY_ITEMS; index++) {
                list.add(0);
            }
        } else {
            String[] currentday = currentdayStr.split(",");
            if (currentday == null) {
                for (int index = 0; index < CURRENT_DAY_ITEMS; index++) {
                    list.add(0);
                }
            } else {
                if (currentday.length < CURRENT_DAY_ITEMS) {
                    for (String dayStr : currentday) {
                        try {
                            int value = Integer.parseInt(dayStr);
                            list.add(value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    int size = list.size();
                    int current = 0;
                    if (size != 0) {
                        current = list.get(list.size() - 1);
                    }
                    while (list.size() < CURRENT_DAY_ITEMS) {
                        list.add(current);
                    }
                } else if (currentday.length > CURRENT_DAY_ITEMS) {
                    for (String dayStr : currentday) {
                        try {
                            int value = Integer.parseInt(dayStr);
                            list.add(value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    while (list.size() > CURRENT_DAY_ITEMS) {
                        list.remove(list.size() - 1);
                    }
                } else {
                    for (String dayStr : currentday) {
                        try {
                            int value = Integer.parseInt(dayStr);
                            list.add(value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 更新当日的数据
     */
    private void updateCurrentDayStep() {
        //保证每天的size = CURRENT_DAY_ITEMS
        if (mCurrentDayList == null) return;
        Calendar calendar = Calendar.getInstance();
        // Works out to hour * 2 + minute / 30 with integer division, at most 47. Example: at 13:45
        // it is (13 * 60 + 30) / 30 = 27.
        int time = (int) ((calendar.get(Calendar.HOUR_OF_DAY) * 30 * 2 + (calendar.get(Calendar.MINUTE) / 30 * 30)) / 30);
        // The current slot is only ever raised, never lowered.
        if (time < mCurrentDayList.size() && mCurrentDayList.get(time) < mCurrentStep) {
            mCurrentDayList.set(time, mCurrentStep);
        }
        //保证数据单调递增
        int current = mCurrentDayList.size() > 0 ? mCurrentDayList.get(0) : -1;
        for (int i = 1; i < mCurrentDayList.size(); i++) {
            if (mCurrentDayList.get(i) < current) {
                mCurrentDayList.set(i, current);
            } else {
                current = mCurrentDayList.get(i);
            }
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mCurrentDayList.size(); i++) {
            sb.append(mCurrentDayList.get(i));
            if (i < mCurrentDayList.size() - 1)
                sb.append(",");
        }
        // The whole list goes out as one comma-separated line, the same shape
        // getCurrentDayStepList parses.
        PedometerFileManager.getPedometerFileManager().writeDailyStepData2File(sb.toString());

    }

    /**
     * 根据规则查询
     *
     * @param list
     */
    private boolean adjustData(List<StepListData.StepData> list) {
        // Expects the list newest first and changes it in place. Entries dated after now are
        // dropped from the front, and entries older than the same moment one calendar month ago
        // from the back. Returns whether anything was removed.
        if (list.size() == 0) {
            return false;
        }

        boolean isNeedUpdateFile = false;

        Calendar cal = Calendar.getInstance();
        // The lenient Calendar turns month minus one in January into December of the previous
        // year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);

        while (list.size() > 0 && list.get(0).date > System.currentTimeMillis()) {
            list.remove(0);
            isNeedUpdateFile = true;
        }

        // 删除本地超出30天的数据
        while (list.size() > 0 && list.get(list.size() - 1).date < cal.getTimeInMillis()) {
            list.remove(list.size() - 1);
            isNeedUpdateFile = true;
        }

        return isNeedUpdateFile;
    }

    /**
     * 本地查询
     */
    public List<StepListData.StepData> getDailyStepListFromLocal() {
        // Returns the trimmed local daily list with today's entry and mCurrentStep brought to the
        // larger of the two. A lower stored figure is raised and given calorie and distance
        // values; a higher one replaces the count, is broadcast as the sensor offset and
        // committed. An empty list gets one entry for now with the current count. The list is not
        // written back to the file here.
        List<StepListData.StepData> list = PedometerFileManager.getPedometerFileManager().getDailyStepList();
        adjustData(list);
        if (list.size() > 0) {
            if (DateTimeUtils.isCurrentDay(list.get(0).date)) {
                if (list.get(0).step < mCurrentStep) {
                    list.get(0).step = mCurrentStep;
                    resetCurrentDayStepData(list.get(0));
                } else if (list.get(0).step > mCurrentStep) {
                    // Takes the same lock as the synchronized methods, so the count is not
                    // replaced in the middle of checkDataToday or an upload start.
                    synchronized (this) {
                        mCurrentStep = list.get(0).step;
                        //设置随手步数传感器偏差(与后台的偏差)
                        setRemoteStep(mAppContext, mCurrentStep);
                        SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("KEY_CURRENT_STEP_COUNT", mCurrentStep);
                        editor.commit();
                    }
                }
            }
        } else {
            StepListData.StepData data = new StepListData.StepData(System.currentTimeMillis(), mCurrentStep);
            resetCurrentDayStepData(data);
            list.add(data);
        }
        return list;
    }

    private void resetCurrentDayStepData(StepListData.StepData data) {
        // Fills calorie and distance from mCurrentStep, height, weight cut to int, and gender when
        // the profile is complete; otherwise the entry is left as it is. Both callers pass an
        // entry whose step already equals mCurrentStep.
        ProfileRecord reocrd = ProfileRecordManager.getInstance().getProfileRecord();
        if (isArchivesCompleted(reocrd)) {
            float distance = ActivityCalculator.getKilometers(mCurrentStep, reocrd.height, reocrd.gender);
            data.calorie = String.valueOf(ActivityCalculator.getCalories(mCurrentStep, reocrd.height, (int) reocrd.weight, reocrd.gender));
            data.distance = ActivityCalculator.changeToDouble3((double) distance);
        }
    }


    /**
     * 如果档案完整，则返回true
     *
     * @return 档案是否完整
     */
    private boolean isArchivesCompleted(ProfileRecord record) {
        // A profile counts as complete with non-zero weight and height and an age of at least one
        // year; null counts as incomplete.
        if (record == null) {
            return false;
        }
        return record.weight != 0 && record.height != 0 && record.getAgeInYear() >= 1;
    }

    /**
     * 线上查询
     */
    public interface StepListCallback {
        /**
         * success false comes with null or the local list; true comes with the server list, the
         * local list or null.
         */
        void onGrabStepList(boolean success, List<StepListData.StepData> list);
    }


    /**
     * 线上查询
     */
    public void getOriginalStepList(final StepListCallback listCallback) {
        // Asks the server for recent daily totals up to now. A non-empty successful list is
        // converted and saved to the local file. Only when a callback is given is today's entry,
        // matched by dateStr, brought to the larger of itself and mCurrentStep before the list is
        // handed over. Any non-null payload is reported as success, even when its success field is
        // false.
        ObjectRequestOperation operation = new ObjectRequestOperation("/robot/get_lately_steps_data/", StepListData.class, new String[]{"current_time", DateTimeUtils.convertTime2Str(System.currentTimeMillis())}, HttpMethod.POST, new NetworkOperation.OperationCallback() {
            /**
             * 操作完成，相应的回调方法
             *
             * @param operation
             * @param ret       包含成功的返回信息
             */
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult ret) {
                StepListData result = (StepListData) ret.getData();
                if (result == null) {
                    if (listCallback != null) {
                        listCallback.onGrabStepList(false, null);
                    }
                    return;
                } else if (result.success && result.stepList != null && result.stepList.size() > 0) {
                    StepListData.convert(result.stepList);
                    PedometerFileManager.getPedometerFileManager().saveStepList2File(result.stepList);
                }

                if (listCallback != null) {
                    if (result.stepList != null) {
                        if (result.stepList.size() > 0 && TextUtils.equals(mCurrentStepDate, result.stepList.get(0).dateStr)) {
                            if (result.stepList.get(0).step < mCurrentStep) {
                                result.stepList.get(0).step = mCurrentStep;
                            } else if (result.stepList.get(0).step > mCurrentStep) {
                                synchronized (StepCounterManager.this) {
                                    mCurrentStep = result.stepList.get(0).step;
                                    //设置随手步数传感器偏差(与后台的偏差)
                                    setRemoteStep(mAppContext, mCurrentStep);
                                    SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("KEY_CURRENT_STEP_COUNT", mCurrentStep);
                                    // apply writes the count asynchronously, unlike the commit
                                    // used by the local readers.
                                    editor.apply();
                                }
                            }
                        }
                        listCallback.onGrabStepList(true, result.stepList);
                    } else {
                        listCallback.onGrabStepList(true, null);
                    }
                }
            }

            /**
             * 操作失败，调用相应的回调方法
             *
             * @param operation
             * @param exception 产生的错误信息
             */
            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                if (listCallback != null) {
                    listCallback.onGrabStepList(false, null);
                }
            }
        });

        OperationScheduler scheduler = new OperationScheduler(mAppContext);
        scheduler.sendOperation(operation);
    }

    /**
     * 先进行本地查询，成功后进行线上查询。
     *
     * @param callback
     * @param isForce  true强制请求本地和网络，false先返回本地数据，再请求网络
     */
    public void getDailyStepListFromNet(final StepListCallback callback, boolean isForce) {

        // The local list is returned at once only when its newest entry is today, and then no
        // request is made unless isForce. When the local list is empty or stale, the request
        // always goes out and the callback waits for it.
        final List<StepListData.StepData> list = PedometerFileManager.getPedometerFileManager().getDailyStepList();
        adjustData(list);
        // A one-element array lets the anonymous callback see that the local answer was already
        // delivered; the success path checks it so the list is not handed over twice.
        final boolean[] hasCallback = {false};
        // The request's current_time is taken from this moment.
        final long currentTime = System.currentTimeMillis();

        if (list.size() > 0 && DateTimeUtils.isCurrentDay(list.get(0).date)) {
            if (list.get(0).step < mCurrentStep) {
                list.get(0).step = mCurrentStep;
            } else if (list.get(0).step > mCurrentStep) {
                synchronized (this) {
                    mCurrentStep = list.get(0).step;
                    //设置随手步数传感器偏差(与后台的偏差)
                    setRemoteStep(mAppContext, mCurrentStep);
                    SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("KEY_CURRENT_STEP_COUNT", mCurrentStep);
                    editor.commit();
                }
            }
            if (callback != null) {
                callback.onGrabStepList(true, list);
                hasCallback[0] = true;
            }
            if (!isForce) {
                return;
            }
        }

        ObjectRequestOperation operation = new ObjectRequestOperation("/robot/get_lately_steps_data/", StepListData.class, new String[]{"current_time", DateTimeUtils.convertTime2Str(currentTime)}, HttpMethod.POST, new NetworkOperation.OperationCallback() {
            /**
             * 操作完成，相应的回调方法
             *
             * @param operation
             * @param ret       包含成功的返回信息
             */
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult ret) {
                StepListData result = (StepListData) ret.getData();
                if (result == null) {
                    if (callback != null) {
                        callback.onGrabStepList(false, list);
                    }
                    return;
                } else if (result.success && result.stepList != null) {
                    if (result.stepList.size() > 0) {
                        StepListData.convert(result.stepList);
                        PedometerFileManager.getPedometerFileManager().saveStepList2File(result.stepList);
                    } else {
                        // An empty successful server list is filled from the local list and cut to
                        // MAX_STEP_NUM entries. Example: with 34 local entries the loop removes
                        // indices 33 down to 30, leaving 0 to 29.
                        result.stepList.addAll(list);
                        for (int index = result.stepList.size() - 1; index >= MAX_STEP_NUM; index--) {
                            result.stepList.remove(index);
                        }
                    }
                }

                if (callback != null) {
                    if (result.stepList != null) {
                        if (result.stepList.size() > 0 && TextUtils.equals(mCurrentStepDate, result.stepList.get(0).dateStr)) {
                            if (result.stepList.get(0).step < mCurrentStep) {
                                result.stepList.get(0).step = mCurrentStep;
                            } else if (result.stepList.get(0).step > mCurrentStep) {
                                synchronized (StepCounterManager.this) {
                                    mCurrentStep = result.stepList.get(0).step;
                                    //设置随手步数传感器偏差(与后台的偏差)
                                    setRemoteStep(mAppContext, mCurrentStep);
                                    SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("KEY_CURRENT_STEP_COUNT", mCurrentStep);
                                    editor.apply();
                                }
                            }
                        }
                        // The file and count updates above still run when the local answer was
                        // already given; only the delivery is skipped.
                        if (!hasCallback[0]) {
                            callback.onGrabStepList(true, result.stepList);
                        }
                    } else if (!hasCallback[0]) {
                        callback.onGrabStepList(true, list);
                    }
                }
            }

            /**
             * 操作失败，调用相应的回调方法
             *
             * @param operation
             * @param exception 产生的错误信息
             */
            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                if (callback != null && !hasCallback[0]) {
                    callback.onGrabStepList(false, list);
                }
            }
        });

        OperationScheduler scheduler = new OperationScheduler(mAppContext);
        scheduler.sendOperation(operation);
    }

    /**
     * 先进行本地查询，成功后进行线上查询。
     */
    public void getDailyStepListFromNetIfNeed(final StepListCallback callback) {
        // Local first: no request is made when the local list already holds today.
        this.getDailyStepListFromNet(callback, false);
    }

    private String transformData(String fileName) {
        // Turns one record file into a JSON array of objects with time and steps. Records are
        // separated by '@', and each holds a time and a count separated by '#'. Records without
        // exactly two parts or with a non-integer count are skipped, and the time stays a string.
        // Example: "t1#10@t2#25" gives [{"time":"t1","steps":10},{"time":"t2","steps":25}]. No
        // content gives "[]".
        String stepStr = FileUtils.getStringFromFile(PedometerFileManager.getPedometerFileManager().getStepFileByName(fileName));
        JSONArray jsonArray = new JSONArray();
        if (!TextUtils.isEmpty(stepStr)) {
            String[] results = stepStr.split("@");
            for (String result : results) {
                String[] stepResult = result.split("#");
                if (stepResult.length == 2) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("time", stepResult[0]);
                        obj.put("steps", Integer.parseInt(stepResult[1]));
                        jsonArray.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * 删除待上传的步数记录文件
     */
    public void deleteRecordData() {
        // Drops the same pending files uploadStepData would send, without uploading them; debug
        // builds keep them renamed with a timestamp prefix. The file lock is not taken.
        String[] fileNames = PedometerFileManager.getPedometerFileManager().getFileNames(2);
        for (String name : fileNames) {
            if (DEBUG) {
                FileUtils.renameFile(PedometerFileManager.getPedometerFileManager().getStepFileByName(name),
                        PedometerFileManager.getPedometerFileManager().getStepFileByName(System.currentTimeMillis() + "_" + name));
            } else {
                FileUtils.removeFile(PedometerFileManager.getPedometerFileManager().getStepFileByName(name));
            }
        }
    }

    /**
     * Sets the shared flag. Until releaseFileLock, day rollover, file records in processSteps and
     * new uploads are skipped.
     */
    public synchronized void acquireFileLock() {
        isLockStepFile = true;
    }

    /**
     * Clears the flag whoever set it, an upload included, so a new upload may start afterwards.
     */
    public synchronized void releaseFileLock() {
        isLockStepFile = false;
    }


    /**
     * 封装一下上传的数据。
     *
     * @param fileNames 文件名的列表
     * @return
     */
    public String transformData(String[] fileNames) {
        // Parses records the same way as the single-file version, but puts the records of every
        // listed file into one array in file order; a null array gives "[]".
        JSONArray jsonArray = new JSONArray();
        if (fileNames == null) {
            return jsonArray.toString();
        }
        for (String fileName : fileNames) {
            String stepStr = FileUtils.getStringFromFile(PedometerFileManager.getPedometerFileManager().getStepFileByName(fileName));
            if (!TextUtils.isEmpty(stepStr)) {
                String[] results = stepStr.split("@");
                for (String result : results) {
                    String[] stepResult = result.split("#");
                    if (stepResult.length == 2) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("time", stepResult[0]);
                            obj.put("steps", Integer.parseInt(stepResult[1]));
                            jsonArray.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * Runs the day check first, so just after midnight it returns 0 instead of the previous day's
     * total, unless the file lock defers the rollover.
     */
    public int getCurrentStep() {
        checkDataToday(mAppContext);
        return mCurrentStep;
    }
}
