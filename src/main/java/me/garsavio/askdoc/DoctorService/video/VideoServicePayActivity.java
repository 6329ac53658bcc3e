/*
 * Payment screen for a doctor video consultation, run in one of the modes held in mType:
 * appointment, direct, or any other value treated as plain video. On creation it fetches pricing
 * and balance. Once that arrives it logs in to the video SDK, loads the doctor's bookable hours
 * and renders price, duration and cost. Plus and minus touches step the duration, and the start
 * button creates an order paid from the balance and then pays it in payByBalance. Returning from
 * recharge refetches only the balance, and a local ACTION_VIDEO_REFER broadcast closes the screen.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceTimesFragment;
import me.garsavio.askdoc.DoctorService.PhoneService.TimeAdjustTouchListener;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.PhoneHour;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;
import me.garsavio.payment.activity.RechargeInputAmountActivity;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.operations.CreateOrderOperation;

/**
 * 视频咨询服务的支付界面
 */
@LoginRequired
@ContentView(idStr = "activity_video_service_pay")
public class VideoServicePayActivity extends CYSupportNetworkActivity {

    /**
     * Values for mType. Any value other than TYPE_APPOINT and TYPE_DIRECT takes the plain video
     * branch everywhere below, since TYPE_VIDEO itself is never compared.
     */
    public static final String TYPE_APPOINT = "appoint";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_DIRECT = "direct";

    /**
     * Local broadcast action that closes this screen through VideoReferReceiver.
     */
    public static final String ACTION_VIDEO_REFER = "action_video_refer";

    /**
     * Message code posted 15 seconds after a successful direct payment. When handled, it dismisses
     * the dialog and reports the doctor as unreachable.
     */
    public static final int CHECK_TIME = 97;
    /**
     * Upper bound in minutes for mTimeLength, enforced by incUpdate.
     */
    public static final int MAX_TIME = 30;

    @ViewBinding(idStr = "video_service_pay_textview_doctor_name")
    protected TextView mDoctorName;
    @ViewBinding(idStr = "video_service_pay_imageview_portrait")
    protected WebImageView mPortrait;
    @ViewBinding(idStr = "video_service_pay_textview_price")
    protected TextView mPrice;
    @ViewBinding(idStr = "video_service_pay_textview_min_minutes")
    protected TextView mMinMinutes;
    @ViewBinding(idStr = "video_service_pay_textview_appoint")
    protected TextView mAppointTime;
    @ViewBinding(idStr = "video_service_pay_textview_time")
    protected TextView mTime;
    @ViewBinding(idStr = "video_service_pay_layout_appoint")
    protected View mAppointLayout;
    @ViewBinding(idStr = "video_service_pay_textview_time_length")
    protected TextView mTimeLengthView;
    @ViewBinding(idStr = "video_service_pay_textview_total_cost")
    protected TextView mTotalCost;
    @ViewBinding(idStr = "video_service_pay_textview_balance")
    protected TextView mBalance;
    @ViewBinding(idStr = "video_service_pay_textview_balance_lack")
    protected TextView mBalanceLack;
    @ViewBinding(idStr = "video_service_pay_instruction")
    protected TextView mPayInfoTv;
    @ViewBinding(idStr = "video_service_pay_button_start")
    protected Button mStartButton;
    @ViewBinding(idStr = "video_service_pay_imageview_time_dec")
    protected View mMinusBtn;
    @ViewBinding(idStr = "video_service_pay_imageview_time_inc")
    protected View mAddBtn;

    @IntentArgs(key = "z4")
    protected String mType;

    @IntentArgs(key = "z13")
    protected ClinicDoctorDetail mDoctorDetail;

    private OrderInfo mOrderInfo;
    private VideoServicePaymentInfo mPaymentInfo;

    private boolean mPaySuccess;

    /**
     * Bookable hours from VideoHourRequest. This stays null when the fetch fails or returns no
     * hours, and while it is null the time chooser does nothing.
     */
    private ArrayList<PhoneHour> mInquiryHours;
    /**
     * Chosen call length in minutes. renderDoctorView raises it to the minimum, and the step
     * handlers move it one minute at a time toward minMinutes or MAX_TIME.
     */
    private int mTimeLength;

    /**
     * Price times mTimeLength, recomputed by updateCostView. The recharge shortfall is also
     * derived from it.
     */
    private int mCost;
    private Handler mHandler;
    private ProgressDialogFragment mDialog;

    /**
     * Registered in onContinueCreate and unregistered in onDestroy.
     */
    private VideoReferReceiver mVideoReferReciver;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        if (TYPE_APPOINT.equals(mType)) {
            setTitle("预约视频");
        } else {
            setTitle("视频咨询");
        }

        // SDK initialization failures are printed and swallowed, so the screen still opens.
        try {
            JfVideoManager.init(getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Only appointment mode shows the time picker and its instruction text.
        if (TYPE_APPOINT.equals(mType)) {
            mAppointTime.setVisibility(View.VISIBLE);
            mAppointLayout.setVisibility(View.VISIBLE);
            mPayInfoTv.setText(getString(AppResourceIds.StringRes2.video_service_pay_airport_instruction));
            mStartButton.setText("确定预约");
        } else {
            mAppointLayout.setVisibility(View.GONE);
            mAppointTime.setVisibility(View.GONE);
            mStartButton.setText("开始视频");
        }

        mVideoReferReciver = new VideoReferReceiver();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mVideoReferReciver, new IntentFilter(ACTION_VIDEO_REFER));

        // Full fetch: when pricing arrives it also logs in to the video SDK and loads the bookable
        // hours.
        getPaymentInfo(false);
        // initHandler must run before initAddMinusLongClick, which hands mHandler to both touch
        // listeners. Swapping the two calls would hand them null.
        initHandler();
        initAddMinusLongClick();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes 1 and 2 are literal values that step the duration up and down.
                switch (msg.what) {
                    case 1:
                        incUpdate();
                        break;
                    case 2:
                        decUpdate();
                        break;
                    case CHECK_TIME:
                        directDialog(false);
                        showToast("医生未登录或者手机不在身边");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initAddMinusLongClick() {
        // Each button gets its own listener instance, and both are given the same handler.
        TimeAdjustTouchListener minusTouchListener = new TimeAdjustTouchListener(mHandler);
        mMinusBtn.setOnTouchListener(minusTouchListener);
        TimeAdjustTouchListener addTouchListener = new TimeAdjustTouchListener(mHandler);
        mAddBtn.setOnTouchListener(addTouchListener);
    }

    /**
     * onlyBalance is true after a recharge. It rerenders with the new balance but skips the SDK
     * login and the hours fetch.
     */
    protected void getPaymentInfo(final boolean onlyBalance) {
        // Without doctor details no request is sent and nothing is rendered.
        if (mDoctorDetail == null) {
            return;
        }

        String info = VideoServicePaymentOperation.buildInfo(TYPE_DIRECT.equals(mType), mDoctorDetail.mDoctorId);
        VideoServicePaymentOperation op = new VideoServicePaymentOperation("video", info, new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing result is passed to the failure handler instead of being cast.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                mPaymentInfo = (VideoServicePaymentInfo) result.getData();
                if (!onlyBalance) {
                    loginJF(mPaymentInfo);
                    getVideoHour();
                }

                // Rendering runs in both modes. A user-chosen length above the minimum survives
                // the refresh.
                renderDoctorView();
            }
        });

        getScheduler().sendBlockOperation(this, op);
    }

    private void loginJF(VideoServicePaymentInfo info) {
        if (info == null) {
            return;
        }
        // Credentials are stored on the user and sent to the SDK only when both the fake name and
        // the token are non-empty.
        if (TextUtils.isEmpty(info.fakeName) || TextUtils.isEmpty(info.videoToken)) {
            return;
        } else {
            User.getUser(this).setJFUserName(info.fakeName);
            User.getUser(this).setJFPasswd(info.videoToken);
            JfVideoManager.authentication(info.videoToken, info.fakeName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 881 is the request code used when opening recharge. Any result code triggers the balance
        // refresh, including a cancel.
        if (requestCode == 881) {
            getPaymentInfo(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void getVideoHour() {
        getScheduler().sendBlockOperation(this, new VideoHourRequest(new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                VideoHourInfo data = (VideoHourInfo) result.getData();
                // An empty hour list counts as a failure and leaves mInquiryHours unchanged.
                if (data.inquiryHours == null || data.inquiryHours.size() <= 0) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                mInquiryHours = data.inquiryHours;
            }
        }, mDoctorDetail.mDoctorId), null);
    }

    protected void renderDoctorView() {
        if (mDoctorDetail != null) {
            mDoctorName.setText(mDoctorDetail.mDoctorName);
            mPortrait.setImageURL(mDoctorDetail.mAvatar, this);
        }

        if (mPaymentInfo != null) {
            mPrice.setText(String.format("%d元/分钟", mPaymentInfo.price));
            mMinMinutes.setText(String.format("最低预约%d分钟", mPaymentInfo.minMinutes));
            // Clamps up to the minimum. Starting from 0 with minMinutes 5 gives 5, while an
            // earlier choice of 8 stays 8.
            mTimeLength = mTimeLength <= mPaymentInfo.minMinutes ?
                    mPaymentInfo.minMinutes : mTimeLength;
            // Balance is fractional, so it is shown with two decimals, while price and cost are
            // whole numbers.
            mBalance.setText(String.format("%.2f元", mPaymentInfo.balance));
            updateCostView();
        }
    }

    @ClickResponder(idStr = "video_service_pay_textview_recharge")
    protected void onRechargeTvClick(View v) {
        // Recharge opens only when a network is available, and its result comes back to
        // onActivityResult under code 881.
        if (NetworkUtils.getNetworkState(getApplicationContext())) {
            Intent intent = NV.buildIntent(this, RechargeInputAmountActivity.class);
            // Shortfall rounded up to int. For example, cost 50 with balance 12.5 gives 38. Only a
            // positive amount is passed as "hp18".
            int amount = mPaymentInfo == null ? 0 : (int) Math.ceil(mCost - mPaymentInfo.balance);
            if (amount > 0)
                intent.putExtra("hp18", amount);
            startActivityForResult(intent, 881);
        } else {
            showToast(AppResourceIds.StringRes2.network_not_available);
        }

    }

    private void updateCostView() {
        if (mPaymentInfo == null) {
            return;
        }

        mTimeLengthView.setText(String.format("%d分钟", mTimeLength));
        // Example: price 3 for 10 minutes gives 30. With a balance of 25.5, the lack text shows
        // 4.50 and the start button is disabled.
        mCost = mPaymentInfo.price * mTimeLength;
        mTotalCost.setText(String.format("共需%d元", mCost));
        // A cost equal to the balance counts as enough.
        if (mCost > mPaymentInfo.balance) {
            mBalanceLack.setText(String.format("还需%.2f元", mCost - mPaymentInfo.balance));
            mBalanceLack.setVisibility(View.VISIBLE);
            mStartButton.setEnabled(false);
        } else {
            mBalanceLack.setVisibility(View.GONE);
            mStartButton.setEnabled(true);
        }
    }

    private void decUpdate() {
        if (mPaymentInfo != null) {
            // Decrements only while above the minimum, so a decrement never takes the length below
            // minMinutes. With no payment info it does nothing.
            if (mPaymentInfo.minMinutes < mTimeLength) {
                mTimeLength--;
                updateCostView();
            } else {
                showToast(String.format("最低预约%d分钟",
                        mPaymentInfo.minMinutes));
            }
        }

    }

    private void incUpdate() {
        // There is no payment-info check here. updateCostView returns early without it, so the
        // length can rise before pricing has loaded.
        if (MAX_TIME > mTimeLength) {
            mTimeLength++;
            updateCostView();
        } else {
            showToast(String.format("最多预约%d分钟", MAX_TIME));
        }
    }

    @ClickResponder(idStr = "video_service_pay_textview_choose_time")
    protected void onAppointTimeSelectClick(View v) {
        // Ignored until the hours have loaded successfully.
        if (mInquiryHours != null) {
            showHourChooseDialog();
        }
    }

    protected void showHourChooseDialog() {
        PhoneServiceTimesFragment dialog = new PhoneServiceTimesFragment();
        dialog.setOnTimeSelectedListener(new PhoneServiceTimesFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(PhoneHour hour, PhoneHour.PhoneAskTime time) {
                mTime.setText(hour.getDateStr() + " " + hour.getWeekday() + " "
                        + time.getTime());
                // The tag holds date and time for the order request, kept apart from the displayed
                // text, which adds the weekday.
                mTime.setTag(hour.getDate() + " " + time.getTime());
            }
        });
        dialog.setOnlineTimes(mInquiryHours);
        this.showDialog(dialog, PhoneServiceTimesFragment.class.getName());
    }

    @ClickResponder(idStr = "video_service_pay_button_start")
    protected void onStartBtnClick(View v) {
        if (NetworkUtils.getNetworkState(getApplicationContext())) {
            if (TYPE_APPOINT.equals(mType)) {
                // Appointment mode sets a boolean preference to true before ordering.
                PreferenceUtils.setTo(getApplicationContext(), "JFVideoUtility", "jf_strategy_key", true);
            }
            createOrder();
        } else {
            showToast(AppResourceIds.StringRes2.network_not_available);
        }
    }

    private void createOrder() {
        VideoServiceOrderParam param = new VideoServiceOrderParam();
        if (TYPE_APPOINT.equals(mType)) {
            // The tag is set only by showHourChooseDialog. Without a pick it is null, and the
            // order is not sent.
            param.appointTime = (String) mTime.getTag();
            if (TextUtils.isEmpty(param.appointTime)) {
                directDialog(false);
                showToast("请输入预约时间");
                return;
            }
        }
        param.doctorId = mDoctorDetail.mDoctorId;
        param.isDirect = TYPE_DIRECT.equals(mType);
        param.duration = mTimeLength;

        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                mOrderInfo = (OrderInfo) result.getData();
                if (mOrderInfo != null) {
                    payByBalance(mOrderInfo.orderId);
                } else {
                    directDialog(false);
                    operationExecutedFailed(operation, null);
                }
            }
        };

        // The dialog is shown before sending and stays up until payByBalance or a failure branch
        // dismisses it.
        CreateOrderOperation op = new CreateOrderOperation("video", "balance", param.toJSONObject().toString(), callback);
        directDialog(true);
        getScheduler().sendBlockOperation(this, op, null);
    }

    private void payByBalance(final String orderId) {
        // An order id of "-1" means the order was not placed, and the message shown depends on the
        // mode.
        if ("-1".equals(orderId)) {
            directDialog(false);
            showToast(TYPE_APPOINT.equals(mType) ? "您预约的时间已被占用，请选择其他时段" : "你预约的医生已离线或正在与其他患者沟通");
            return;
        }
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    directDialog(false);
                    operationExecutedFailed(operation, null);
                    return;
                }
                VideoPaymentResult res = (VideoPaymentResult) result.getData();
                // Only a successful appointment leaves the screen, opening the service detail with
                // the returned service id.
                if (res.success) {
                    if (TYPE_APPOINT.equals(mType)) {
                        NV.o(VideoServicePayActivity.this, VideoServiceDetailActivity.class,
                                "z0", res.serviceId, "is_appoint", true);
                        directDialog(false);
                        finish();
                    } else if (TYPE_DIRECT.equals(mType)) {
                        // Direct mode keeps the dialog showing and disables start. Unless the
                        // broadcast closes the screen within 15 seconds, CHECK_TIME reports the
                        // doctor as unreachable.
                        mStartButton.setEnabled(false);
                        mHandler.sendEmptyMessageDelayed(CHECK_TIME, 15 * 1000);
                    } else {
                        directDialog(false);
                    }
                } else {
                    directDialog(false);
                    operationExecutedFailed(operation, null);
                }
            }
        };

        BalancePaymentOperation op = new BalancePaymentOperation(orderId, callback);
        getScheduler().sendBlockOperation(this, op, null);
    }

    @Override
    protected void onDestroy() {
        try {
            // Removing the pending CHECK_TIME keeps it from firing after destruction. Cleanup
            // errors are printed, so super.onDestroy still runs.
            mHandler.removeMessages(CHECK_TIME);
            mHandler=null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mVideoReferReciver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void directDialog(boolean show) {
        // Created lazily once and reused for every show and dismiss.
        if (mDialog == null) {
            mDialog = new ProgressDialogFragment().setTitle(getString(AppResourceIds.StringRes2.submitting));
        }
        // Exceptions from showing or dismissing are printed rather than thrown.
        try {
            if (show)
                mDialog.show(getSupportFragmentManager(), "direct_dialog");
            else
                mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered through LocalBroadcastManager, so it receives only broadcasts sent within this
     * app.
     */
    class VideoReferReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_VIDEO_REFER.equals(intent.getAction())) {
                VideoServicePayActivity.this.finish();
            }
        }
    }
}
