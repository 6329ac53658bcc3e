/*
 * Shows the price and title for a paid "送心意" reward and hands the payment itself to an embedded
 * CommonPaymentFragment. onContinueCreate describes the goods as a RewardGoods built from the gift
 * id and object id intent arguments, registers a listener and then starts the fragment. When
 * payment info arrives, the listener replaces the shown price with the server's rewards_price. On
 * a successful payment it sets RESULT_OK, sends a local DISMISS_FILTER broadcast and closes the
 * screen. Results for request code 10 are passed on to the fragment.
 */
package me.garsavio.live.regards;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.regards.modals.RewardGoods;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

/**
 * 主要通过支付方式购买
 */
@ContentView(idStr = "activity_thank_doctor_pay")
public class MoneyRewardsPayActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "thank_doctor_fragment_payment")
    protected CommonPaymentFragment mPaymentFragment;

    @ViewBinding(idStr = "thank_doctor_tv_price")
    protected TextView mPriceView;

    @ViewBinding(idStr = "thank_doctor_tv_title")
    protected TextView mPayTitleView;

    @IntentArgs(key = "g9")
    protected int mPrice = 0;

    @IntentArgs(key = "g17")
    protected int mGiftId = 0;

    @IntentArgs(key = "g18")
    protected String mObjectId;


    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("送心意");

        // The price from the intent is shown first, and onQueryPaymentInfoReturn may overwrite it
        // with the server value.
        mPriceView.setText(PriceFormatter.formatPrice1(mPrice));
        mPayTitleView.setText("送心意");

        final CommonPaymentFragment paymentFragment = mPaymentFragment;
        // The goods and the listener are both set on the fragment before start() is called at the
        // end of this method.
        paymentFragment.setGarsavioGoods(new RewardGoods(mGiftId, mObjectId));

        paymentFragment.setPayListener(new CommonPaymentFragment.PayListener() {
            @Override
            public void onQueryPaymentInfoReturn(boolean paySuccess, PaymentInfo paymentInfo) {

                if (paymentInfo != null) {
                    mPriceView.setText(PriceFormatter.formatPrice1(paymentInfo.rewards_price));
                }
            }

            @Override
            public void onQueryPaymentInfoReturnFinish(boolean paySuccess, PaymentInfo paymentInfo) {

            }

            @Override
            public void onPaymentReturn(boolean paySuccess, OrderStatus order) {
                // A failed payment does nothing here, so the screen stays open and the user can
                // try again.
                if (paySuccess) {
                    showToast("支付成功");
                    setResult(RESULT_OK);
                    // Receivers registered locally for LiveRewardsDialogFragment.DISMISS_FILTER
                    // are notified before this activity finishes.
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(new Intent(LiveRewardsDialogFragment.DISMISS_FILTER));

                    finish();
                }
            }
        });

        paymentFragment.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 10 reach the fragment; every other result stops at the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 10) {
            CommonPaymentFragment fragment = mPaymentFragment;
            if (fragment != null) {
                mPaymentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
