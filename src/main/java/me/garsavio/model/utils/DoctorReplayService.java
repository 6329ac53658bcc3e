/*
 * A started Service that shows the reply banner as a system-alert window from the application
 * context, so the banner is not tied to any activity. onCreate inflates the view, configures the
 * window and attaches it at once. Each start request reads the operation, duration, doctor and
 * problem extras, then posts SHOW or HIDE to a main-thread Handler. That Handler sets the text and
 * attaches or detaches the view. Tapping the text opens the problem screen in a new task and hides
 * the banner; the cancel icon only hides it.
 */
package me.garsavio.model.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.model.AppConstants;

public class DoctorReplayService extends Service {
    private long mDuration = -1;
    /**
     * Static, so the window manager and params are shared by every instance and replaced whenever
     * one is created.
     */
    static private WindowManager windowManager;
    static private WindowManager.LayoutParams params;
    private View btn_floatView;
    private String mDoctorName;
    private String mDoctorImage;
    private String mProblemId;
    private TextView msgView;
    public static final String OPERATION = "operation";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String DOCTOR_IMAGE = "doctor_image";
    public static final String PROBLEM_ID = "problem_id";
    public static final String LISTENER = "listener";
    public static final String DURATION = "duration";
    public static final int OPERATION_SHOW = 100;
    public static final int OPERATION_HIDE = 101;

    /**
     * Created while the service is being constructed, which happens on the main thread, so
     * messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case OPERATION_SHOW:
                        msgView.setText(getApplicationContext().getString(
                                AppConstants.QQConstants.problem_doctor_replay_toast, mDoctorName));
                        // A parent means the view is already attached, so only its layout is
                        // updated.
                        if (btn_floatView.getParent() != null) {
                            windowManager.updateViewLayout(btn_floatView, params);
                        } else {
                            windowManager.addView(btn_floatView, params);
                        }
                        break;
                    case OPERATION_HIDE:
                        // If the view is not attached the removal fails, and the catch below
                        // absorbs the error.
                        windowManager.removeViewImmediate(btn_floatView);
                        break;

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatView();
    }

    @Override
    public void onDestroy() {
        // Pending timed hides are dropped so none runs after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (isShow()) {
            windowManager.removeViewImmediate(btn_floatView);
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent, as when the system restarts the service, only hides the banner.
        if (intent == null) {
            mHandler.sendEmptyMessage(OPERATION_HIDE);
            return;
        }
        // A missing operation extra means show.
        int operator = intent.getIntExtra(OPERATION, OPERATION_SHOW);
        // Every start request overwrites these fields, hide requests included. A missing duration
        // becomes -1, which means no auto-hide.
        mDuration = intent.getLongExtra(DURATION, -1);
        mDoctorImage = intent.getStringExtra(DOCTOR_IMAGE);
        mDoctorName = intent.getStringExtra(DOCTOR_NAME);
        mProblemId = intent.getStringExtra(PROBLEM_ID);

        switch (operator) {
            case OPERATION_SHOW:
                mHandler.sendEmptyMessage(OPERATION_SHOW);
                // This clears only HIDE messages, so the SHOW just posted stays queued. The
                // earlier timer is cancelled and a new one starts; for example, 5000 hides the
                // banner 5 s after this request.
                mHandler.removeMessages(OPERATION_HIDE);
                if (mDuration > 0) {
                    mHandler.sendEmptyMessageDelayed(OPERATION_HIDE, mDuration);
                }
                break;
            case OPERATION_HIDE:
                mHandler.removeMessages(OPERATION_HIDE);
                mHandler.sendEmptyMessage(OPERATION_HIDE);
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    private boolean isShow() {
        return btn_floatView != null && btn_floatView.getParent() != null;
    }

    private void createFloatView() {
        btn_floatView = LayoutInflater.from(getApplicationContext()).inflate(
                AppConstants.LayoutRes2.toast_doctor_replay, null);
        msgView = (TextView) btn_floatView.findViewById(AppConstants.IdRes2.doctor_replay_toast_tv_msg);
        ImageView cancel = (ImageView) btn_floatView.findViewById(AppConstants.IdRes2.cancel);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK is needed because the screen is started from the application context
                // rather than an activity.
                NV.of(getApplicationContext(), Intent.FLAG_ACTIVITY_NEW_TASK,
                        "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", mProblemId);
                mHandler.sendEmptyMessage(OPERATION_HIDE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(OPERATION_HIDE);
            }
        });
        msgView.setText(getApplicationContext().getString(
                AppConstants.QQConstants.abc_action_bar_home_description, mDoctorName));
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();
        // A system-alert window can sit above other apps, and adding it needs the overlay
        // permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // With NOT_TOUCH_MODAL, touches outside the banner go to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = DensityUtil.dip2px(getApplicationContext(), 51);
        params.gravity = Gravity.TOP;
        // The view is attached at once, so the banner appears as soon as the service is created,
        // before the first start request sets its text.
        windowManager.addView(btn_floatView, params);
    }
}
