package me.garsavio.GarsavioDoctor.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.garsavio.model.data.usercenter.MessageInfo;
import me.garsavio.model.utils.UrlIntents;

public class MessageUtils {

	/**
	 * Buckets by local midnight. Times from today's midnight on, including future times, get the
	 * first label. The previous 86,400,000 ms (24 h) get the second. Older times in the same
	 * calendar year format as "MM-dd", for example 03-15; earlier years as "yyyy-MM-dd".
	 */
	public static String getShowTimeStr(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		Calendar todayCal = Calendar.getInstance();
		todayCal.set(Calendar.HOUR_OF_DAY, 0);
		todayCal.set(Calendar.SECOND, 0);
		todayCal.set(Calendar.MINUTE, 0);
		todayCal.set(Calendar.MILLISECOND, 0);

		long todayTime = todayCal.getTimeInMillis();
		long yesterdayTime = todayTime - 86400000L;

		if (time >= todayTime) {
			return "今天";
		} else if (time >= yesterdayTime) {
			return "昨天";
		} else if (cal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			return sdf.format(cal.getTime());
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return sdf.format(cal.getTime());
		}
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" in the default time zone. Returns null on a ParseException;
	 * other exceptions are not caught.
	 */
	public static String getShowTimeStr(String time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = sdf.parse(time);
			return getShowTimeStr(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}


    /**
     * Does nothing without extraInfo, with an empty url, or when no intent resolves. A failing
     * startActivity is logged and swallowed.
     */
    public static void openUrlJump(Context context, MessageInfo info) {
        if (info.extraInfo != null && !TextUtils.isEmpty(info.extraInfo.url)) {
            Intent intent = UrlIntents.getIntentFromURL(context, info.extraInfo.url);
            if (intent != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception ex ) {
                    ex.printStackTrace();
                }

            }
        }
    }

}
