/*
 * Payment screen for a thank-you reward. onContinueCreate shows the price and a title with the
 * doctor's name, then packs the launch extras into RewardDoctorGoods. It gives that object and a
 * PayListener to the embedded CommonPaymentFragment and starts the fragment. A successful payment
 * shows a toast and closes with RESULT_OK. Activity results with request code 10 go back to the
 * fragment.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

@ContentView(idStr = "activity_thank_doctor_pay")
public class ThankDoctorPayActivity extends CYSupportNetworkActivity {

    /**
     * The default for mFrom. Any mFrom value other than FROM_TYPE_FOR_PERSONAL_DOCTOR is sent as
     * 0.
     */
    public static final String FROM_TYPE_FOR_NORMAL = "from_type_for_normal";
    public static final String FROM_TYPE_FOR_PERSONAL_DOCTOR = "from_type_for_personal_doctor";

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "topic_id")
    protected String mTopicId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @IntentArgs(key = "f1")
    protected String mProblemId;

    @IntentArgs(key = "ARG_THANK_DOCTOR_CONTENT")
    protected String mContent;

    @IntentArgs(key = "g8")
    protected String mDoctorAvatarUrl;

    /**
     * Passed to PriceFormatter and RewardDoctorGoods without conversion.
     */
    @IntentArgs(key = "g9")
    protected int mPrice = 0;

    @IntentArgs(key = "k1")
    protected String mFrom = FROM_TYPE_FOR_NORMAL;

    @ViewBinding(idStr = "thank_doctor_tv_price")
    protected TextView mPriceView;

    @ViewBinding(idStr = "thank_doctor_tv_title")
    protected TextView mPayTitleView;

    @ViewBinding(idStr = "thank_doctor_fragment_payment")
    protected CommonPaymentFragment mPaymentFragment;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        setTitle(getString(AppResourceIds.string.thank_doctor_activity_title));

        mPriceView.setText(PriceFormatter.formatPrice1(mPrice));
        mPayTitleView.setText(String.format(getString(AppResourceIds.string.thank_doctor_pay_title), mDoctorName));

        CommonPaymentFragment commonPaymentFragment = mPaymentFragment;

        // Exact string match: only FROM_TYPE_FOR_PERSONAL_DOCTOR gives 1, and any other value,
        // including null, gives 0.
        int fromPersonalDict = FROM_TYPE_FOR_PERSONAL_DOCTOR.equals(mFrom) ? 1 : 0;
        RewardDoctorGoods rewardDoctorGoods = new RewardDoctorGoods(mDoctorId, mProblemId, mTopicId, mPrice, mContent, fromPersonalDict);
        commonPaymentFragment.setGarsavioGoods(rewardDoctorGoods);

        CommonPaymentFragment.PayListener payListener = new CommonPaymentFragment.PayListener() {

            @Override
            public void onQueryPaymentInfoReturn(boolean b, PaymentInfo paymentInfo) {
                if (paymentInfo != null) {
                    // Replaces the locally shown price with the one from the payment query, when
                    // the query returns info.
                    mPriceView.setText(PriceFormatter.formatPrice1(paymentInfo.price));
                }
            }

            @Override
            public void onQueryPaymentInfoReturnFinish(boolean b, PaymentInfo paymentInfo) {
            }

            @Override
            public void onPaymentReturn(boolean isOk, OrderStatus orderStatus) {
                // A failed payment leaves the screen open, and no result is set.
                if (isOk) {
                    showToast("支付成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        // The listener is attached before start() runs.
        mPaymentFragment.setPayListener(payListener);
        mPaymentFragment.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 10 reaches the fragment; other results stop
        // here.
        if ((resultCode == RESULT_OK) && (requestCode == 10) && (mPaymentFragment != null)) {
            mPaymentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
