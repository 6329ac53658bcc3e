/*
 * Screen shown while a phone consultation is pending. It shows the signed-in user's name and
 * avatar and the contact number from locally cached daily data, and it switches the header text
 * when mIsCalling is set. The service id and that flag are written into the protected fields by
 * the generated processor. A call-state listener registered at creation finishes the screen once a
 * call that rang returns to idle. finish sends a local broadcast and navigates to a my-service
 * action with tab index 0. checkPhoneServiceStatus fetches the service detail at most once per
 * three seconds and opens the detail page when the service is over.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;

@LoginRequired
public class PhoneServiceWaitingActivity extends CYSupportNetworkActivity {

    private TextView mUserIdView, mTvPhoneNum, mTvHeader;
    private WebImageView mImageView;
    /**
     * Filled from the extra keyed "h14". It is protected so the processor class in this package
     * can assign it.
     */
    @IntentArgs(key = "h14")
    protected String mServiceId;
    @IntentArgs(key = "Arg.ARG_PHONE_WAITING_CALLING")
    protected boolean mIsCalling = false;

    /**
     * Set when the phone rings and cleared after the call returns to idle; an idle state with no
     * preceding ring does nothing.
     */
    private boolean isComingCall = false;
    /**
     * Wall-clock time in milliseconds of the last status request sent; 0 means none has been sent
     * yet.
     */
    private long mLastTime = 0;
    private CallStateListener mCallStateListener;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutRes2.activity_phone_service_waiting);
        setTitle(getString(AppResourceIds.StringRes2.phone_waiting_page_title));
        mUserIdView = (TextView) findViewById(AppResourceIds.IdRes2.phone_service_waiting_tv_user_id);
        mImageView = (WebImageView) findViewById(AppResourceIds.IdRes2.phone_service_waiting_iv_doc_avatar);
        mTvPhoneNum = (TextView) findViewById(AppResourceIds.IdRes2.phone_service_waiting_tv_phone_num);
        mTvHeader = (TextView) findViewById(AppResourceIds.IdRes2.phone_service_waiting_tv_header);
        // The nickname takes priority, and the username is used when the nickname is empty.
        String userId = User.getUser(getApplicationContext()).getNickname();
        if (TextUtils.isEmpty(userId))
            userId = User.getUser(getApplicationContext()).getUsername();
        mUserIdView.setText(userId);

        String avatarUrl = User.getUser(getApplicationContext()).getPortraitUrl();
        if (!TextUtils.isEmpty(avatarUrl))
            mImageView.setImageURL(avatarUrl, this);

        // Registered here and unregistered in onDestroy; mCallStateListener keeps the reference
        // that unregistering needs.
        createPhoneListener();

        DailyRequestData homePageData = DailyRequestManager.getInstance().getLocalData();
        if (homePageData != null)
        {
            String phoneNum = homePageData.getContactNumber();
            if (!TextUtils.isEmpty(phoneNum))
                mTvPhoneNum.setText(phoneNum);
        }

        // Without the flag, the header keeps the text from the layout.
        if (mIsCalling)
        {
            mTvHeader.setText(getString(AppResourceIds.StringRes2.phone_waiting_calling_header));
        }
    }

    /**
     * Sends a blocking detail request unless the last one went out less than 3000 ms ago. For
     * example, calls 2.5 s apart send one request, while calls 3 s apart send two. A skipped call
     * is dropped, not delayed. When a successful reply marks the service as over, the detail
     * activity is opened with the service id under "h18".
     */
    private void checkPhoneServiceStatus() {
        ToastFailureCallback callback = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                PhoneServiceDetail detail = (PhoneServiceDetail) result.getData();
                if (detail.isServiceOver()) {
                    NV.o(PhoneServiceWaitingActivity.this, PhoneServiceDetailActivity.class, "h18", mServiceId);
                }
            }
        };
        PhoneServiceDetailOperation operation = new PhoneServiceDetailOperation(mServiceId, true, callback);
        // mLastTime changes only when a request is actually sent, so the three-second window is
        // counted from the last real send.
        if (mLastTime == 0 || System.currentTimeMillis() - mLastTime >= 3000) {
            getScheduler().sendBlockOperation(this, operation, null);
            mLastTime = System.currentTimeMillis();
        }

    }

    private void createPhoneListener() {
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        CallStateListener callStateListener = new CallStateListener();
        mCallStateListener = callStateListener;
        mTelephonyManager.listen(callStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Finishing requires a ring first. An outgoing call goes idle, off-hook, then idle
            // again without ringing, so it leaves the screen open.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 电话挂断时
                    if (isComingCall) {
                        // This finish call also runs the overridden finish, which sends the
                        // broadcast and navigates.
                        finish();
                        isComingCall = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 来电接通或播出时
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 来电话响时
                    isComingCall = true;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing LISTEN_NONE stops callbacks to the listener, an inner class that references this
        // activity.
        if (mCallStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(mCallStateListener, PhoneStateListener.LISTEN_NONE);
            mCallStateListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The broadcast goes out before navigating and before super.finish, on every finish,
        // including the one from the call-state path.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_CHOOSE_CURRENT_SERVICE"));
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
        super.finish();
    }
}
