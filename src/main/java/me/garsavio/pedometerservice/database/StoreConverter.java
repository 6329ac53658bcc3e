/*
 * Lists the dated step files kept in a hidden folder on external storage. Only files named for the
 * last few days are kept, and listing deletes the older ones. getFileNames first makes sure the
 * folder exists through createDirectory and getTempDataPath. It then lists the folder through
 * DateFileFilter, whose accept method both selects names and deletes out-of-range files.
 * readStepRecordFromFile only logs the names it gets back.
 */
package me.garsavio.pedometerservice.database;

import android.os.Environment;
import android.util.Pair;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.garsavio.pedometerservice.logging.LogUtil2;

/**
 * Convert old store to new store
 */
public class StoreConverter {
    /**
     * Days before today's midnight that set the cutoff for files the filter keeps.
     */
    private static final int TOTAL_FILE_NUM = 5;
    private static File createDirectory(String name) {
        File dir = getTempDataPath(name);
        showLogs("dir: " + dir.toString());
        boolean makeSuc = true;
        boolean deleteSuc = true;
        if (!dir.exists()) {
            makeSuc = dir.mkdirs();
        } else {
            // A plain file sitting on the folder's path is deleted and replaced by a folder; mkdir
            // is enough because the path existed, so its parent exists.
            if (!dir.isDirectory()) {
                // 删除文件,建立文件夹
                deleteSuc = dir.delete();
                makeSuc = dir.mkdir();
            }
        }
        // Failure is only logged; the caller still gets the File, and a later list() on it returns
        // null.
        if (!makeSuc || !deleteSuc) {
            showLogs("文件夹创建失败");
        }
        return dir;
    }

    public static String[] getFileNames() {
        String[] fileNames = createDirectory(".cypedometer" + File.separator + ".step").list(new DateFileFilter());
        // list returns null when the path is not a readable directory; the empty array keeps the
        // sort from failing.
        if(fileNames == null) {
            fileNames = new String[]{};
        }
        // yyyy-MM-dd names sort as text in date order, oldest first.
        Arrays.sort(fileNames);
        return fileNames;
    }

    public static class DateFileFilter implements FilenameFilter {
        private final long mStartTime;

        public DateFileFilter() {
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.HOUR_OF_DAY, 0);
            startTime.set(Calendar.MINUTE, 0);
            startTime.set(Calendar.SECOND, 0);
            startTime.set(Calendar.MILLISECOND, 0);
            // Calendar is lenient by default, so a day below 1 rolls back into the previous month:
            // on the 2nd, day 2 - 5 = -3 becomes the date five days earlier.
            startTime.set(Calendar.DAY_OF_MONTH, startTime.get(Calendar.DAY_OF_MONTH) - TOTAL_FILE_NUM);
            mStartTime = startTime.getTimeInMillis();
        }

        @Override
        public boolean accept(File parentDir, String name) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date fileDate = dateFormat.parse(name);
                // The check is strictly greater, so a file named for exactly the cutoff day parses
                // to that day's midnight, equals mStartTime, and is deleted. A name that does not
                // parse as a date throws ParseException and is left on disk but not listed.
                if (fileDate.getTime() > mStartTime) {
                    return true;
                }
                else  {
                    File file = new File(parentDir, name);
                    if (!file.delete()) {
                        showLogs("删除失败");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static File getTempDataPath(String dir) {
        return new File(new File(Environment.getExternalStorageDirectory(), ".GarsavioDoctor"), dir);
    }

    public static List<Pair<String, Integer>> readStepRecordFromFile() {
        String[] fileNames = getFileNames();
        for (String fileName : fileNames) {
            showLogs("file: " + fileName);
        }
        return null;
    }

    private static void showLogs(String content) {
        LogUtil2.log(StoreConverter.class.getSimpleName(), content);
    }
}
