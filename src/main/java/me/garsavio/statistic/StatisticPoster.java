/*
 * Builds a JSON payload from stored memory records and decides whether to act on it, at most about
 * once a day. checkSendStatisticData is the entry point. It compares the last upload time in
 * preferences with now. Then, on a background thread holding mLock, it asks MemoryFile whether
 * files from before today exist. If they do, sendStatisticData builds the content, deletes those
 * files and stores the current time. If none exist, it stores today's early-morning time instead,
 * so the next check waits a day from then.
 */
package me.garsavio.statistic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.statistic.memory.MemoryFile;
import me.garsavio.statistic.util.StatisticPrefs;
import me.garsavio.statistic.util.StatisticUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticPoster {

    private static final String TAG = "StatisticPoster";
    private static final boolean DEBUG = false;
    private static StatisticPoster instance = null;
    private Context mContext = null;
    private String mVersionName;

    private Object mLock = new Object();

    private StatisticPoster(Context context) {
        mContext = context.getApplicationContext();

        mVersionName = AppUtils.getVersionName(mContext);
    }

    /**
     * The first caller's context supplies the application context and version name; contexts
     * passed later are ignored.
     */
    public static StatisticPoster getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticPoster(context);
        }

        return instance;
    }

    /**
     * The payload looks like
     * {"memoryinfo":[{"classname","heapsize"},...],"baseinfo":{"app_version","phone_type"}}; on
     * JSONException whatever was put so far is still serialized.
     */
    public String buildPostContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memoryinfo", MemoryFile.getInstance(mContext).getUploadInfo());
            JSONObject baseInfo = new JSONObject();
            baseInfo.put("app_version", mVersionName);
            baseInfo.put("phone_type", Build.MODEL);
            jsonObject.put("baseinfo", baseInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String request = jsonObject.toString();

        return request;
    }

    /**
     * 检测是否需要发送统计数据
     */
    public void checkSendStatisticData() {
        // The window is 86,400,000 ms, and abs makes a clock set backwards count the same way: an
        // upload 10 hours ago, or 10 hours "ahead", returns early.
        long lastUploadTime = StatisticPrefs.getUploadTime(mContext);
        // 距离上次上传时间一天以后才上传一次统计数据
        if (Math.abs(System.currentTimeMillis() - lastUploadTime) < (1000 * 60 * 60 * 24)) {
            return;
        }
        // The file scan runs off the caller's thread; mLock keeps two overlapping checks from both
        // building and deleting.
        StatisticUtils.newThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    if (needSendStatisticData()) {
                        sendStatisticData();
                        return;
                    }
                }
            }
        }, "checkSendS").start();
    }

    /**
     * Stamping the early-morning time when nothing older exists pushes the next real scan a day
     * past that time rather than rescanning on every record.
     */
    private boolean needSendStatisticData() {
        // 是否存在今天以前的内存信息文件
        boolean shouldFlush = MemoryFile.getInstance(mContext).existUploadData();
        if (!shouldFlush) {
            StatisticPrefs.setUploadTime(mContext, DateTimeUtils.getTodayEarlyMorning());
        }
        return shouldFlush;
    }

    /**
     * Deletion follows building, so the older records just read into content are removed from
     * disk; a null or empty string skips both deletion and the time stamp.
     */
    public void sendStatisticData() {
        // 内容非空时删除今天以前的内存信息文件，并记录上传时间
        String content = buildPostContent();
        if (!TextUtils.isEmpty(content)) {
            MemoryFile.getInstance(mContext).deleteMemoryFile();
            StatisticPrefs.setUploadTime(mContext, System.currentTimeMillis());
        }
    }
}
