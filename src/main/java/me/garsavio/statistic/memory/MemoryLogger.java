/*
 * Samples the runtime heap size on each record() call. A record of (top activity class, size in
 * KB) is stored when the size has moved by at least 100 KB and 3 s have passed. This runs only on
 * devices chosen once by a device-id hash and saved in preferences, or always in debug mode. Each
 * stored record goes to MemoryFile and also triggers StatisticPoster's daily check. In debug mode
 * with dumping enabled, crossing a rising threshold writes an hprof file and shows
 * MemoryNotifier's warning; the remaining methods list, locate and delete those dumps.
 */
package me.garsavio.statistic.memory;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.statistic.MemoryNotifier;
import me.garsavio.statistic.StatisticPoster;
import me.garsavio.statistic.util.StatisticPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryLogger {

    private static final String TAG = "MemoryLogger";
    private static final boolean DEBUG = false;
    /**
     * 大于内存分析阈值的时候，输出日志
     */
    private static final int MEMORY_SIZE_THRESHOLD = 100;
    /**
     * 内存分析记录间隔时间
     */
    private static final int RECORD_DURATION = 3000;
    /**
     * 统计1/50的
     */
    private static final int MEMORY_STATISTIC_THRESHOLD = 50;
    /**
     * hprof存放内存数据的目录
     */
    private static final String HEAP_DATA_DIR = "heap_memory";
    /**
     * 默认的内存阈值:70M
     */
    private static final int DEFAULT_MEMORY_HEAP_THRESHOLD = 70 * 1024;

    private static volatile MemoryLogger mMemoryLogger = null;
    private Context mContext;
    /**
     * 控制是否开启内存统计
     */
    private boolean mEnable;
    /**
     * Last recorded heap in KB; starting at 0 lets the first sample of at least 100 KB pass the
     * change check.
     */
    private int mLastMemorySize = 0;
    /**
     * heap堆内存阈值
     */
    private int mHeapMemoryThreshold = DEFAULT_MEMORY_HEAP_THRESHOLD;
    /**
     * 每次抓取内存快照的最小步长：10M
     */
    private int HEAP_MEMORY_STEP = 10 * 1024;
    /**
     * 记录上次内存统计时间 (毫秒)
     */
    private long mLastRecordTime = 0L;
    /**
     * 是否开启内存泄漏分析
     */
    private boolean mEnableDumpHeap = false;

    /**
     * 是否为调试模式
     */
    private boolean mDebug = false;

    private MemoryLogger(Context context) {
        this.mContext = context.getApplicationContext();
        init();
    }

    public static MemoryLogger getInstance(Context context) {
        if (mMemoryLogger == null) {
            synchronized (MemoryLogger.class) {
                if (mMemoryLogger == null) {
                    mMemoryLogger = new MemoryLogger(context);
                }
            }
        }
        return mMemoryLogger;
    }

    /**
     * The decision is made once and saved, so later runs read the stored value. Enabling needs a
     * non-empty device id, |hash| % 50 == 1, and SDK ≤ 20; for example a hash of 51 or -101 gives
     * 1.
     */
    private void init() {
        // 随机选取一定百分比的用户统计内存
        if (!StatisticPrefs.containMemoryKey(mContext)) {
            boolean enable;
            String deviceId = DeviceInfo.getInstance(mContext).getDeviceId();
            int hashCode = deviceId == null ? 0 : deviceId.hashCode();
            // Math.abs(Integer.MIN_VALUE) stays negative, so that one hash is replaced by a random
            // value in [0, 50).
            if (hashCode == Integer.MIN_VALUE) {
                hashCode = new Random().nextInt(MEMORY_STATISTIC_THRESHOLD);
            }
            enable = !TextUtils.isEmpty(deviceId) &&
                    Math.abs(hashCode) % MEMORY_STATISTIC_THRESHOLD == 1 && Build.VERSION.SDK_INT <= 20;
            StatisticPrefs.enableStatMemory(mContext, enable);
        }
        mEnable = StatisticPrefs.isEnableStatMemory(mContext);
    }

    public void record() {
        if (!mEnable && !mDebug) {
            return;
        }

        // 获取当前的内存信息
        int heapAlloc = (int) (Runtime.getRuntime().totalMemory() / 1024);
        // 比较上次内存信息
        if (Math.abs(mLastMemorySize - heapAlloc) >= MEMORY_SIZE_THRESHOLD) {
            // Returning here leaves mLastMemorySize unchanged, so the same change is reconsidered
            // next call. Example: last 20,000 KB, now 20,150 KB, 2 s since the last record, so
            // nothing is recorded.
            if (Math.abs(System.currentTimeMillis() - mLastRecordTime) < RECORD_DURATION) {
                // 小于RECORD_DURATION时，不进行内存记录
                return;
            }
            mLastMemorySize = heapAlloc;
            mLastRecordTime = System.currentTimeMillis();
            // Dumping depends on mDebug and mEnableDumpHeap only, not on mEnable.
            if (mDebug && mEnableDumpHeap) {
                // 超过阈值时抓取内存快照
                dumpHeapDataIfNeed(heapAlloc);
            }
            // 获取当前Activity的类名
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Takes the top activity of the most recent running task.
            ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
            ComponentName currentActivityComponet = runningTaskInfo.topActivity;
            String className = currentActivityComponet.getClassName();
            String packageName = currentActivityComponet.getPackageName();
            // The baseline and time were already updated above, so a sample skipped here still
            // resets them.
            if (!TextUtils.equals(mContext.getPackageName(), packageName)) {
                // 非当前应用内的activity类名不参与统计(eg: 全屏视频上的activity)
                return;
            }
            // format strips the package, turning "a.b.MainActivity" into "MainActivity".
            HeapRecord heapRecord = new HeapRecord(format(className), heapAlloc);
            MemoryFile.getInstance(mContext).appendMemoryInfo(heapRecord.toJSONString());
            // Every stored record calls the daily check, which returns quickly within 24 hours of
            // the last upload time.
            StatisticPoster.getInstance(mContext).checkSendStatisticData();
        }
    }

    /**
     * Example: threshold 71,680 KB and heap 75,000 KB trigger a dump, and the threshold becomes
     * 85,240, so the next dump needs more than 85,240 KB.
     */
    private void dumpHeapDataIfNeed(int heapAlloc) {
        // 每次内存超过阈值的时候，抓取内存快照，开始结合heap分析
        if (heapAlloc > mHeapMemoryThreshold) {
            mHeapMemoryThreshold = heapAlloc + HEAP_MEMORY_STEP;
            // The flag is set before the dump finishes; displayNotification reads it to decide
            // whether to post.
            StatisticPrefs.setExistHeapData(mContext, true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each dump file is named after the current millisecond time inside the
                    // heap_memory directory.
                    File heapDataFile = FileUtils.getTempDataFile(FileUtils.getTempDataPath(HEAP_DATA_DIR).getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    try {
                        Debug.dumpHprofData(heapDataFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The warning is posted even when the dump threw IOException.
                    MemoryNotifier.displayNotification(mContext);
                }
            }).start();
        }
    }

    /**
     * listFiles returns null if the directory does not exist.
     */
    public File[] getHeapMemoryFileList() {
        File directory = FileUtils.getTempDataPath(HEAP_DATA_DIR);
        return directory.listFiles();
    }

    public String getHeapMemoryFileDir() {
        File directory = FileUtils.getTempDataPath(HEAP_DATA_DIR);
        return directory.getAbsolutePath();
    }

    public void deleteHeapDataDirectory() {
        FileUtils.deleteDirectory(FileUtils.getTempDataPath(HEAP_DATA_DIR));
        // Clearing the flag stops displayNotification from posting, but a warning already shown
        // stays until cancelNotification.
        StatisticPrefs.setExistHeapData(mContext, false);
    }

    /**
     * An empty string gives "", and a name with no dot or a trailing dot, such as "a.b.", is
     * returned unchanged.
     */
    private static String format(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        int lastDotDex = className.lastIndexOf(".");
        if (lastDotDex == -1 || lastDotDex == className.length() - 1) {
            // 识别不了的类名
            return className;
        }
        return className.substring(lastDotDex + 1);
    }

    public void enableDumpHeapData(boolean enableDumpHeap) {
        this.mEnableDumpHeap = enableDumpHeap;
    }

    /**
     * 是否为调试模式
     * @param debug 是调试模式，则即使未开启内存统计也进行记录
     */
    public void setDebug(boolean debug) {
        this.mDebug = debug;
    }

    /**
     * 设置dump heap的阈值
     */
    public void setHeapMemoryThreshold(int threshold) {
        // In KB, like heapAlloc; each dump afterwards raises it by the step.
        this.mHeapMemoryThreshold = threshold;
    }

    /**
     * 某一时刻的内存使用情况
     */
    public static class HeapRecord {

        /**
         * 所在的类名
         */
        private String mClassName;
        /**
         * 内存使用大小
         */
        private int mHeapAlloc;

        /**
         * toJSONString writes the "classname" and "heapsize" keys that MemoryFile.getUploadInfo
         * reads back.
         */
        public HeapRecord(String className, int heapAlloc) {
            this.mClassName = className;
            this.mHeapAlloc = heapAlloc;
        }

        public String toJSONString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("classname", mClassName);
                jsonObject.put("heapsize", mHeapAlloc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
