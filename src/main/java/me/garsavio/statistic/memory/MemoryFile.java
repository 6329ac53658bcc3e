/*
 * Buffers memory records, which are JSON strings, and appends them Base64-encoded, one per line,
 * to a file named after today's date in a temp directory. appendMemoryInfo collects records. Once
 * more than five are held, a FlushThread copies and clears the buffer and appends the copy to the
 * file. getUploadInfo reads every file whose name differs from today's date and keeps the largest
 * heapsize for each classname. deleteMemoryFile removes those same older files, and
 * existUploadData reports whether any exist.
 */
package me.garsavio.statistic.memory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.k.upload.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemoryFile {

    private static final String TAG = "MemoryFile";
    private static final boolean DEBUG = false;
    /**
     * 统计的内存信息存放的目录
     */
    public static final String MEMORY_DIRECTORY = ".statictic_memory";

    /**
     * Volatile so the double-checked creation in getInstance never hands out a partly built
     * object.
     */
    private static volatile MemoryFile instance = null;
    /**
     * Holds records not yet written; it is guarded by this object's monitor.
     */
    private List<String> mMemoryInfoList;
    private Context mContext = null;

    private MemoryFile(Context context) {
        this.mContext = context.getApplicationContext();
        mMemoryInfoList = new ArrayList<String>();
    }

    public static MemoryFile getInstance(Context context) {
        if (instance == null) {
            synchronized (MemoryFile.class) {
                if (instance == null) {
                    instance = new MemoryFile(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public void appendMemoryInfo(String memoryInfo) {
        if (TextUtils.isEmpty(memoryInfo)) {
            return;
        }

        // instance is this same object, since the private constructor is only reached through
        // getInstance, so this lock shares one monitor with the synchronized methods.
        synchronized (instance) {
            mMemoryInfoList.add(memoryInfo);
            // The sixth record starts a flush thread; further adds before that thread clears the
            // list start more threads, which may find the list already emptied and write nothing.
            if (mMemoryInfoList.size() > 5) {
                // 将日志保存到文件中
                new FlushThread().start();
            }
        }
    }

    /**
     * 保存内存统计信息到本地文件
     */
    private synchronized void saveMemoryInfoToFile() {
        // Copy and clear happen under the monitor, and the write below holds it too, so
        // appendMemoryInfo waits until the file append finishes.
        List<String> copyList = new ArrayList<String>(mMemoryInfoList);
        mMemoryInfoList.clear();
        appendToFile(copyList);
    }

    private void appendToFile(List<String> memInfoList) {
        // Reentrant with saveMemoryInfoToFile's lock; it also serializes appends with
        // deleteMemoryFile.
        synchronized (MemoryFile.this) {
            File memoryFile = ensureFileExist();
            BufferedWriter bufferedWriter = null;
            try {
                // Append mode keeps the lines already written to today's file.
                bufferedWriter = new BufferedWriter(new FileWriter(memoryFile, true));
                for (String memInfo : memInfoList) {
                    if (!TextUtils.isEmpty(memInfo)) {
                        // NO_WRAP keeps each encoded record on one line, so readLine in
                        // getUploadInfo returns exactly one record per line.
                        bufferedWriter.append(new String(Base64.encode(memInfo.getBytes(), Base64.NO_WRAP)));
                        bufferedWriter.newLine();
                    }
                }
                bufferedWriter.flush();
            } catch (IOException e) {
                // On failure the records already taken out of the buffer are not written and are
                // dropped.
                e.printStackTrace();
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取待上传内存信息
     */
    public JSONArray getUploadInfo() {
        // Returns one {"classname","heapsize"} object per class, holding the largest heapsize
        // seen; it is empty when no older file exists or reading fails.
        JSONArray memoryJsonArray = new JSONArray();
        Map<String, Integer> memMap = new HashMap<String, Integer>();
        BufferedReader reader = null;
        try {
            final String today = DateTimeUtils.convertDate2Str(System.currentTimeMillis());
            File directory = FileUtils.getTempDataPath(MEMORY_DIRECTORY);
            // The filter keeps every entry whose name is not today's date string; a missing
            // directory yields null, handled below.
            File[] memoryFiles = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // 只获取今天之前的文件
                    return !TextUtils.equals(filename, today);
                }
            });

            // 内存信息超过50条后不再继续读取当前文件
            int memoryStatisticThreshold = 50;
            // The count runs across all files. After 51 records the inner loop breaks, and each
            // later file then contributes just one more record before breaking again.
            int memoryCount = 0;
            if (memoryFiles != null && memoryFiles.length != 0) {
                for (File memoryFile : memoryFiles) {
                    // Closes the previous file's reader before opening the next; the last one is
                    // closed in finally.
                    if (reader != null) {
                        reader.close();
                    }
                    reader = new BufferedReader(new FileReader(memoryFile));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        // A line that is not valid Base64 or JSON, or lacks either key, throws
                        // into the catch below.
                        JSONObject jsonObject = new JSONObject(new String(Base64.decode(line, Base64.NO_WRAP)));
                        // 取最大的内存使用数据
                        String className = jsonObject.getString("classname");
                        Integer heapSize = jsonObject.getInt("heapsize");
                        // Example: records {A,120}, {A,90}, {B,200} leave A→120 and B→200.
                        if (memMap.get(className) == null) {
                            memMap.put(className, heapSize);
                        } else {
                            if (memMap.get(className) < heapSize) {
                                memMap.put(className, heapSize);
                            }
                        }
                        if (++memoryCount > memoryStatisticThreshold) {
                            break;
                        }
                    }
                }
                for (Map.Entry<String, Integer> entry : memMap.entrySet()) {
                    JSONObject memoryJson = new JSONObject();
                    memoryJson.put("classname", entry.getKey());
                    memoryJson.put("heapsize", entry.getValue());
                    memoryJsonArray.put(memoryJson);
                }
            }
        } catch (Exception e) {
            // The array is filled only after all reading, so any error returns an empty array and
            // also removes every older file.
            e.printStackTrace();
            // 读取发生错误，删除今天之前的内存信息文件
            deleteMemoryFile();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return memoryJsonArray;
    }

    /**
     * Creates the directory and today's file on demand; an IOException from createNewFile is
     * ignored.
     */
    private File ensureFileExist() {
        File memoryFileDir = FileUtils.getTempDataPath(MEMORY_DIRECTORY);

        // 判断目录是否存在
        if (!memoryFileDir.exists()) {
            memoryFileDir.mkdirs();
        }

        // The same convertDate2Str value serves as "today" when reading, so a file becomes
        // uploadable once the date string changes.
        File memoryFile = new File(memoryFileDir, DateTimeUtils.convertDate2Str(System.currentTimeMillis()));
        try {
            if (!memoryFile.exists()) {
                memoryFile.createNewFile();
            }
        } catch (IOException e) {
        }
        return memoryFile;
    }

    private class FlushThread extends Thread {

        @Override
        public void run() {
            saveMemoryInfoToFile();
        }
    }

    public synchronized void deleteMemoryFile() {
        // 删除今天之前的内存信息文件
        final String today = DateTimeUtils.convertDate2Str(System.currentTimeMillis());
        // list() is used only for its side effect: accept deletes each non-today entry and returns
        // false, so the returned array is empty and discarded.
        FileUtils.getTempDataPath(MEMORY_DIRECTORY).list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (!TextUtils.equals(filename, today)) {
                    new File(dir, filename).delete();
                }
                return false;
            }
        });
    }

    /**
     * With more than one entry at least one cannot be today's, so the answer is true. A single
     * entry counts only if it is not today's file: {today} gives false, {today, older} gives true.
     */
    public boolean existUploadData() {
        File directory = FileUtils.getTempDataPath(MEMORY_DIRECTORY);
        String[] memoryFiles = directory.list();
        if (directory.exists() && memoryFiles != null && memoryFiles.length != 0) {
            if (memoryFiles.length > 1) {
                return true;
            }
            return !TextUtils.equals(memoryFiles[0], DateTimeUtils.convertDate2Str(System.currentTimeMillis()));
        }
        return false;
    }
}
