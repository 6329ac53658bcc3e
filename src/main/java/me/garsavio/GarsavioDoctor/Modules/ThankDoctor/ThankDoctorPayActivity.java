/*
 * Shows the reward price and a title with the doctor's name, then starts the embedded
 * PaymentFragment500. It uses the values that ThankDoctorMessageListFragment.gotoPay put under the
 * same keys.
 */
package me.garsavio.GarsavioDoctor.Modules.ThankDoctor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Modules.Payment.PaymentFragment500;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_thank_doctor_pay)
public class ThankDoctorPayActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "f4")
    private String mDoctorId;
    @IntentArgs(key = "f5")
    private String mDoctorName;
    @IntentArgs(key = "g8")
    private String mDoctorAvatarUrl;
    @IntentArgs(key = "f1")
    private String mProblemId;
    @IntentArgs(key = "g9")
    private int mPrice = 0;
    @IntentArgs(key = "arg_thank_doctor_content")
    private String mContent;

    @ViewBinding(id = R.id.thank_doctor_fragment_payment)
    private Fragment mPaymentFragment;

    @ViewBinding(id = R.id.thank_doctor_tv_price)
    TextView mPriceView;

    @ViewBinding(id = R.id.thank_doctor_tv_title)
    private TextView mPayTitleView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle(getString(R.string.thank_doctor_activity_title));

        mPriceView.setText(at.formatPrice1(mPrice));
        mPayTitleView.setText(String.format(getString(R.string.thank_doctor_pay_title), mDoctorName));

        // The layout's thank_doctor_fragment_payment must be a PaymentFragment500, or this cast
        // throws ClassCastException.
        PaymentFragment500 fragment = (PaymentFragment500) mPaymentFragment;
        // The goods are built from the doctor id, problem id, price and message. Both the goods
        // and the pay listener are set before start() runs.
        fragment.setGarsavioGoods(new g(mDoctorId, mProblemId, mPrice, mContent));
        fragment.setPayListener(new k(this));
        fragment.start();
    }

}
