/*
 * Stores pedometer step and sleep data under two hidden directories in a temp data path, which are
 * created when the singleton is first built. Daily summaries are kept as a JSON array in a
 * "daily_list" file per directory; they are read back sorted ascending, and the file is removed if
 * it cannot be parsed. Raw samples are appended to per-day files as '#'-separated fields, with '@'
 * ending each record. Current-day step text goes to a .bak file that is then renamed to
 * "current_day". Listing day files keeps only names that parse as recent dates and deletes older
 * day files as a side effect.
 */
package me.garsavio.pedometer.counter;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.data.SleepListData.SleepData;
import me.garsavio.pedometer.data.StepListData.StepData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PedometerFileManager {

    /**
     * ANDing with false makes this constant false, so stack traces in the read paths and the
     * filter are never printed.
     */
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;

    private File mSleepDirectory, mStepDirectory;

    private final static String DIRECTORY_NAME = ".cypedometer";

    /**
     * 计步的所有文件目录
     */
    private static final String STEP_DIRECTORY_NAME = DIRECTORY_NAME + File.separator + ".step";

    /**
     * 睡眠所有文件的目录
     */
    private static final String SLEEP_DIRECTORY_NAME = DIRECTORY_NAME + File.separator + ".sleep";

    public final static int TYPE_SLEEP = 1;
    public final static int TYPE_STEP = 2;

    /**
     * 保留最近多少天的数据文件
     */
    private final static int TOTAL_FILE_NUM = 5;

    private final static String TAG = PedometerFileManager.class.getSimpleName();

    /**
     * 加速度值保存时保留的精度
     */
    private final static int ACCELERATE_ACCURACY = 10000;

    /**
     * 记录每日数据列表的文件名称
     */
    private static final String PEDOMETER_RECORD_NAME = "daily_list";

    /**
     * 文件记录步数的数据
     */
    public static final String PEDOMETER_CURRENT_DAY_NAME = "current_day";
    /**
     * 用于交换数据的文件
     */
    private static final String PEDOMETER_CURRENT_DAY_BAK_NAME = "current_day.bak";

    private static PedometerFileManager sInstance;

    /**
     * The cutoff is computed when this field is set; as the instance is a singleton, it stays at
     * the first construction's date.
     */
    private DateFileFilter mDateFileFilter = new DateFileFilter();

    private PedometerFileManager() {
        setDirectory();
    }

    private void setDirectory() {
        mSleepDirectory = createDirectory(SLEEP_DIRECTORY_NAME);
        mStepDirectory = createDirectory(STEP_DIRECTORY_NAME);
    }

    /**
     * If the path exists but is a file, it is deleted and replaced by a directory. mkdir suffices
     * there because the parent already exists.
     */
    private File createDirectory(String path) {
        File result = FileUtils.getTempDataPath(path);
        if (!result.exists()) {
            result.mkdirs();
        } else if (!result.isDirectory()) {
            result.delete();
            result.mkdir();
        }
        return result;
    }

    /**
     * The first call also creates both directories through the constructor.
     */
    public static PedometerFileManager getPedometerFileManager() {
        if (null == sInstance) {
            sInstance = new PedometerFileManager();
        }

        return sInstance;
    }

    /**
     * Any type other than TYPE_SLEEP selects the step directory. The filter drops non-date names
     * such as daily_list and current_day and deletes expired day files. A null listing becomes an
     * empty array. For zero-padded yyyy-MM-dd names, lexical order is date order.
     */
    public String[] getFileNames(int type) {
        File file = mStepDirectory;
        if (type == TYPE_SLEEP) {
            file = mSleepDirectory;
        }
        String[] files = file.list(mDateFileFilter);
        if (files == null) {
            files = new String[0];
        }
        Arrays.sort(files);
        return files;
    }

    /**
     * Empty or null names give null, which callers such as appendSleepData2File pass straight to
     * FileUtils.
     */
    public File getSleepFileByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        return new File(mSleepDirectory, name);
    }

    public File getStepFileByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        return new File(mStepDirectory, name);
    }

    /**
     * "date" and "step" are required: a missing one throws JSONException, which deletes the file
     * and yields an empty list. calorie, distance and sportstime default to the string "0". Keys
     * must match those written by saveStepList2File.
     */
    public List<StepData> getDailyStepList() {
        String stepListStr = FileUtils
                .getStringFromFile(new File(mStepDirectory, PEDOMETER_RECORD_NAME));
        List<StepData> stepList = new ArrayList<StepData>();

        if (TextUtils.isEmpty(stepListStr)) {
            return stepList;
        }
        try {
            JSONArray array = new JSONArray(stepListStr);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject step = array.getJSONObject(i);
                StepData data = new StepData(step.getLong("date"), step.getInt("step"));
                data.calorie = step.optString("calorie", "0");
                data.distance = step.optString("distance", "0");
                data.sportsTime = step.optString("sportstime", "0");
                stepList.add(data);
            }
        } catch (JSONException e) {

            if (PedometerFileManager.DEBUG)
                e.printStackTrace();

            FileUtils.removeFile(new File(mStepDirectory, PEDOMETER_RECORD_NAME));
            // 文件损坏时丢弃已读出的部分数据。
            stepList.clear();
        }

        // 升序排列。
        Collections.sort(stepList);

        return stepList;

    }

    /**
     * Mirrors getDailyStepList: "date" and "duration" are required, while awaketime and sleeptime
     * default to 0. A parse failure removes the file and returns an empty list.
     */
    public List<SleepData> getDailySleepList() {
        String sleepListStr = FileUtils.getStringFromFile(new File(mSleepDirectory,
                PedometerFileManager.PEDOMETER_RECORD_NAME));
        List<SleepData> sleepList = new ArrayList<SleepData>();

        if (TextUtils.isEmpty(sleepListStr)) {
            return sleepList;
        }
        try {
            JSONArray array = new JSONArray(sleepListStr);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject sleep = array.getJSONObject(i);
                SleepData data = new SleepData(sleep.getLong("date"), sleep.getInt("duration"),
                        sleep.optLong("awaketime", 0), sleep.optLong("sleeptime", 0));
                sleepList.add(data);
            }
        } catch (JSONException e) {

            if (PedometerFileManager.DEBUG)
                e.printStackTrace();

            FileUtils
                    .removeFile(new File(mSleepDirectory, PedometerFileManager.PEDOMETER_RECORD_NAME));
            // 文件损坏时丢弃已读出的部分数据。
            sleepList.clear();
        }

        // 升序排列。
        Collections.sort(sleepList);

        return sleepList;

    }

    /**
     * 删除缓存的每日步数/睡眠数据列表文件
     */
    public void deleteDailyData() {
        File sleepFile = new File(mSleepDirectory, PEDOMETER_RECORD_NAME);
        FileUtils.removeFile(sleepFile);
        File stepFile = new File(mStepDirectory, PEDOMETER_RECORD_NAME);
        FileUtils.removeFile(stepFile);
    }

    /**
     * A null list leaves the file untouched, while an empty list overwrites it with "[]". The
     * whole file is rewritten each call, so pass the full list, not only new days.
     */
    public void saveStepList2File(List<StepData> stepList) {
        if (stepList == null) {
            return;
        }

        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < stepList.size(); ++i) {
                JSONObject childObject = new JSONObject();
                childObject.put("date", stepList.get(i).date);
                childObject.put("step", stepList.get(i).step);
                childObject.put("calorie", stepList.get(i).calorie);
                childObject.put("distance", stepList.get(i).distance);
                childObject.put("sportstime", stepList.get(i).sportsTime);
                array.put(childObject);
            }

            // 将数据保存在本地。
            FileUtils.saveStringToFile(new File(mStepDirectory, PEDOMETER_RECORD_NAME),
                    array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as saveStepList2File, with keys matching those read in getDailySleepList.
     */
    public void saveSleepList2File(List<SleepData> sleepList) {
        if (sleepList == null) {
            return;
        }

        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < sleepList.size(); ++i) {
                JSONObject childObject = new JSONObject();
                childObject.put("date", sleepList.get(i).date);
                childObject.put("duration", sleepList.get(i).duration);
                childObject.put("awaketime", sleepList.get(i).awakeTime);
                childObject.put("sleeptime", sleepList.get(i).sleepTime);
                array.put(childObject);
            }

            // 将数据保存在本地。
            FileUtils.saveStringToFile(new File(mSleepDirectory, PEDOMETER_RECORD_NAME),
                    array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 先写到bak文件，再改名为当天的数据文件。
     */
    public void writeDailyStepData2File(final String stepsData) {

        // Both names are non-empty constants, so neither lookup returns null.
        File stepFile = getStepFileByName(PEDOMETER_CURRENT_DAY_NAME);

        File stepBakFile = getStepFileByName(PEDOMETER_CURRENT_DAY_BAK_NAME);

        FileUtils.saveStringToFile(stepBakFile, stepsData);

        FileUtils.renameFile(stepBakFile, stepFile);

    }

    /**
     * Each record is "<time>#<steps>@", e.g. 120 steps gives "<time>#120@". The trailing '@'
     * separates records once several appends are concatenated in one file.
     */
    public void appendStepData2File(final String name, long stepTime, int steps) {
        // 将数据保存在本地。
        File file = getStepFileByName(name);

        StringBuffer step = new StringBuffer();
        step.append(DateTimeUtils.convertTime2Str(stepTime));
        step.append("#");
        step.append(steps);
        step.append("@");

        FileUtils.appendStringToFile(file, step.toString());
    }

    /**
     * Each record is "<time>#<valueType>#<value>@" appended to the file named by date.
     */
    public void appendSleepData2File(final String date,
                                     final long timestamp,
                                     final int valueType,
                                     final float value) {
        File sleepFile = getSleepFileByName(date);

        StringBuffer sleepData = new StringBuffer();
        sleepData.append(DateTimeUtils.convertTime2Str(timestamp));
        sleepData.append("#");
        sleepData.append(valueType);

        sleepData.append("#");
        // For TYPE_SLEEP the value is truncated to int (3.9 becomes 3). Other types keep four
        // decimals via ACCELERATE_ACCURACY.
        if (valueType == TYPE_SLEEP) {
            sleepData.append((int) value);
        }
        else {
            sleepData.append(Math.round(value * ACCELERATE_ACCURACY)
                    / (float) ACCELERATE_ACCURACY);
        }
        sleepData.append("@");

        FileUtils.appendStringToFile(sleepFile, sleepData.toString());

    }

    /**
     * Accepts file names that parse as dates strictly after the cutoff and deletes dated files at
     * or before it.
     */
    static class DateFileFilter implements FilenameFilter {
        long mStartTime;

        DateFileFilter() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Calendar is lenient, so a day-of-month at or below zero rolls back into the previous
            // month. With TOTAL_FILE_NUM 5 on the 3rd, DATE becomes -2, which is 5 days back in
            // the prior month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - TOTAL_FILE_NUM);

            mStartTime = calendar.getTimeInMillis();
        }

        @Override
        public boolean accept(File dir, String filename) {
            // Parsing uses the default time zone, like Calendar.getInstance above, so parsed dates
            // and the cutoff are both local midnights. A new format is made per call.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                long date2 = format.parse(filename).getTime();
                // With 5 retained days, files dated today through 4 days ago pass. The file dated
                // exactly 5 days ago equals the cutoff and is deleted.
                if (date2 > mStartTime)
                    return true;
                // Deletion is a side effect of listing, so any getFileNames call prunes old day
                // files.
                new File(dir, filename).delete();
            } catch (ParseException e) {
                if (DEBUG)
                    e.printStackTrace();
            }
            // Unparseable names are rejected but not deleted, so daily_list, current_day and
            // current_day.bak survive.
            return false;
        }
    }
}
