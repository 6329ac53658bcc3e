/*
 * Records phone shake values and screen on/off states as sleep samples in local files via
 * PedometerFileManager, uploads those files to the server, and syncs a local list of daily sleep
 * results. Shakes are averaged in memory and written at most every ten minutes; screen states are
 * written at most once a minute during sleep hours. Both recorders call checkDataToday first so a
 * day change writes the old day's average, and either may start an upload after 72 hours plus
 * retry backoff. The isLockSleepFile flag keeps writes and uploads apart, and counters persist in
 * PEDO_METER_PREF_NAME preferences across restarts.
 */
package me.garsavio.pedometer.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.cyutil.os.NetworkUtils;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.pedometer.data.SleepListData;
import me.garsavio.pedometer.data.SleepUploadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录手机锁屏时间和睡眠时晃动时间，然后上传到服务器计算。
 *
 */
public class SleepManager {
    private static final String TAG = "SleepManager";
    /**
     * Always false because it is ANDed with false, so addScreenRecord uses the full one-minute
     * interval and deleteRecordData removes files instead of renaming them.
     */
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;
    /**
     * Equal to BuildConfigUtil.DEBUG; when set, uploaded sleep files are renamed with a timestamp
     * prefix instead of being deleted.
     */
    private static final boolean DEBUG1 = BuildConfigUtil.DEBUG & true;

    public static final int SCREEN_OFF = 0;
    public static final int SCREEN_ON = 1;

    /**
     * Minimum gap in milliseconds between two screen-state records written by addScreenRecord (one
     * minute).
     */
    public static final long SLEEP_TIME_DURATION = 60 * 1000;

    /**
     * Record type codes written with each file record; transformData maps type 1 to a "screen"
     * field and any other type to "shake".
     */
    public static final int TYPE_SCREEN = 1;
    public static final int TYPE_SHAKE = 2;

    /**
     * Volatile so the double-checked locking in sharedInstance never hands out a reference before
     * the constructor and initPedometerData have finished.
     */
    private static volatile SleepManager sInstance;
    private Context mAppContext;
    /**
     * Shake samples since the last written record; computeSleepShake divides mCurrentSleepSum by
     * this count to get the average that is written.
     */
    private int mCurrentSleepCount = 0;
    private float mCurrentSleepSum = 0.0f;
    /**
     * Time of the last shake record write or day reset; addShakeRecord writes again once ten
     * minutes have passed since this.
     */
    private long mLastRecordTime = 0;
    private long mLastRecordScreenTime = 0;
    private long mLastTempSaveShakeTime = 0;
    private long mLastTempSleepCount = 0;
    private PedometerFileManager mManager;
    /**
     * Date string the current samples belong to; checkDataToday compares it with today's date to
     * detect a day change.
     */
    private String mCurrentSleepDate;

    /**
     * Time of the last completed upload, or of an upload that found no files; together with
     * mLastRetryTime it decides when the next automatic upload fires.
     */
    private long mLastUploadTime;
    /**
     * Backoff added by retry(), one hour per failure after the first; reset to 0 after a fully
     * successful upload.
     */
    private long mLastRetryTime;
    private long mLastGrabTime;
    private int mRetryNum = 0;
    /**
     * Set while a file write or upload is in progress; checkDataToday, both recorders and
     * uploadSleepData skip their work while it is set.
     */
    private boolean isLockSleepFile = false;
    private long sTime = 0 ;

    /**
     * 睡眠起始时间点
     */
    private static final int START_SLEEP_HOUR = 18;
    /**
     * 睡眠结束时间点
     */
    private static final int END_SLEEP_HOUR = 12;

    public static SleepManager sharedInstance() {
        return sharedInstance(GarsavioApp.getAppContext());
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance regardless
     * of the context passed.
     */
    public static SleepManager sharedInstance(Context context) {
        if (sInstance == null) {
            synchronized (SleepManager.class) {
                if (sInstance == null) {
                    SleepManager manager = new SleepManager();
                    manager.initPedometerData(context);
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化运动数据
     */
    public void initPedometerData(Context context) {
        // Keeps the application context rather than the passed one, because the singleton outlives
        // any individual caller.
        mAppContext = context.getApplicationContext();
        mManager = PedometerFileManager.getPedometerFileManager();
        SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME",
                Context.MODE_PRIVATE);
        // 上次记录晃动数据时间
        mLastRecordTime = sp.getLong(
                "KEY_LAST_SLEEP_RECORD_TIME", 0);

        // 上次记录屏幕状态时间
        mLastRecordScreenTime = sp.getLong(
                "KEY_LAST_SLEEP_SCREEN_RECORD_TIME", 0);

        // 当前累计晃动次数
        mCurrentSleepCount = sp.getInt(
                "KEY_CURRENT_SLEEP_COUNT", 0);

        mCurrentSleepSum = sp.getFloat(
                "KEY_CURRENT_SLEEP_SUM", 0.0f);

        // Defaults to today when nothing is stored, so a fresh install starts on the current day
        // without triggering a reset.
        mCurrentSleepDate = sp.getString("KEY_CURRENT_SLEEP_DATE",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // Defaults to now, so a fresh install waits the full 72 hours before its first automatic
        // upload.
        mLastUploadTime = sp.getLong("KEY_UPLOAD_SLEEP_TIME",
                System.currentTimeMillis());

        mLastTempSaveShakeTime = System.currentTimeMillis();
    }

    /**
     * 每天切换时晃动数据归零
     */
    public void checkDataToday() {
        // Skipped while the lock is held, so the day rollover is picked up by a later call
        // instead.
        if (isLockSleepFile) {
            return;
        }

        String currentDate = DateTimeUtils
                .getServerStrYMD(Calendar.getInstance());
        // Day changed: the persisted counters are reset first, then the old day's average is
        // written under the old date.
        if (!currentDate.equals(mCurrentSleepDate)) {
            // 跑过一天的时间重新计算
            mLastRecordTime = System.currentTimeMillis();
            mLastTempSaveShakeTime = System.currentTimeMillis();
            SharedPreferences sp = mAppContext.getSharedPreferences(
                    "PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putInt("KEY_CURRENT_SLEEP_COUNT", 0);
            editor.putFloat("KEY_CURRENT_SLEEP_SUM", 0.0f);
            editor.putLong("KEY_LAST_SLEEP_RECORD_TIME",
                    mLastRecordTime);
            editor.putString("KEY_CURRENT_SLEEP_DATE",
                    currentDate);
            editor.commit();

            // Uses the in-memory sum and count, which still hold the old day's samples, and stamps
            // the record with the reset time just taken. For example, a sum of 4.5 over 3 samples
            // writes 1.5.
            if (mCurrentSleepCount != 0) {
                mManager.appendSleepData2File(mCurrentSleepDate, mLastRecordTime, TYPE_SHAKE, computeSleepShake());
                mCurrentSleepSum = 0.0f;
                mCurrentSleepCount = 0;
            }
        }
        mCurrentSleepDate = currentDate;
    }

    /**
     * When isFlush is true, no sample is added and no upload is started; the call only lets a due
     * ten-minute record be written. flush() relies on this, which keeps uploadSleepData's own
     * flush from starting another upload.
     */
    private void addShakeRecord(float sum, boolean isFlush) {
        checkDataToday();

        if (!isFlush) {
            mCurrentSleepSum += sum;
            ++mCurrentSleepCount;
        }

        long now = Calendar.getInstance().getTimeInMillis();
        // Writes one averaged record at most every ten minutes, and only when samples exist;
        // samples arriving in between only grow the sum and count. For example, samples 0.6, 0.9
        // and 1.5 within one window write 1.0.
        if (now - mLastRecordTime > 10 * 60 * 1000 && mCurrentSleepCount != 0) {
            if (!isLockSleepFile) {
                // The lock is held across the file append and the preference reset so an upload
                // cannot read the file mid-write; if the lock is already held, the samples keep
                // accumulating.
                isLockSleepFile = true;
                mLastRecordTime = System.currentTimeMillis();
                mManager.appendSleepData2File(mCurrentSleepDate, mLastRecordTime, TYPE_SHAKE, computeSleepShake());
                SharedPreferences sp = mAppContext.getSharedPreferences(
                        "PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                editor.putInt("KEY_CURRENT_SLEEP_COUNT", 0);
                editor.putFloat("KEY_CURRENT_SLEEP_SUM", 0.0f);
                editor.putLong("KEY_LAST_SLEEP_RECORD_TIME",
                        mLastRecordTime);
                editor.commit();

                mCurrentSleepSum = 0.0f;
                mCurrentSleepCount = 0;

                isLockSleepFile = false;
            }
            if (DEBUG) {
                Log.d(TAG, "addShakeRecord write sleep num " + computeSleepShake());
            }
        }

        // Automatic upload once 72 hours plus retry backoff have passed since the last upload;
        // Math.abs also fires it when the clock reads that far before the mark. For example, after
        // three failed uploads mLastRetryTime is two hours, so the threshold becomes 74 hours.
        if (Math.abs(now - mLastUploadTime - mLastRetryTime) > 72 * 3600 * 1000
                && !isFlush) {
            uploadSleepData();
        }
    }

    public void addShakeRecord(float sum) {
        addShakeRecord(sum, false);
    }

    /**
     * Sleep hours run from 18:00 through 12:59 and wrap past midnight: hour 12 counts, hour 13
     * does not.
     */
    public boolean isSleepTime() {
        int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (nowHour >= START_SLEEP_HOUR || nowHour <= END_SLEEP_HOUR) {
            return true;
        }

        return false;
    }

    /**
     * 获取昨夜睡眠数据
     */
    public SleepListData.SleepData getDataOfYesterDay() {
        // Returns the newest local entry only when its date falls on the current day according to
        // isCurrentDay; otherwise, including for an empty list, it returns null.
        List<SleepListData.SleepData> sleepDataList = getDailySleepListFromLocal();
        if (sleepDataList.size() > 0
                && me.garsavio.cyutil.garsavio.DateTimeUtils.isCurrentDay(sleepDataList.get(0).date)) {
            return sleepDataList.get(0);
        }

        return null;
    }

    /**
     * Screen states are recorded only during sleep hours and at most once per interval; a change
     * arriving within the interval after a write is dropped, not queued.
     */
    public void addScreenRecord(int screenState) {
        if (!isSleepTime()) {
            return;
        }
        checkDataToday();

        if (DEBUG && (System.currentTimeMillis() - testTime) > 1000) {
            Log.d(TAG, "addScreenRecord status = " + screenState);
            testTime = System.currentTimeMillis();
        }

        // Interval between screen records: one minute, or ten seconds under DEBUG.
        long time = DEBUG ? SLEEP_TIME_DURATION / 6 : SLEEP_TIME_DURATION;

        long now = Calendar.getInstance().getTimeInMillis();
        if (now - mLastRecordScreenTime > time) {
            // If an upload holds the lock, this state is dropped and the timestamp stays old, so
            // the next call tries to write again.
            if (!isLockSleepFile) {
                isLockSleepFile = true;
                mLastRecordScreenTime = System.currentTimeMillis();
                mManager.appendSleepData2File(mCurrentSleepDate, mLastRecordScreenTime, TYPE_SCREEN,
                        screenState);
                SharedPreferences sp = mAppContext.getSharedPreferences(
                        "PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                editor.putLong("KEY_LAST_SLEEP_SCREEN_RECORD_TIME",
                        mLastRecordScreenTime);
                editor.commit();
                isLockSleepFile = false;
            }
            if (DEBUG) {
                Log.d(TAG, "addScreenRecord write sleep num " + computeSleepShake());
            }
        }

        // Same 72-hours-plus-backoff upload check as addShakeRecord, but without a flush guard
        // because this path never runs from flush.
        if (Math.abs(now - mLastUploadTime - mLastRetryTime) > 72 * 3600 * 1000) {
            uploadSleepData();
        }
    }

    /**
     * Average shake per sample; returns 0 when there are no samples, which avoids a division by
     * zero.
     */
    private float computeSleepShake() {
        if (mCurrentSleepCount == 0) {
            return 0;
        } else {
            return mCurrentSleepSum / mCurrentSleepCount;
        }
    }

    /**
     * Writes the pending average if ten minutes have passed, without adding a sample or triggering
     * an upload.
     */
    public void flush() {
        addShakeRecord(0, true);
    }

    /**
     * Uploads one sleep file per request. On success the file is removed and, if more files were
     * listed, the method calls itself for the next one while keeping the lock. It needs login, a
     * network connection and no held lock; the listener receives one status for each outcome.
     */
    public void uploadSleepData(final UploadStatusListener listener) {
        boolean isLoggedIn = User.getUser(mAppContext).isLoggedIn();
        boolean isNetworkConnect = NetworkUtils.isNetworkConnected(mAppContext);
        if (isLoggedIn && !isLockSleepFile && isNetworkConnect) {
            // Flushes before taking the lock, because addShakeRecord skips its write while the
            // lock is held; this gets the pending average into the files about to be sent.
            flush(); // 锁定写文件上传
            isLockSleepFile = true;
            // File names are listed under the lock; only the first is sent, and fileCount decides
            // whether another round follows.
            final String[] fileNames = PedometerFileManager.getPedometerFileManager().getFileNames(1);
            final int fileCount = fileNames.length;
            if (fileCount > 0) {
                // The file is read by transformData on this separate thread, before the request is
                // queued.
                Thread uploadHealthDataThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String fileName = fileNames[0];
                        NetworkOperation op = new ObjectRequestOperation("/robot/upload_sleep_raw_data/", SleepUploadResult.class,
                                new String[]{"sleep_raw_data", transformData(fileName)}, HttpMethod.POST, new OperationCallback() {
                            @Override
                            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                                boolean startedNext = false;
                                try {
                                    SleepUploadResult uploadResult = (SleepUploadResult) result.getData();
                                    // Server rejected the data: the file is kept for a later
                                    // attempt and retry() adds backoff.
                                    if (!uploadResult.success) {
                                        if (listener != null) {
                                            listener.onUploadResult(UploadStatusListener.STATUS_UPLOAD_FAIL);
                                        }
                                        retry();
                                    } else {
                                        if (DEBUG1) {
                                            FileUtils.renameFile(PedometerFileManager.getPedometerFileManager().getSleepFileByName(fileName),
                                                    PedometerFileManager.getPedometerFileManager().getSleepFileByName(System.currentTimeMillis() + "_" + fileName));
                                        } else {
                                            FileUtils.removeFile(PedometerFileManager.getPedometerFileManager().getSleepFileByName(fileName));
                                        }
                                        // More files remain: the lock is released so the recursive
                                        // call passes its checks, and that call takes the lock
                                        // again; startedNext stops the finally block from clearing
                                        // it. The upload time is only stamped after the final
                                        // file.
                                        if (fileCount > 1) {
                                            isLockSleepFile = false;
                                            uploadSleepData(listener);
                                            startedNext = true;
                                            return;
                                        }
                                        if (listener != null) {
                                            listener.onUploadResult(UploadStatusListener.STATUS_UPLOAD_SUC);
                                        }
                                        // Stamping and persisting the upload time restarts the
                                        // 72-hour window, and the backoff and retry count go back
                                        // to zero.
                                        mLastUploadTime = System.currentTimeMillis();
                                        // sp保存mLastUploadTime
                                        SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                                        Editor editor = sp.edit();
                                        editor.putLong("KEY_UPLOAD_SLEEP_TIME",
                                                mLastUploadTime);
                                        editor.commit();
                                        mLastRetryTime = 0;
                                        mRetryNum = 0;
                                    }
                                } catch (Exception e) {
                                    // Any exception here, such as an unexpected result object, is
                                    // treated as a failure with backoff, and the file is kept.
                                    e.printStackTrace();
                                    retry();
                                    if (listener != null) {
                                        listener.onUploadResult(UploadStatusListener.STATUS_UPLOAD_FAIL);
                                    }
                                } finally {
                                    // Runs on every outcome of the success callback, so a bad
                                    // response cannot leave the files locked. When the next
                                    // upload has started, its lock is left in place.
                                    if (!startedNext) {
                                        isLockSleepFile = false;
                                    }
                                }
                            }

                            @Override
                            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                                // Request failure: backoff is added, the lock is released and
                                // failure is reported; the file stays for later.
                                retry();
                                isLockSleepFile = false;
                                if (listener != null) {
                                    listener.onUploadResult(UploadStatusListener.STATUS_UPLOAD_FAIL);
                                }
                            }
                        });
                        new OperationScheduler(mAppContext).sendOperation(op);
                    }
                }, "upload_sleep_data");
                uploadHealthDataThread.start();
            } else {
                // No files to send: the lock is released and the upload time is stamped, so the
                // automatic check waits another 72 hours.
                isLockSleepFile = false;
                mLastUploadTime = System.currentTimeMillis();
                // sp保存mLastUploadTime
                SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                editor.putLong("KEY_UPLOAD_SLEEP_TIME",
                        mLastUploadTime);
                editor.commit();
                if (listener != null) {
                    listener.onUploadResult(UploadStatusListener.STATUS_NO_DATA);
                }
            }
        } else {
            if (listener != null) {
                // Reported in priority order: not logged in, then upload in progress (lock held),
                // then no network.
                if (!isLoggedIn) {
                    listener.onUploadResult(UploadStatusListener.STATUS_NOT_LOGIN);
                } else if (isLockSleepFile) {
                    listener.onUploadResult(UploadStatusListener.STATUS_UPLOADING);
                } else {
                    listener.onUploadResult(UploadStatusListener.STATUS_NETWORK_ERROR);
                }
            }
        }
    }

    public void uploadSleepData() {
        uploadSleepData(null);
    }

    /**
     * The first failure adds no delay; each later one adds an hour to the upload threshold until a
     * success resets both counters. For example, failures 1, 2 and 3 give 0, 1 and 2 hours.
     */
    private void retry() {
        ++mRetryNum;
        if (mRetryNum > 1) {
            mLastRetryTime += 60 * 60 * 1000;
        }
    }

    /**
     * 转换数据
     */
    private String transformData(String fileName) {
        return transformData(new String[]{fileName});
    }
    /**
     * Parses each file as records separated by "@", each with fields "time#type#value", into one
     * JSON array. For example, "T#1#0@T#2#1.5" gives
     * [{"time":"T","screen":0},{"time":"T","shake":1.5}]. Null input gives "[]", and empty or
     * unreadable files are skipped.
     */
    public String transformData(String[] fileNames) {
        // TODO 错误数据处理
        String[] recordValues;
        JSONArray jsonArray = new JSONArray();

        if (null == fileNames) {
            return jsonArray.toString();
        }
        for (int i = 0; i < fileNames.length; i ++) {
            String result = FileUtils.getStringFromFile(PedometerFileManager.getPedometerFileManager().getSleepFileByName(fileNames[i]));
            if (TextUtils.isEmpty(result)) {
                continue;
            }
            String[] sets = result.split("@");
            for (int j = 0; j < sets.length; j ++) {
                recordValues = sets[j].split("#");

                // 过滤异常数据
                if (recordValues.length == 3 ) {
                    JSONObject item = new JSONObject();
                    try {
                        item.put("time", recordValues[0]);
                        if (TextUtils.equals(recordValues[1],String.valueOf(TYPE_SCREEN))) {
                            item.put("screen", Integer.parseInt(recordValues[2]));
                        } else {
                            item.put("shake", Float.valueOf(recordValues[2]));
                        }

                        jsonArray.put(item);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * Drops the newest local entry if it is dated today, then rewrites the whole list to file.
     */
    public void deleteCurrentDate() {
        List<SleepListData.SleepData> sleepList = getDailySleepListFromLocal();
        if (sleepList.size() > 0
                && me.garsavio.cyutil.garsavio.DateTimeUtils.isCurrentDay(sleepList.get(0).date)) {
            sleepList.remove(0);
        }
        PedometerFileManager.getPedometerFileManager().saveSleepList2File(sleepList);
    }

    /**
     * Removes every sleep file returned by getFileNames(1), or renames each with a timestamp
     * prefix under DEBUG.
     */
    public void deleteRecordData() {
        String[] fileNames = PedometerFileManager.getPedometerFileManager().getFileNames(1);
        for (String fileName : fileNames) {
            if (DEBUG) {
                FileUtils.renameFile(PedometerFileManager.getPedometerFileManager().getSleepFileByName(fileName),
                        PedometerFileManager.getPedometerFileManager().getSleepFileByName(System.currentTimeMillis() + "_" + fileName));
            } else {
                FileUtils.removeFile(PedometerFileManager.getPedometerFileManager().getSleepFileByName(fileName));
            }
        }
    }

    /**
     * Lets outside callers hold off file writes, uploads and day rollover; each acquire needs a
     * matching release, or writes and uploads stay blocked.
     */
    public synchronized void acquireFileLock() {
        isLockSleepFile = true;
    }

    public synchronized void releaseFileLock() {
        isLockSleepFile = false;
    }

    /**
     * Largest number of daily entries kept after merging the server and local lists.
     */
    private static final int MAX_SLEEP_NUM = 30;

    /**
     * Reads the local daily list and trims out-of-range entries before returning it; the trimmed
     * list is not saved.
     */
    public List<SleepListData.SleepData> getDailySleepListFromLocal() {
        List<SleepListData.SleepData> sleepList = PedometerFileManager.getPedometerFileManager().getDailySleepList();
        adjustData(sleepList);
        return sleepList;
    }

    /**
     * Treats index 0 as newest and the end as oldest. It removes future-dated entries from the
     * front and entries older than one month from the back, stopping at the first entry in range.
     * Returns true if anything was removed.
     */
    private boolean adjustData(List<SleepListData.SleepData> sleepList) {
        boolean ret = false;
        if (sleepList.size() == 0) {
            return ret;
        }
        Calendar monthAgo = Calendar.getInstance();
        // Calendar is lenient by default, so in January this rolls back to December of the
        // previous year.
        monthAgo.set(Calendar.MONTH, monthAgo.get(Calendar.MONTH) - 1);

        // 防止本地数据时间问题
        while (sleepList.size() > 0
                && sleepList.get(0).date > System.currentTimeMillis()) {
            sleepList.remove(0);
            ret = true;
        }

        // 1个月前的数据删除
        while (sleepList.size() > 0) {
            if (sleepList.get(sleepList.size() - 1).date < monthAgo.getTimeInMillis()) {
                sleepList.remove(sleepList.size() - 1);
                ret = true;
            } else {
                break;
            }
        }

        return ret;
    }


    /**
     * Returns the local list at once if it already has today's entry. Otherwise it asks the server
     * for entries after the newest local day, then merges and saves them. Without login or
     * network, the listener gets the local list with isSuc false.
     */
    public void getDailySleepListFromNetIfNeed(final SleepListListener listener) {
        final List<SleepListData.SleepData> sleepList = PedometerFileManager.getPedometerFileManager().getDailySleepList();
        boolean isAdjust = adjustData(sleepList);
        String [] params = null;
        long currentTime = System.currentTimeMillis();
        if (sleepList.size() > 0) {
            if (me.garsavio.cyutil.garsavio.DateTimeUtils.isCurrentDay(sleepList.get(0).date)) {
                if (listener != null) {
                    listener.onGrabSleepList(true, sleepList);
                }
                return;
            } else if (currentTime > sleepList.get(0).date){
                // The request starts the day after the newest local entry: its date plus 86400000
                // ms, which is one day.
                params = new String[]{
                        "begin_date",
                        me.garsavio.cyutil.garsavio.DateTimeUtils.convertDate2Str(sleepList.get(0).date + 86400000L),
                        "current_time",
                        me.garsavio.cyutil.garsavio.DateTimeUtils.convertTime2Str(currentTime)
                };
            }
        }
        if (User.getUser(mAppContext).isLoggedIn()
                && NetworkUtils.isNetworkConnected(mAppContext)) {
            // No local data, or newest entry not in the past: the request carries only the current
            // time.
            if (null == params) {
                params = new String[]{
                        "current_time",
                        me.garsavio.cyutil.garsavio.DateTimeUtils.convertTime2Str(currentTime)
                };

            }
            // Params holds two or four entries here, so this is true exactly when adjustData
            // removed nothing from the local list.
            final boolean needCheckRepeat = (params.length == 1 || isAdjust)? false : true;
            NetworkOperation op = new ObjectRequestOperation("/robot/get_lately_sleep_data/", SleepListData.class, params, HttpMethod.POST, new OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                    SleepListData data = (SleepListData) result.getData();
                    if (data == null) {
                        if (listener != null) {
                            listener.onGrabSleepList(false, sleepList);
                        }
                        return;
                    }
                    if (data.success) {
                        if (data.sleepList != null){
                            if (data.sleepList.size() > 0) {
                                SleepListData.convert(data.sleepList);
                                if (needCheckRepeat) {// 防止重复
                                    // Local entries are appended after the server entries only
                                    // when the newest local entry is older than the last server
                                    // entry; the result is then trimmed to MAX_SLEEP_NUM. For
                                    // example, 28 server entries plus 5 local entries become 33,
                                    // cut to the first 30.
                                    if (sleepList.size() == 0 || sleepList.get(0).date < data.sleepList.get(data.sleepList.size() - 1).date) {
                                        data.sleepList.addAll(sleepList);
                                    }
                                    for (int i = data.sleepList.size() - 1; i >= MAX_SLEEP_NUM; i --) {
                                        data.sleepList.remove(i);
                                    }
                                }

                                // The server list, merged or not, replaces the local file.
                                PedometerFileManager.getPedometerFileManager().saveSleepList2File(data.sleepList);
                            } else {
                                // Empty server result: the local list is returned merged and
                                // trimmed, but not written to file.
                                data.sleepList.addAll(sleepList);
                                for (int i = data.sleepList.size() - 1; i >= MAX_SLEEP_NUM; i --) {
                                    data.sleepList.remove(i);
                                }
                            }
                        }
                        // The grab time is recorded only when the server reports success.
                        mLastGrabTime = System.currentTimeMillis();
                        // sp保存mLastGrabTime
                        SharedPreferences sp = mAppContext.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
                        Editor editor = sp.edit();
                        editor.putLong("KEY_GRAB_SLEEP_TIME",
                                mLastGrabTime);
                        editor.commit();
                    }

                    if (listener != null) {
                        // isSuc is true here whenever a response object arrived; the list is the
                        // server's when present, and the local one otherwise.
                        if (data.sleepList == null){
                            listener.onGrabSleepList(true, sleepList);
                        } else {
                            listener.onGrabSleepList(true, data.sleepList);
                        }
                    }
                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                    if (listener != null) {
                        listener.onGrabSleepList(false, sleepList);
                    }
                }
            });
            new OperationScheduler(mAppContext).sendOperation(op);
        } else {
            if (listener != null) {
                listener.onGrabSleepList(false, sleepList);
            }
        }
    }

    /**
     * Status codes passed to onUploadResult by uploadSleepData.
     */
    public static interface UploadStatusListener {
        public static final int STATUS_UPLOADING = 1;
        public static final int STATUS_UPLOAD_SUC = 2;
        public static final int STATUS_UPLOAD_FAIL = 3;
        public static final int STATUS_NO_DATA = 4;
        public static final int STATUS_NOT_LOGIN = 5;
        public static final int STATUS_NETWORK_ERROR = 6;
        public void onUploadResult(int status);
    }

    public static interface SleepListListener {
        public void onGrabSleepList(boolean isSuc, List<SleepListData.SleepData> sleepList);
    }

    /**
     * Throttles the DEBUG screen-state log to at most once a second.
     */
    private static long testTime = System.currentTimeMillis();
}
