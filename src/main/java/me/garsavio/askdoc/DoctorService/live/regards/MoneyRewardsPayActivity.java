/*
 * Shows a payment screen for a gift to a doctor. The intent price is formatted into the price
 * view, and the gift and object ids are wrapped in RegardsGoods for the embedded payment fragment,
 * which is then started with a MoneyRewardsPayListener. onContinueCreate assumes the intent-arg
 * and view-binding fields were already filled.
 */
package me.garsavio.askdoc.DoctorService.live.regards;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.live.regards.modals.RegardsGoods;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.PaymentFragment500;

@ContentView(idStr = "activity_thank_doctor_pay")
public class MoneyRewardsPayActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "g17")
    protected int mGiftId;
    @IntentArgs(key = "g18")
    protected String mObjectId;
    @IntentArgs(key = "g9")
    protected int mPrice;
    @ViewBinding(idStr = "thank_doctor_tv_title")
    protected TextView mPayTitleView;
    @ViewBinding(idStr = "thank_doctor_fragment_payment")
    protected PaymentFragment500 mPaymentFragment;
    @ViewBinding(idStr = "thank_doctor_tv_price")
    protected TextView mPriceView;

    /**
     * These zeros survive whenever the extras lack the "g9" or "g17" keys, because the processor
     * uses them as defaults.
     */
    public MoneyRewardsPayActivity() {
        this.mPrice = 0;
        this.mGiftId = 0;
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(this.getString(AppResourceIds.StringRes.thank_doctor_activity_title));
        this.mPriceView.setText(PriceFormatter.formatPrice1(this.mPrice));
        this.mPayTitleView.setText((this.getString(AppResourceIds.StringRes.thank_doctor_activity_title)));
        // The goods and the listener are set before start() so the fragment begins with both in
        // place.
        this.mPaymentFragment.setGarsavioGoods(new RegardsGoods(this.mGiftId, this.mObjectId));
        this.mPaymentFragment.setPayListener(new MoneyRewardsPayListener(this));
        this.mPaymentFragment.start();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only successful results for request code 10 are forwarded to
        // the fragment; every other result is seen only by the superclass.
        if (resultCode == -1 && requestCode == 10 && this.mPaymentFragment != null) {
            this.mPaymentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
