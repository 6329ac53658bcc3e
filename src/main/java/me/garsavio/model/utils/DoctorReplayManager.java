/*
 * Shows a dismissible reply banner at the top of one bound activity, through that activity's
 * WindowManager, as a single shared instance. Binding an activity tears down any old banner and
 * builds fresh layout params plus a Handler on the main looper. Callers set the problem id, doctor
 * name, service type and optional common data through chained setters, then call showToast or
 * hideToast. Those two only post OPERATION_SHOW or OPERATION_HIDE; the Handler builds, fills,
 * attaches and removes the view. Tapping the text opens a screen chosen by service type and sends
 * a local broadcast; the cancel icon only hides.
 */
package me.garsavio.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.model.AppConstants;

/**
 * 医生回复提示管理类
 */
@SuppressWarnings("deprecation")
public class DoctorReplayManager {
    public static final String TAG = "DoctorReplayManager";
    public static final String SEND_INTENT_CLASS = "SEND_INTENT_CLASS";
    public static final String SERVICE_TYPE = "SERVICE_TYPE";
    /**
     * Zero or below means showToast schedules no automatic hide.
     */
    private long mDuration = -1L;
    private Bundle mCommonData;
    private String mProblemId;
    private String mDoctorName;
    private String mDigestTitle = "";
    private String mServiceType = "";
    /**
     * When true, the banner's text and click action come from mCommonData instead of the doctor
     * name and the service-type routes.
     */
    private boolean mIsCommon = false;
    public boolean getIsCommon() {
        return mIsCommon;
    }

    public DoctorReplayManager setIsCommon(boolean mIsCommon) {
        this.mIsCommon = mIsCommon;
        return this;
    }

    public Bundle getCommonData() {
        return mCommonData;
    }

    public DoctorReplayManager setCommonData(Bundle mCommonData) {
        this.mCommonData = mCommonData;
        return this;
    }

    public String getDigestTitle() {
        return mDigestTitle;
    }

    public DoctorReplayManager setDigestTitle(String mDigestTitle) {
        this.mDigestTitle = mDigestTitle;
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public DoctorReplayManager setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public String getProblemId() {
        return mProblemId;
    }

    public DoctorReplayManager setProblemId(String problemId) {
        mProblemId = problemId;
        return this;
    }

    public String getDoctorName() {
        return mDoctorName;
    }

    public DoctorReplayManager setDoctorName(String doctorName) {
        mDoctorName = doctorName;
        return this;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public DoctorReplayManager setServiceType(String type) {
        mServiceType = type;
        return this;
    }

    /**
     * Every hide and destroy clears this. After a hide, even the same activity passed to
     * setActivity counts as new and is rebound.
     */
    private Activity mActivity;


    private DoctorReplayManager() {

    }

    public static final int OPERATION_SHOW = 100;
    public static final int OPERATION_HIDE = 101;

    public static final String PROBLEM_ID = "problem_id";

    private Handler mHandler;

    /**
     * Rebinding replaces the window manager, layout params and handler with ones for the new
     * activity. A null or already bound activity leaves everything as it was. This must run before
     * showToast or hideToast, which use the handler.
     */
    public DoctorReplayManager setActivity(Activity activity) {
        // An activity equal to the bound one is ignored. Repeated getInstance calls from the same
        // screen therefore keep the current handler and any pending hide.
        if (activity != null && activity != mActivity) {
            if (mHandler != null) {
                // Drops the old handler's queued show or hide messages so they cannot act on the
                // new binding.
                mHandler.removeCallbacksAndMessages(null);
            }
            // Removes any banner from the old activity's window before the fields are repointed.
            destroy(null, true);
            mActivity = activity;
            init();
            mHandler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            // The view is built lazily on the first show, and again after each
                            // hide, because destroy clears it.
                            case OPERATION_SHOW:
                                if (btn_floatView == null) {
                                    createFloatView();
                                }
                                if (mIsCommon) {
                                    setCommonContent();
                                } else {
                                    // With no doctor name the digest title is shown. Otherwise a
                                    // formatted resource string containing the name is shown.
                                    msgView.setText(TextUtils.isEmpty(mDoctorName) ? mDigestTitle : mActivity.getString(
                                            AppConstants.QQConstants.problem_doctor_replay_toast, mDoctorName));

                                }
                                // A parent means the view is already attached, so only its layout
                                // is refreshed instead of adding it a second time.
                                if (btn_floatView.getParent() != null) {
                                    wm.updateViewLayout(btn_floatView, params);
                                } else {
                                    wm.addView(btn_floatView, params);
                                }
                                break;
                            case OPERATION_HIDE:
                                destroy(null, true);
                                break;

                        }
                    } catch (Exception ex) {
                        // Any failure while showing or hiding is printed and swallowed, so it does
                        // not propagate out of the main looper.
                        ex.printStackTrace();
                    }
                }
            };
        }
        return this;
    }

    public void setCommonContent() {
        // The text changes only for the "live" type with data present. Otherwise the view keeps
        // whatever text it already had.
        if (mCommonData != null && "live".equals(mServiceType)) {
            // The resource default applies when the bundle holds no string under that key.
            String digestTitle = mCommonData.getString("hp12", mActivity.getString(AppConstants.QQConstants.common_tip));
            msgView.setText(digestTitle);
        }
    }

    private static DoctorReplayManager sInstance;

    /**
     * @param activity {@link Activity}，可为 {@code null}，此时不重新绑定 {@link Activity}。
     * @return manager
     * @see #setActivity(Activity)
     */
    public static DoctorReplayManager getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new DoctorReplayManager();
        }
        if (activity != null) {
            sInstance.setActivity(activity);
        }
        return sInstance;
    }

    private WindowManager wm;
    private TextView msgView;
    private FrameLayout btn_floatView;
    private LayoutParams params;

    private void init() {
        // The window manager is taken from the activity, so the TYPE_APPLICATION window below is
        // tied to that activity's window.
        wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        params = new LayoutParams();
        params.type = LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and focus stay with the activity, and touches outside the
        // banner reach it.
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // The banner sits 51 dp below the top edge, full width and only as tall as its content.
        params.y = DensityUtil.dip2px(mActivity, 51);
        params.gravity = Gravity.TOP;
    }

    public void showToast() {
        // Cancels a pending auto-hide from an earlier show first, so each show restarts the timer.
        // For example, a duration of 3000 hides the banner 3 s after the latest call. The handler
        // must exist, so setActivity has to have run.
        mHandler.removeMessages(OPERATION_HIDE);
        mHandler.sendEmptyMessage(OPERATION_SHOW);
        if (mDuration > 0) {
            mHandler.sendEmptyMessageDelayed(OPERATION_HIDE, mDuration);
        }
    }

    public void hideToast(String problemId, String serviceType) {
        hideToast(problemId, serviceType, false);
    }

    public void hideToast(String problemId, String serviceType, boolean fromNotify) {
        // Unless fromNotify is set, a hide applies only to the banner it was shown for. The
        // service types must match (two nulls count as equal), and problemId must be non-empty and
        // equal to mProblemId. For example, a hide for ("42","graph") against a banner for
        // ("42","live") is ignored.
        if (!fromNotify && (!TextUtils.equals(serviceType, mServiceType)
                || TextUtils.isEmpty(problemId) || !problemId.equals(mProblemId))) {
            return;
        }
        mHandler.removeMessages(OPERATION_HIDE);
        mHandler.sendEmptyMessage(OPERATION_HIDE);
    }

    private void createFloatView() {
        btn_floatView = new FrameLayout(mActivity);
        // Inflating with a null root drops the layout's own size attributes, so this wrapper
        // supplies full width and content height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        View content = LayoutInflater.from(mActivity).inflate(AppConstants.LayoutRes2.toast_doctor_replay, null);
        btn_floatView.addView(content, params);
        msgView = (TextView) btn_floatView.findViewById(AppConstants.IdRes2.doctor_replay_toast_tv_msg);
        ImageView cancel = (ImageView) btn_floatView.findViewById(AppConstants.IdRes2.cancel);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsCommon) {
                    setCommonClick();
                } else {
                    // Only these two types navigate. Any other type returns here, which leaves the
                    // banner up and sends no broadcast.
                    if ("graph".equals(mServiceType)) {
                        NV.o(mActivity,
                                "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", mProblemId);
                    } else if ("hospital_guide".equals(mServiceType)) {
                        NV.o(mActivity,
                                "me.garsavio.GarsavioIntent.ACTION_VIEW_HOSP_GUIDE", "f1", mProblemId, "f5", mDoctorName);
                    } else {
                        return;
                    }
                }
                // The hide and the broadcast run after either the common path or a matched type.
                mHandler.sendEmptyMessage(OPERATION_HIDE);
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED");
                // Class.toString() gives "class me.garsavio.model.utils.DoctorReplayManager".
                intent.putExtra(SEND_INTENT_CLASS, DoctorReplayManager.class.toString());
                intent.putExtra(PROBLEM_ID, mProblemId);
                intent.putExtra(SERVICE_TYPE, mServiceType);
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(OPERATION_HIDE);
            }
        });
        // Initial text; every non-common show replaces it.
        msgView.setText(mActivity.getString(
                AppConstants.QQConstants.abc_action_bar_home_description, mDoctorName));
    }

    public void setCommonClick() {
        if (mCommonData != null && "live".equals(mServiceType)) {
            String liveId = mCommonData.getString("ARG_LIVE_ROOM_ID", "");
            String lactureId = mCommonData.getString("ARG_LIVE_LECTURE_ID", "");
            // Navigation needs a room id. The lecture id is passed even when it is empty.
            if (!TextUtils.isEmpty(liveId)) {
                NV.o(mActivity,
                        "me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL", "ARG_LIVE_ROOM_ID", liveId, "ARG_LIVE_LECTURE_ID", lactureId);
            }
        }
    }

    public boolean isShow() {
        return btn_floatView != null && btn_floatView.getParent() != null;
    }

    /**
     * 传入的 {@code activity} 与当前绑定的不一致时不销毁；{@code ignoreActivity} 为 true 时不做此检查。
     */
    private void destroy(final Activity activity, boolean ignoreActivity) {
        // Teardown is skipped only when the check is on, an activity is bound, and it differs from
        // the one given. With nothing bound the teardown always runs.
        if (!ignoreActivity && mActivity != null && !(mActivity.equals(activity))) {
            return;
        }

        try {
            if (wm != null && btn_floatView != null) {
                // Removal is synchronous, so the view is detached before its reference is cleared
                // below.
                wm.removeViewImmediate(btn_floatView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Clearing these makes the next show rebuild the view. mHandler and params are kept.
        mActivity = null;
        wm = null;
        btn_floatView = null;
        msgView = null;
    }

    public void destroy(final Activity activity) {
        destroy(activity, false);
    }
}
