/*
 * Hosts the VIP purchase screen. Once created, it hands mVipIntro, mViewFrom and mUsePhone to the
 * VipPayFragment44 in its layout and registers itself as that fragment's VipAccountCallback. The
 * fragment reports a completed purchase through vipAccountOpened, which shows a success dialog and
 * closes the screen. onNewIntent and onActivityResult pass results from outside payment flows
 * either to the fragment or straight to vipAccountOpened.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.cycommon.bean.VipIntro;
import me.garsavio.model.user.User;
import me.garsavio.imageviewer.AlertDialogFragment;

@ContentView(idStr = "activity_vip_pay")
public class VipPayActivity extends CYSupportNetworkActivity implements
		VipPayFragment44.VipAccountCallback {

    @IntentArgs(key = "vip1")
    protected VipIntro mVipIntro;

    @IntentArgs(key = "z4")
    protected int mViewFrom;

    @IntentArgs(key = "vip_use_phone")
    protected boolean mUsePhone;
  
    protected static final String DIALOG_SUBMITING = "submitting";
	private static final String PHONE_PAY_FAILD_DIALOG_TAG = "phone_pay_faild";
    private VipPayFragment44 mVipPay;
    private AlertDialogFragment mPhonePayFailedDialog;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.usercenter_vip_tip_how_create);

        update(mVipIntro);
	}

    @Override
    protected void onResume() {
        super.onResume();
        if (mPhonePayFailedDialog != null && mPhonePayFailedDialog.hasLostShow()) {
            showDialog(mPhonePayFailedDialog, PHONE_PAY_FAILD_DIALOG_TAG);
        }
    }


    private void update(VipIntro vipIntro) {
		findViewById(R.id.vip_pay_scroll_view).setVisibility(View.VISIBLE);
		// The fragment comes from the layout, so it is found by id rather than created here.
		mVipPay = ((VipPayFragment44) getSupportFragmentManager()
				.findFragmentById(R.id.vip_pay_fragment_pay));
		// Only entry points other than 0 ask the payment flow for a success broadcast; 0 is also
		// the value that selects the "BuyVipInUCenter" analytics name below.
		mVipPay.setPaymentNeedSuccBroadcast(mViewFrom != 0);
		mVipPay.setVipAccountCallback(this);
		mVipPay.setShowPhoneBalance(mUsePhone);
		mVipPay.update(vipIntro);
		// Example: a non-VIP user for whom isVipAlipay is false, arriving with mViewFrom 3, logs
		// "BuyVipWhenAsk" with type "first" and entry_num "5" (2 + 3).
		mVipPay.setFlurryParams(mViewFrom == 0 ? "BuyVipInUCenter"
				: "BuyVipWhenAsk", new String[]{"type",
                (User.getUser(getApplicationContext()).isNotVip()) ? "first"
                        : "again", "entry_num",
			String.valueOf((User.getUser(getApplicationContext()).isVipAlipay()
					? 1
					: 2) + mViewFrom), "clicked_entry", "by_alipay"});
	}

    @Override
    public void vipAccountOpened() {
        // Runs 20 ms later on the main looper. The show listener finishes the activity as soon as
        // the dialog appears, without waiting for the OK button.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog d = new AlertDialog.Builder(VipPayActivity.this)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage("开通成功")
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
                d.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        finish();
                    }
                });
                d.show();
            }
        }, 20);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this activity makes the fragment's payment flow check the
        // order's status.
        mVipPay = ((VipPayFragment44) getSupportFragmentManager()
                .findFragmentById(R.id.vip_pay_fragment_pay));
        mVipPay.checkOrderStatus();
    }

    /**
     * Runs 20 ms later. An empty or null message shows nothing, so no result is set. RESULT_OK is
     * set only when the user taps OK on a success message, and the activity is not finished here.
     */
    public void paymentReturned(final boolean success, final String message) {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    Dialog d = new AlertDialog.Builder(VipPayActivity.this)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (success) {
                                        setResult(RESULT_OK);
                                    }
                                }
                            }).create();
                    d.show();
                }
            }
        }, 20);
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 10 with RESULT_OK is forwarded to the payment fragment. It still reaches super
		// below, because 10 is not 773.
		if (resultCode == RESULT_OK
				&& requestCode == 10
                && mVipPay != null && mVipPay.getPaymentFragment() != null) {
			mVipPay.getPaymentFragment().onActivityResult(requestCode, resultCode, intent);
		}

		// Request 773 is handled only here and never passed to super. Only RESULT_OK counts as the
		// VIP account being opened.
		if (requestCode == 773) {
			if (resultCode == RESULT_OK) {
                vipAccountOpened();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
}
