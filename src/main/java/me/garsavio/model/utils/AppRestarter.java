/*
 * Exits the app, or restarts it, by posting one task to the calling thread's message queue. On
 * restart the task first sets an alarm that opens either a home action or the caller's own
 * Activity class after a short delay. It then kills the whole process, and the alarm brings the
 * app back. On a plain exit it either kills the process or finishes the caller when the caller is
 * an Activity. Every public method funnels into the private four-flag exit.
 */
package me.garsavio.model.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

/**
 * {@link Activity} 重启、退出工具类，提供了常用的方法。
 *
 * <p/>
 * 使用示例：
 * <pre>
 * AppRestarter.exit(context, hardKill);
 * </pre>
 */
public final class AppRestarter {

    private AppRestarter() {

    }

    /**
     * 重启当前 {@link Activity} 对应的 {@link Activity} 子类，从而达到重启 {@link Activity} 的目的。
     * <p/>
     * <p/>
     * 注意：重启操作是通过关闭后，并在一秒钟（MI 2S 上为三秒）后再次打开，从而达到重启的目的。
     */
    public static void restart(final Context context) {
        restart(context, false);
    }

    /**
     * 重启当前 {@link Activity} 对应的 {@link Activity} 子类，从而达到重启 {@link Activity} 的目的。
     * <p/>
     * <p/>
     * 注意：重启操作是通过关闭后，并在一秒钟（MI 2S 上为三秒）后再次打开，从而达到重启的目的。
     */
    public static void restart(final Context context, final boolean backToHome) {
        // Process kill is forced on, so a restart never merely finishes the activity.
        exit(context, true, backToHome, true);
    }

    /**
     * 退出当前 {@link Activity}。
     */
    public static void exit(final Context context) {
        exit(context, true);
    }

    /**
     * 退出当前 {@link Activity}。
     *
     * @param needDestoryProcess 是否 {@code kill -9} 当前应用的整个进程。
     */
    public static void exit(final Context context, final boolean needDestoryProcess) {
        exit(context, false, false , needDestoryProcess);
    }

    private static void exit(final Context context, final boolean restart, final boolean backToHome, final boolean needDestoryProcess) {
        // Delay from now until the restart alarm fires: 3000 ms on one listed device model and
        // 1000 ms on all others. It is unused when not restarting.
        long delay = TextUtils.equals("MI 2S", Build.MODEL) ? 3000 : 1000;
        // A Handler made without a Looper uses the calling thread's Looper, so callers must be on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (restart) {
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Class selfClass = null;
                        Intent restartIntent = null;
                        if (backToHome) {
                            restartIntent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME");
                        } else {
                            // The relaunch target is the context's runtime class, so the context
                            // should itself be the Activity to relaunch.
                            selfClass = context.getClass();
                            restartIntent = new Intent(context, selfClass);
                        }

                        // NEW_TASK is required because the alarm starts the activity from outside
                        // any existing task.
                        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, restartIntent,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

                        // RTC counts wall-clock time and does not wake a sleeping device. The
                        // alarm outlives the process killed just below.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
                    }
                    if(needDestoryProcess) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            };
            handler.post(runnable);
    }
}
