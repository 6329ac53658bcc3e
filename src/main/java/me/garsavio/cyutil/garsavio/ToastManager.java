/*
 * Shows toasts so that only one is on screen at a time, because each call cancels the previous
 * toast before showing a new one. Every overload ends in one of the two showToast methods that
 * build a Runnable. That Runnable runs at once on the main thread or is posted there from any
 * other thread, so the shared toast field is only touched on the main thread.
 */
package me.garsavio.cyutil.garsavio;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 全局toast：同一时间只显示一条，新消息替换旧消息。可在任意线程调用。
 */
public class ToastManager {

    /**
     * Created by the first getInstance call; contexts passed to later calls are ignored.
     */
    private static ToastManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    private ToastManager(Context context) {
        // Keeps the application context, falling back to the given one when that is null, so the
        // singleton does not hold an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastManager(context);
        }
        return sInstance;
    }

    public void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId, int duration) {
        showToast(mContext.getString(resId), duration);
    }

    public void showToast(String message, int duration) {
        // Gravity -1 keeps the system's default toast position.
        showToast(message, duration, -1, 0, 0);
    }

    public void showToast(String message, int duration, int gravity) {
        showToast(message, duration, gravity, 0, 0);
    }

    /**
     * A toast with an icon (a drawable resource) left of the message.
     */
    public void showToast(final String message, final int duration, final int gravity, final int iconRes) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                TextView view = new TextView(mContext);
                view.setText(message);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(0xcc333333);
                // Padding is 12 dp in pixels, truncated: at density 2.0 that is 24 px, with a 12
                // px gap between icon and text.
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                view.setPadding(pad, pad, pad, pad);
                view.setCompoundDrawablePadding(pad / 2);
                // An iconRes of 0 leaves the text without an icon.
                view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                mToast = new Toast(mContext);
                mToast.setView(view);
                mToast.setDuration(duration);
                if (gravity >= 0) {
                    mToast.setGravity(gravity, 0, 0);
                }
                mToast.show();
            }
        };
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mHandler.post(show);
        }
    }

    /**
     * gravity below 0 keeps the default position.
     */
    public void showToast(final String message, final int duration, final int gravity,
                          final int xOffset, final int yOffset) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Cancelling first means a new message replaces the one still showing instead of
                // queueing behind it.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(mContext, message, duration);
                if (gravity >= 0) {
                    mToast.setGravity(gravity, xOffset, yOffset);
                }
                mToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mHandler.post(show);
        }
    }

    /**
     * 错误信息：长时间显示。
     */
    public void showErrorMsg(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Shows the message, or the default message when there is none.
     */
    public void showErrorMsg(String message, String defaultMessage) {
        // A null or empty message falls back to defaultMessage; if that is also empty nothing is
        // shown.
        showErrorMsg(TextUtils.isEmpty(message) ? defaultMessage : message);
    }

    public void showErrorMsg(int resId) {
        showErrorMsg(mContext.getString(resId));
    }
}
