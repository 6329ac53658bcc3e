/*
 * Static logging helpers that write to logcat under fixed tags and, when the enable_file_log
 * boolean resource is true, append timestamped lines to log.txt in the temp log directory from
 * FileUtils. One file writer is shared by every file log call, which the class lock serializes.
 */
package me.garsavio.cyutil.os;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import me.garsavio.cyutil.R;
import me.garsavio.k.upload.FileUtils;

public class LogUtils2 {
	private static final String TAG = "LogUtils";
	public static void debug(final String msg) {
		Log.d(TAG, msg);
	}

	public static void logE(final String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * Opened lazily on the first file log in append mode and then reused, so earlier log.txt
	 * content is kept.
	 */
	private static FileWriter fileWriter;

	public static synchronized void fileLog(Context context, String msg) {
		if(context.getResources().getBoolean(R.bool.enable_file_log)) {
			FileUtils.getTempLogPath().mkdirs();
			try {
				if (fileWriter == null) {
					final String logFile = new File(FileUtils.getTempLogPath(), "log.txt").getPath();
					fileWriter = new FileWriter(logFile, true);
				}
				final SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				final String time = sdf.format(new Date());
				fileWriter.write(time);
				fileWriter.write("\t");
				fileWriter.write(msg);
				fileWriter.write("\n");
				// Flush each line so it reaches the file even though the writer stays open between
				// calls.
				fileWriter.flush();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void persistCrashLog(final Throwable ex) {

	}

	public static void persistDebugLog(final Object msg) {

	}

	public static void printStack() {
		// Logs every frame of the current call stack as a single info entry, with this method's
		// own frame first.
		final StringBuilder sb = new StringBuilder("");
		final Exception e = new Exception("");
		final StackTraceElement[] ste = e.getStackTrace();
		for (int i = 0; i < ste.length; ++i) {
			sb.append("\tat " + ste[i]);
		}
		Log.i("StackTrace", sb.toString());
	}

}
