/*
 * Payment screen for an emergency call: it shows the price and drives the embedded
 * PaymentFragment500. onContinueCreate gives the fragment a goods object built from the call id
 * and the listener f built on this activity. Only then does it call start().
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Modules.Payment.PaymentFragment500;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_emergency_pay)
public class EmergencyCallPayActivity extends CYSupportNetworkActivity {

    /**
     * Starts at 15. The g9 intent argument supplies the price that onContinueCreate formats into
     * mPriceView.
     */
    @IntentArgs(key = "g9")
    private int mPrice = 15;

    @IntentArgs(key = "z0")
    String mCallId;

    @IntentArgs(key = "g12")
    String mPhone;

    @ViewBinding(id = R.id.emergency_fragment_payment)
    private Fragment mPaymentFragment;

    @ViewBinding(id = R.id.emergency_tv_price)
    TextView mPriceView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.emergency_call_title);
        mPriceView.setText(getString(R.string.price_format, mPrice));

        // The layout's fragment must be a PaymentFragment500, or this cast throws
        // ClassCastException. Goods and listener are set before start(), so the payment begins
        // with both in place.
        final PaymentFragment500 paymentFragment = (PaymentFragment500)mPaymentFragment;
        paymentFragment.setGarsavioGoods(new me.garsavio.GarsavioDoctor.Modules.Payment.b.b_2(mCallId));
        paymentFragment.setPayListener(new f(this));
        paymentFragment.start();
    }
}
