/*
 * Shows a text message in a view added straight to the activity's window, placed near the bottom.
 * The setters store the background, message and timings, and show() reads the message when it
 * builds the view. show() then schedules hide(), which fades the text out over the animation
 * duration and removes the view once that delay has passed. A show() call is ignored while the
 * view from an earlier call has not yet been removed.
 */
package me.garsavio.widget.toast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.widget.ResourceIds;

public class ToastManager {
    public static final String TAG = "ToastManager";
    /**
     * -1 means the value was never set. The Handler treats a negative delay as zero, so with the
     * default durations the fade and removal run at once.
     */
    private int mBackgroundId = -1;
    private String mMessage;
    private long mShowDuration = -1;
    private long mAnimationDuration = -1;
    private Activity mActivity;
    private FrameLayout btn_floatView;
    private Animation mAnimation;
    private TextView mTVMessage;

    private WindowManager wm;
    private WindowManager.LayoutParams params;

    public ToastManager(Activity activity) {
        this.mActivity = activity;
        init();
    }

    public ToastManager setBackgroundId(int id) {
        this.mBackgroundId = id;
        return this;
    }

    public ToastManager setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public ToastManager setShowDuration(long showDuration) {
        this.mShowDuration = showDuration;
        return this;
    }

    public ToastManager setAnimationDuration(long animationDuration) {
        this.mAnimationDuration = animationDuration;
        return this;
    }

    private void init() {
        if (mActivity != null) {
            // With a null activity, wm, params and mAnimation stay null, so show() and hide() can
            // only work when a non-null activity was passed in.
            wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            WindowManager.LayoutParams lp = params;
            // 设置Window type
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // 设置图片格式，效果为背景透明
            lp.format = PixelFormat.RGBA_8888;
            // 设置Window flag
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // The view spans the window width and, with BOTTOM gravity, y lifts it 100dp above the
            // bottom edge.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Converts 100dp into pixels for this screen's density.
            lp.y = DensityUtil.dip2px(mActivity.getApplicationContext(), 100);

            // 设置悬浮窗口位置
            lp.gravity = Gravity.BOTTOM;
            // Fades from fully opaque to fully transparent.
            mAnimation = new AlphaAnimation(1, 0);
        } else {
            Log.e(TAG, "ToastManager not init");
        }
    }

    /**
     * Wraps the inflated toast layout in a new FrameLayout each time, so mTVMessage always points
     * at the current view's text.
     */
    private void createFloatView() {
        btn_floatView = new FrameLayout(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        View toastView = LayoutInflater.from(mActivity).inflate(
                ResourceIds.Layout2.toast_show, null);
        btn_floatView.addView(toastView, params);
        mTVMessage = (TextView)btn_floatView.findViewById(ResourceIds.Id.toast_show_tv_msg);
        mTVMessage.setText(mMessage);
    }

    /**
     * A view counts as showing only after the window manager has attached it and given it a
     * parent.
     */
    private boolean isShow(){
        return btn_floatView != null && btn_floatView.getParent() != null;
    }

    public void show() {
        // btn_floatView is cleared only when hide() removes the view, so this check keeps a second
        // toast from stacking on one still on screen.
        if (btn_floatView == null) {
            createFloatView();
            mTVMessage.setText(mMessage);
            // A view that was just created has no parent, so this normally takes the addView
            // branch.
            if (isShow()) {
                wm.updateViewLayout(btn_floatView, params);
            } else {
                wm.addView(btn_floatView, params);
            }
            mTVMessage.setAnimation(null);
            Handler postHandler = new Handler(mActivity.getMainLooper());
            Runnable postRunnable = new Runnable() {

                @Override
                public void run() {
                    hide();
                }
            };
            // The toast stays fully visible for mShowDuration ms before the fade starts.
            postHandler.postDelayed(postRunnable, mShowDuration);
        }
    }

    public void hide() {
        // Math.max keeps the default -1 from becoming a negative animation duration.
        mAnimation.setDuration(Math.max(0, mAnimationDuration));
        mTVMessage.startAnimation(mAnimation);

        Handler postHandler = new Handler(mActivity.getMainLooper());
        Runnable postRunnable = new Runnable() {

            @Override
            public void run() {
                if (isShow()) {
                    wm.removeViewImmediate(btn_floatView);
                }
                // Cleared even when the view was not attached, so the next show() builds a fresh
                // view.
                btn_floatView = null;
            }
        };
        postHandler.postDelayed(postRunnable, mAnimationDuration);
    }
}
