/*
 * Groups static Android helpers: showing and hiding the soft keyboard, posting a notification or
 * launching its activity directly, converting dp and sp to pixels, sizing views from the screen
 * width, reading screen, status bar and button bar sizes, reading asset text, querying package
 * data and permissions, dispatching a URI string to a receiver, activity or service, comparing
 * dotted version strings and measuring a ListView. Several size helpers build on each other:
 * setViewHeight and measureListViewHeight rely on getScreenWidth, and getBottomStatusHeight
 * subtracts getScreenHeight from getDpi. Apart from constants, no state is kept between calls.
 */
package me.garsavio.cyutil.os;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.cyutil.R;

public class AppUtils {

    private static final String tag = "AppUtils";

    public static void hideSoftInput(Activity a) {
        if (a == null) {
            return;
        }
        // The keyboard can only be hidden through a window token, so this needs a focused view
        // that is attached to a window; otherwise the method quietly does nothing.
        View v = a.getCurrentFocus();
        if (v == null) {
            return;
        }
        IBinder binder = v.getWindowToken();
        if (binder == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftKeyBoard(Context ctx, View v) {
        if (ctx == null) {
            return;
        }
        // Focus is requested first because the input method shows its keyboard for the view that
        // has focus.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static final String IS_EXTERNAL_CALL = "is_external_call";
    public static final int REPLY_NOTIFICATION_ID = 49838139;
    public static final int VIDEO_APPOINT_REMIND_NOTI_ID = 889900337;

    public static void displayNotification(Context context, int notificationId, Intent lastIntent,
                                           String title, String content, JSONObject others) {
        displayNotificationWithTag(context, null, notificationId, lastIntent, title, content, others);
    }

    public static void displayNotificationWithTag(Context context, String tag, int notificationId, Intent lastIntent,
                                                  String title, String content, JSONObject others) {
        try {
            // getBoolean throws JSONException when the key is missing or is not a boolean; that is
            // caught below, and the method then posts the notification as usual.
            if (others != null && others.getBoolean(IS_EXTERNAL_CALL)) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP also removes any activities that sit above an
                // existing instance of the target.
                if (!(context instanceof Activity)) {
                    lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    lastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // In this case no notification is posted, and lastIntent is started at once.
                context.startActivity(lastIntent);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, every notification needs a channel, so the "push_message" channel
            // is created with high importance on first use and reused after that.
            NotificationChannel mChannel = mNotificationManager.getNotificationChannel("push_message");
            if (mChannel == null) {
                mChannel = new NotificationChannel("push_message", "推送通知",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            mBuilder = new NotificationCompat.Builder(context, "push_message");
            mBuilder.setChannelId("push_message");
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        mBuilder.setSmallIcon(R.drawable.notification).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        if (!TextUtils.isEmpty(content)) {
            // The ticker becomes "title: content" when content is present; otherwise it is just
            // the title.
            mBuilder.setTicker(String.format(Locale.CHINA, "%s: %s", title, content));
        } else {
            mBuilder.setTicker(title);
        }

        // Request code 0 and FLAG_UPDATE_CURRENT are used on every call, so an Intent that equals
        // an earlier one under Intent.filterEquals replaces that PendingIntent's extras rather
        // than creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentTitle(title).setContentText(content)
                .setContentIntent(contentIntent);

        // The system identifies a posted notification by the pair of tag and id, so a later call
        // with the same pair replaces that notification.
        if (TextUtils.isEmpty(tag)) {
            mNotificationManager.notify(notificationId, mBuilder.build());
        } else {
            mNotificationManager.notify(tag, notificationId, mBuilder.build());
        }
    }

    public static final int BANNER_DEFAULT_WIDTH = 320;
    public static final int BANNER_DEFAULT_HEIGHT = 90;

    public static int dpToPx(Context mContext, float dp){
        // The cast truncates, so at density 1.5, 15 dp gives 22.5 and becomes 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, mContext.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context mContext, float sp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, mContext.getResources().getDisplayMetrics());
    }

    public static void setViewHeight(Context mContext, View target, int designWidth, int designHeight) {
        // Zero design height is let through here, but getHeightWithWidth then returns 0, so the
        // view's height is set to 0.
        if (mContext == null || target == null || designWidth <= 0 || designHeight < 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = getHeightWithWidth(mContext, designWidth, designHeight);
        target.setLayoutParams(layoutParams);
    }

    public static int getHeightWithWidth(Context mContext, int designWidth, int designHeight) {
        if (designWidth <= 0 || designHeight <= 0) {
            return 0;
        }
        int screenWidth = getScreenWidth(mContext);
        // Integer arithmetic truncates; for example a 1080 px screen with a 320 by 90 design gives
        // 1080 * 90 / 320 = 303.
        return screenWidth * designHeight / designWidth;
    }

    //获取屏幕高度
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        // Below JELLY_BEAN_MR2 the display's own width is used; otherwise getRealSize reports the
        // full physical width, including any system bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
          return  mWindowManager.getDefaultDisplay().getWidth();
        } else {
            Point outSize = new Point();
            //noinspection deprecation
            mWindowManager.getDefaultDisplay().getRealSize(outSize);
            return outSize.x;
        }
    }

    /**
     * 获取屏幕原始尺寸高度【包含虚拟功能高度】
     */
    public static int getDpi(Context context) {
        // Despite its name, this returns the real display height in pixels (system button bar
        // included), or 0 when the reflective call fails.
        int dpi = 0;
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings({ "rawtypes", "unchecked" })
        Class c;
        try {
            // getRealMetrics is called through reflection, so any failure to find or invoke it
            // lands in the catch block and leaves dpi at 0.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
            Log.e(tag, "屏幕原始尺寸高度: " + dpi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 虚拟按键的高度
     */
    public static int getBottomStatusHeight(Context context) {
        int totalHeight = getDpi(context);
        int contentHeight = getScreenHeight(context);
        // The real height minus the usable display height gives the height of the on-screen button
        // bar; it is negative (for example 0 - 1920) when getDpi fails and returns 0.
        int softButtonsBarHeight = totalHeight - contentHeight;
        Log.e(tag, "虚拟按键的高度: " + softButtonsBarHeight);
        return softButtonsBarHeight;
    }

    /**
     * 获取标题栏高度
     */
    public static int getTitleHeight(Activity activity) {
        // The content view's top within the window is the space taken above the content, such as
        // the status bar and any title bar.
        return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context context)
    {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusHeight = -1;
        try {
            // Reads the status_bar_height dimension id from the platform's internal resource
            // class; any failure leaves the result at -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static String getAssetStr(Context ctx, String name, String encoding) {
        StringBuilder isr = new StringBuilder();
        InputStream in = null;
        try {
            in = ctx.getAssets().open(name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, encoding));
            String l = null;
            // readLine strips line terminators and the lines are joined with no separator, so
            // "a\nb" comes back as "ab".
            while ((l = reader.readLine()) != null) {
                isr.append(l);
            }
            reader.close();
            return isr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading the asset failed.
        return null;
    }

    public static String getAssetStr(Context ctx, String name) {
        return getAssetStr(ctx, name, "UTF-8");
    }

    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Checks whether the permission is granted to this app's own package.
        return pm.checkPermission(permission, context.getPackageName())
            == PackageManager.PERMISSION_GRANTED;
    }

    public static String getVersionName(Context ctx) {
        String result = "";
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过 URI scheme 启动
     */
    public static void sendIntent(Context context, String uri) {
        try {
            PackageManager pm = context.getPackageManager();
            // parseUri with flags 0 reads an intent-style URI; component and selector are then
            // cleared so the target is resolved only from the intent's action, data and
            // categories, and URI-grant flags are stripped so they are not passed on to that
            // target.
            Intent intent = Intent.parseUri(uri, 0);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            List<ResolveInfo> infos;

            // Targets are tried in order: broadcast receivers, then activities, then services, and
            // the first kind with any match is used.
            infos = pm.queryBroadcastReceivers(intent, 0);
            if (infos != null && infos.size() > 0) {
                addPackageNameIfNeed(context, intent, infos);
                context.sendBroadcast(intent);
                return;
            }

            infos = pm.queryIntentActivities(intent, 0);
            if (infos != null && infos.size() > 0) {
                addPackageNameIfNeed(context, intent, infos);
                // NEW_TASK is added because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }

            infos = pm.queryIntentServices(intent, 0);
            if (infos != null && infos.size() > 0) {
                addPackageNameIfNeed(context, intent, infos);
                context.startService(intent);
                return;
            }

            // When nothing matches, the raw string is opened as a plain ACTION_VIEW URI.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If any resolved component belongs to this app, the intent is limited to this package so that
     * only this app's component handles it; otherwise the intent stays open. Receivers and
     * activities report their package through activityInfo, and services through serviceInfo.
     */
    private static void addPackageNameIfNeed(Context context, Intent intent, List<ResolveInfo> infos) {
        String packageName = context.getPackageName();
        for (ResolveInfo info: infos) {
            if (info.activityInfo != null && TextUtils.equals(info.activityInfo.packageName, packageName)) {
                intent.setPackage(packageName);
                break;
            } else if (info.serviceInfo != null && TextUtils.equals(info.serviceInfo.packageName, packageName)) {
                intent.setPackage(packageName);
                break;
            }
        }
    }

    /**
     * 获取当前App的版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // The application context is used for the package lookup, and any exception leaves the
            // result as an empty string.
            context = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 根据两个版本号比较大小
     *
     * @param versionCurrent
     * @param versionCompare
     *    当前版本号 比较的版本号
     * @return versionCurrent=versionCompare=>0; versionCurrent>versionCompare=>1;
     *         versionCurrent<versionCompare=>-1;
     */
    public static int compareVersion(String versionCurrent, String versionCompare) {
        // The strings are split on dots and compared as integers one segment at a time, so "1.10"
        // vs "1.9" gives 10 - 9 = 1 and returns 1. A segment that is not a number makes
        // Integer.parseInt throw NumberFormatException to the caller.
        if (versionCurrent.equals(versionCompare)) {
            return 0;
        }
        int cp = 0;
        int i = 0;
        String arrayCurrent[] = versionCurrent.split("\\.");
        String arrayCompare[] = versionCompare.split("\\.");
        int index = Math.min(arrayCurrent.length, arrayCompare.length);
        for (i = 0; i < index; i++) {
            cp = Integer.parseInt(arrayCurrent[i]) - Integer.parseInt(arrayCompare[i]);
            if (cp != 0) {
                break;
            }
        }
        // When the shared segments are equal, extra zero segments do not count: "1.2" vs "1.2.0"
        // returns 0, while "1.2" vs "1.2.1" returns -1.
        if (0 == cp) {
            for (i = index; i < arrayCurrent.length; i++) {
                if (Integer.parseInt(arrayCurrent[i]) > 0) {
                    return 1;
                }
            }
            for (i = index; i < arrayCompare.length; i++) {
                if (Integer.parseInt(arrayCompare[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return cp > 0 ? 1 : -1;
        }
    }

    public static int getRecordAudioTime(long audioDuration) {
        int second;
        if (audioDuration <= 0) {
            return 0;
        }
        // Milliseconds are rounded to the nearest second, so 1499 gives 1 and 1500 gives 2.
        float fsecond = audioDuration/1000f;
        second = Math.round(fsecond);
        return second;
    }

    public static int measureListViewHeight(Context context, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int totalHeight = 0;

        // Each item gets at most the screen width minus 10 dp. A height spec of 0 is UNSPECIFIED,
        // so each item reports its full natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getScreenWidth(context) - dpToPx(context, 10f), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a new view for every position,
            // so the cost grows with the item count.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(widthSpec, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // dividers sit only between items
        totalHeight += listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);

        return totalHeight;
    }
}
