/*
 * Records which headline news ids have been read on one day, keyed by a date string. A static
 * record holds that date and a set of ids. It is loaded lazily from the private file
 * "NewsStatusRecord" with Java serialization, and rewritten whole whenever markNewsRead changes
 * it. Both public methods compare the given date with the stored one as strings. An earlier date
 * counts as already read, and a later one starts a new day with an empty set. Callers must
 * therefore pass dates in the same fixed-width form that DateTimeUtils.getTodayYYYYMMDD returns.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

import me.garsavio.cyutil.os.DateTimeUtils;

/**
 * 保存头条流程中哪些新闻已阅读
 */
public class NewsReadStatus {

	private static NewsReadStatus sNewsStatusRecord = null;
	
	public String mDate;
	public HashSet<Integer> mReadNewsIds;

	public static boolean isNewsRead(Context context, int newsId, String date) {
		loadStatusRecord(context);
		
		// This is a plain string comparison, so it matches calendar order only when both dates
		// have the same fixed-width format.
		int result = date.compareTo(sNewsStatusRecord.mDate);
		if (result < 0) {
			// 昨天的新闻，假定一全都读！
			return true;
		} else if (result > 0) {
			// 新一天的新闻，假定一全都没读！
			sNewsStatusRecord.mDate = date;
			// The switch to the new day stays in memory only; it reaches the file the next time
			// markNewsRead saves.
			sNewsStatusRecord.mReadNewsIds.clear();
			return false;
		} else {
			// 今天的新闻，查看记录
			return sNewsStatusRecord.mReadNewsIds.contains(newsId);
		}
	}
	
	public static void markNewsRead(Context context, int newsId, String date) {
		loadStatusRecord(context);
		
		int result = date.compareTo(sNewsStatusRecord.mDate);
		if (result < 0) {
			// 昨天的新闻，不管！
		} else if (result > 0) {
			// 新一天的新闻，更新！
			sNewsStatusRecord.mDate = date;
			sNewsStatusRecord.mReadNewsIds.clear();
			sNewsStatusRecord.mReadNewsIds.add(newsId);
			// Example: if the stored set is {1, 2}, marking id 5 with a later date leaves the set
			// {5} under the new date and saves it.
			saveStatusRecord(context);
		} else {
			// 今天的新闻，查看记录
			if (!sNewsStatusRecord.mReadNewsIds.contains(newsId)) {
				sNewsStatusRecord.mReadNewsIds.add(newsId);
				saveStatusRecord(context);
			}
		}
	}

	/**
	 * The record is loaded once per process; later calls reuse the static record.
	 */
	private static void loadStatusRecord(Context context) {
		if (sNewsStatusRecord == null) {
			sNewsStatusRecord = new NewsReadStatus();
			boolean needReset = true;
			try {
				FileInputStream fin = context.openFileInput("NewsStatusRecord");
				try {
					ObjectInputStream oin = new ObjectInputStream(fin);
					sNewsStatusRecord.mDate = (String) oin.readObject();
					// An unchecked cast; a file with a different shape throws, which the catch
					// below handles, and the record then resets.
					sNewsStatusRecord.mReadNewsIds = (HashSet<Integer>) oin.readObject();
					oin.close();
				} finally {
					fin.close();
				}
				// The stored record is kept only when its date is today or later and its set was
				// read. A record from an earlier day, or a missing or unreadable file, resets the
				// record to today with an empty set.
				if (!TextUtils.isEmpty(sNewsStatusRecord.mDate)
						&& DateTimeUtils.getTodayYYYYMMDD().compareTo(sNewsStatusRecord.mDate) <= 0
						&& sNewsStatusRecord.mReadNewsIds != null) {
					needReset = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (needReset) {
				sNewsStatusRecord.mDate = DateTimeUtils.getTodayYYYYMMDD();
				sNewsStatusRecord.mReadNewsIds = new HashSet<Integer>();
			}
		}
	}
	
	private static void saveStatusRecord(Context context) {
		try {
			// MODE_PRIVATE replaces the file, so it holds only the latest date and set.
			FileOutputStream fout = context.openFileOutput("NewsStatusRecord", Context.MODE_PRIVATE);
			try {
				ObjectOutputStream oout = new ObjectOutputStream(fout);
				oout.writeObject(sNewsStatusRecord.mDate);
				oout.writeObject(sNewsStatusRecord.mReadNewsIds);
				oout.close();
			} finally {
				fout.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
