/*
 * Static helpers that turn topic and step data into display values and that build or style card
 * views. The step converters parse numeric strings into ints for LineChartView, HistogramView and
 * SportLengthView items and return null on null or empty input. The time helpers parse timestamp
 * strings with SimpleDateFormat and fall back to fixed strings when parsing fails. Weather helpers
 * map an int type to a color, a background and an icon resource, and the text helpers swap
 * full-width punctuation for ASCII. No state is kept between calls, and each formatter object is
 * created per call.
 */
package me.garsavio.assistant.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.local.LocalDocumentsManager;
import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.assistant.topic.model.topic.TopicContentDetail;
import me.garsavio.assistant.topic.model.topic.TopicDetail;
import me.garsavio.assistant.widget.HistogramView;
import me.garsavio.assistant.widget.LineChartView;
import me.garsavio.assistant.widget.SportLengthView;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.app.GarsavioApp;

public class WidgetUtils {
    /**
     * Returns without touching the view when context is null; clearAnimation first stops any
     * running animation so the newly loaded one replaces it. A null view still throws.
     */
    public static void startAnimation(Context context, View view, int animationId) {
        if (context == null) {
            return;
        }
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(context, animationId));
    }

    /**
     * The manager's result wins; fallbackDocuments is returned only when it yields null, so an
     * empty array from the manager is passed through as is.
     */
    public static String[] getLocalDocuments(Context context, String key, String[] fallbackDocuments) {
        String[] localDocuments = LocalDocumentsManager.getInstance().getLocalDocuments(context, key);
        return localDocuments == null ? fallbackDocuments : localDocuments;
    }

    /**
     * Builds a detached label that the caller must add itself, and its parent must be a
     * LinearLayout because the params set below are LinearLayout.LayoutParams.
     */
    public static TextView getUserSelectedButton(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setBackgroundResource(AppResources.DrawableRes2.assistant_user_selected_button_bg);
        textView.setTextColor(context.getResources().getColor(AppResources.ColorRes2.text_white));
        textView.setTextSize(15.0f);
        // Together with setMaxEms(10), a single line and end ellipsizing,
        // long labels are cut to "…" instead of wrapping.
        textView.setGravity(Gravity.CENTER);
        textView.setMaxEms(10);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding((int) context.getResources().getDimension(AppResources.DimenRes.margin12),
                (int) context.getResources().getDimension(AppResources.DimenRes.margin12),
                (int) context.getResources().getDimension(AppResources.DimenRes.margin12),
                (int) context.getResources().getDimension(AppResources.DimenRes.margin12));
        // The margins below are raw pixels, while the
        // padding above comes from a dimension resource.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 40, 30);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Builds a new TalkDetail from five values read off talkDetail; the two lists go to the
     * setters exactly as the getters return them. A null argument throws NullPointerException.
     */
    public static TalkDetail cloneTalkDetail(TalkDetail talkDetail) {
        TalkDetail copy = new TalkDetail();
        copy.setmCurrentId(talkDetail.getmCurrentId());
        copy.setmRole(talkDetail.getmRole());
        copy.setmChildrenList(talkDetail.getmChildrenList());
        copy.setmContentDetailList(talkDetail.getmContentDetailList());
        copy.setContentDetailIndex(talkDetail.getContentDetailIndex());
        return copy;
    }

    /**
     * Reduces a full timestamp to hour and minute, so an input ending in 08:05:30 yields "08:05";
     * null or unparsable input gives an empty string, and the parse error is only printed.
     */
    public static String getFormatTime(String time) {
        String pattern;
        Date date = null;
        if (time == null) {
            return "";
        }
        try {
            // Parse and format both use the default time zone, so the time of day comes back
            // unchanged.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        pattern = "HH:mm";
        return new SimpleDateFormat(pattern).format(date);
    }

    public static ArrayList<LineChartView.DataPoint> getComparisonList(
            ArrayList<TopicContentDetail.DailyStepItem> items) {
        if (items == null ||
                items.size() <= 0) {
            return null;
        }
        ArrayList<LineChartView.DataPoint> points = new ArrayList<>();
        // Walks from the last item to the first, so points come out reversed and only index 0,
        // added last, gets a label; e.g. steps ["500","320.7"] give (null,320) then ("500步",500).
        // A non-numeric step throws NumberFormatException.
        for (int size = items.size() - 1; size >= 0; size--) {
            points.add(new LineChartView.DataPoint(size == 0 ?
                    items.get(size).mStep + "步" : null, (int) Double.parseDouble(items.get(size).mStep)));
        }
        return points;
    }

    /**
     * Returns {last item's time, first item's time}, matching the reversed order of
     * getComparisonList so the first label belongs to the first point; empty input gives two empty
     * strings.
     */
    public static String[] getComparisonTime(ArrayList<TopicContentDetail.DailyStepItem> items) {
        if (items == null ||
                items.size() <= 0) {
            return new String[]{"", ""};
        }
        return new String[]{getFormatTime(items.get(items.size() - 1).mTime),
                getFormatTime(items.get(0).mTime)};
    }

    public static ArrayList<HistogramView.HistogramNode> getWeeklyStepList(
            ArrayList<TopicContentDetail.WeeklyStepItem> items) {
        if (items == null ||
                items.size() <= 0) {
            return null;
        }
        // Keeps input order; each step string is parsed as a double then truncated, so "1999.9"
        // becomes 1999, and a non-numeric string throws NumberFormatException.
        ArrayList<HistogramView.HistogramNode> nodes = new ArrayList<>();
        Iterator<TopicContentDetail.WeeklyStepItem> it = items.iterator();
        while (it.hasNext()) {
            TopicContentDetail.WeeklyStepItem next = it.next();
            nodes.add(new HistogramView.HistogramNode(getWeeklyStepTime(next), (int)
                    Double.parseDouble(next.mStep)));
        }
        return nodes;
    }

    /**
     * Returns the two-digit day of month of mDate, read as "yy-MM-dd", so a date whose day is 7
     * gives "07"; a missing, empty or unparsable date gives "1".
     */
    public static String getWeeklyStepTime(TopicContentDetail.WeeklyStepItem weeklyStepItem) {
        if (weeklyStepItem == null || weeklyStepItem.mDate == null || weeklyStepItem
                .mDate.length() <= 0) {
            return "1";
        }
        try {
            Date date = new SimpleDateFormat("yy-MM-dd").parse(weeklyStepItem.mDate);
            return new SimpleDateFormat("dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "1";
        }
    }

    public static ArrayList<SportLengthView.BarItem> getSportLengthList(
            ArrayList<TopicContentDetail.SportLengthItem> items) {
        if (items == null ||
                items.size() <= 0) {
            return null;
        }
        // Same conversion as getWeeklyStepList: the label is mTimeName as is, and the value is
        // mTimeValue parsed and truncated toward zero.
        ArrayList<SportLengthView.BarItem> bars = new ArrayList<>();
        Iterator<TopicContentDetail.SportLengthItem> it = items.iterator();
        while (it.hasNext()) {
            TopicContentDetail.SportLengthItem next = it.next();
            bars.add(new SportLengthView.BarItem(next.mTimeName, (int)
                    Double.parseDouble(next.mTimeValue)));
        }
        return bars;
    }

    /**
     * Like getFormatTime, but it reads a two-digit year pattern and returns "00:00" instead of an
     * empty string for null, empty or unparsable input.
     */
    public static String formatHourAndMinuteTime(String time) {
        String formatted;
        try {
            if (time == null ||
                    time.length() <= 0) {
                formatted = "00:00";
            } else {
                formatted = new SimpleDateFormat("HH:mm").format(new SimpleDateFormat(
                        "yy-MM-dd HH:mm:ss").parse(time));
            }
            return formatted;
        } catch (ParseException e) {
            e.printStackTrace();
            return "00:00";
        }
    }

    /**
     * Treats num as minutes: hours are num/60 truncated and minutes are num%60, so 135 gives
     * "2小时15分钟" and 45 gives "0小时45分钟"; null gives "未知".
     */
    public static String getSleepDuration(Integer num) {
        if (num == null) {
            return "未知";
        }
        return ((((num.intValue() * 1.0d) / 60) >= 1 ? (int) ((num.intValue() * 1.0d) / 60) : 0) + "") + "小时" + ((int) ((num
                .intValue() * 1.0d) % 60)) + "分钟";
    }

    /**
     * Type 6 selects the smog color, 1 snow, 2 and 3 rain, and every other value, unknown ones
     * included, the sun color; getWeatherBackgroud keeps the same grouping.
     */
    public static int getWeatherTextColor(Context context, int weatherType) {
        if (weatherType != 6) {
            switch (weatherType) {
                case 1:
                    return context.getResources().getColor(AppResources.ColorRes2.weather_text_color_snow);
                case 2:
                case 3:
                    return context.getResources().getColor(AppResources.ColorRes2.weather_text_color_rain);
                default:
                    return context.getResources().getColor(AppResources.ColorRes2.weather_text_color_sun);
            }
        }
        return context.getResources().getColor(AppResources.ColorRes2.weather_text_color_smog);
    }

    /**
     * Applies one color to five TextViews found by id under view; each id must exist there and
     * belong to a TextView, or the call throws.
     */
    public static void setWeatherColor(Context context, View view, int weatherType) {
        ((TextView) view.findViewById(AppResources.IdRes2.weather_date)).setTextColor(getWeatherTextColor
                (context, weatherType));
        ((TextView) view.findViewById(AppResources.IdRes2.weather_city)).setTextColor(getWeatherTextColor
                (context, weatherType));
        ((TextView) view.findViewById(AppResources.IdRes2.weather_name)).setTextColor(getWeatherTextColor
                (context, weatherType));
        ((TextView) view.findViewById(AppResources.IdRes2.weather_air_quality_text)).setTextColor
                (getWeatherTextColor(context, weatherType));
        ((TextView) view.findViewById(AppResources.IdRes2.weather_pollution)).setTextColor
                (getWeatherTextColor(context, weatherType));
    }

    /**
     * Same grouping as getWeatherTextColor, but it returns a drawable resource id rather than a
     * resolved color.
     */
    public static int getWeatherBackgroud(int weatherType) {
        if (weatherType != 6) {
            switch (weatherType) {
                case 1:
                    return AppResources.DrawableRes2.weather_bg_for_snow;
                case 2:
                case 3:
                    return AppResources.DrawableRes2.weather_bg_for_rain;
                default:
                    return AppResources.DrawableRes2.weather_bg_for_sun;
            }
        }
        return AppResources.DrawableRes2.weather_bg_for_smog;
    }

    /**
     * Unlike the color and background helpers, 2 and 3 get separate icons, and 6 has no case of
     * its own, so it falls to the cloud icon like 4 and any unknown type. Resources come from the
     * application context, not from a caller's.
     */
    public static Drawable getWeatherIcon(int weatherType) {
        GarsavioApp.getInstance();
        Context appContext = GarsavioApp.getAppContext();
        switch (weatherType) {
            case 1:
                return appContext.getResources().getDrawable(AppResources.DrawableRes2.weather_type_snow);
            case 2:
                return appContext.getResources().getDrawable(AppResources.DrawableRes2
                        .weather_type_thundershower);
            case 3:
                return appContext.getResources().getDrawable(AppResources.DrawableRes2.weather_type_rain);
            case 4:
                return appContext.getResources().getDrawable(AppResources.DrawableRes2.weather_type_cloud);
            case 5:
                return appContext.getResources().getDrawable(AppResources.DrawableRes2.weather_type_fine);
            default:
                return appContext.getResources().getDrawable(AppResources.DrawableRes2.weather_type_cloud);
        }
    }

    /**
     * Formats the current moment in the default time zone and locale.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /**
     * Runs StringFilter first, then turns char 12288 into a plain space and shifts each char in
     * 65281–65374 down by 65248 into the printable ASCII range 33–126, so 65313 becomes 65, 'A'.
     * Other chars are left alone, and null text throws.
     */
    public static String ToDBC(String text) {
        char[] charArray = StringFilter(text).toCharArray();
        int i = 0;
        while (i < charArray.length) {
            if (charArray[i] == 12288) {
                charArray[i] = ' ';
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
            i++;
        }
        return new String(charArray);
    }

    /**
     * Swaps five full-width punctuation marks for ASCII ones, deletes 『 and 』, then trims. The
     * pattern is a fixed valid literal, and null text throws NullPointerException.
     */
    public static String StringFilter(String text) throws PatternSyntaxException {
        return Pattern.compile("[『』]").matcher(
                text.replaceAll("【", "[").replaceAll("】", "]")
                        .replaceAll("！", "!")
                        .replace("，", ",")
                        .replace("。", ".")
        ).replaceAll("").trim();
    }

    /**
     * Stacks bitmap2 on top of bitmap, and returns either one unchanged when the other is null.
     * The canvas takes bitmap2's width only, so a 100x40 bitmap2 and a 120x60 bitmap give a
     * 100x100 result, and bitmap's rightmost 20 pixels fall outside it.
     */
    public static Bitmap mergeBitmap(Bitmap bitmap, Bitmap bitmap2) {
        if (bitmap == null &&
                bitmap2 == null) {
            return null;
        }
        if (bitmap2 == null) {
            return bitmap;
        }
        if (bitmap == null) {
            return bitmap2;
        }
        Bitmap merged = Bitmap.createBitmap(bitmap2.getWidth(), bitmap.getHeight() +
                bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmap, 0.0f, bitmap2.getHeight(), null);
        return merged;
    }

    /**
     * Shows the topic's dialogue id in a toast; a null topicDetail throws.
     */
    public static void showIdForTest(Context context, TopicDetail topicDetail) {
        ToastManager.getInstance(context).showToast("话题id ：" + topicDetail
                .getmDialogueId());
    }
}
