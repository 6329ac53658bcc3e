/*
 * Pays for a queued clinic question through the shared payment fragment and then leaves the
 * screen. On create it wraps the queued problem id in a goods object and hands it to the fragment,
 * registers this activity as listener, and starts the fragment. The fragment's payment callback
 * decides what comes next. On success it either opens the problem detail screen or returns the
 * problem id to the caller, then shows a toast and finishes a second later. On failure it only
 * shows a failure toast.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;

@LoginRequired
@URLRegister(url = "garsavio://pay/clinic_text_problem/")
@ContentView(idStr = "activity_clinic_ask_pay")
public class ClinicTextAskPayActivity extends CYSupportNetworkActivity implements CommonPaymentFragment.PayListener {
    @IntentArgs(key = "f2")
    protected int mClinicId = -1;
    @IntentArgs(key = "g9")
    protected int mPrice = 6;
    @IntentArgs(key = "hp19")
    protected String mQueuedProblemId;
    @IntentArgs(key = "z7")
    protected String mAskContent = "";
    @IntentArgs(key = "hp21")
    protected boolean mGotoMyProblem = false;

    @ViewBinding(idStr = "clinicask_fragment_pay")
    CommonPaymentFragment mPaymentFragment;

    private QueuedProblemGoods mGoods;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.clinic_pay_activity_title);

        queryPaymentInfo();
    }

    private void queryPaymentInfo() {
        mGoods = new QueuedProblemGoods(mQueuedProblemId);
        mPaymentFragment.setGarsavioGoods(mGoods);
        mPaymentFragment.setPayListener(this);
        mPaymentFragment.start();
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean isSuccess,
            PaymentInfo info) {
    }

    @Override
    public void onPaymentReturn(boolean isSuccess, OrderStatus status) {
        if (isSuccess) {
            if (mGotoMyProblem) {
                // With mGotoMyProblem set, the detail screen gets the problem id, a fixed 8 under
                // h0, the price and the ask content, with a null content passed as an empty
                // string.
                NV.o(this, MineProblemDetailActivity.class, "f1", mQueuedProblemId, "h0",
                        8, "g9", mPrice,
                        "z7", TextUtils.isEmpty(mAskContent) ? "" : mAskContent,
                        "new_created_problem", true);
            } else {
                // Otherwise the caller receives RESULT_OK with the problem id under f1.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("f1", mQueuedProblemId);
                this.setResult(Activity.RESULT_OK, resultIntent);
            }

            showToast("支付成功！", Toast.LENGTH_LONG);
            if (mGotoMyProblem) {
                // The detail-screen path set no result above, so here it sets RESULT_OK with no
                // data.
                setResult(Activity.RESULT_OK);
            }
            // Finishing is posted to the main looper 1000 ms later instead of being called at
            // once.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            showToast(getString(R.string.payment_finished_failed), Toast.LENGTH_SHORT, Gravity.CENTER,
                    R.drawable.toast_status_failed);
        }
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean isSuccess, PaymentInfo info) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is forwarded to the payment fragment, whatever the result code;
        // other codes are dropped.
        if (requestCode == 10) {
            if (mPaymentFragment != null) {
                mPaymentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Goods object that describes the queued problem to the payment fragment; because it is a
     * non-static inner class, it can read the activity's mPrice and string resources.
     */
    public class QueuedProblemGoods extends PaymentGoods {
        public String problemId;

        QueuedProblemGoods(String problemId) {
            this.problemId = problemId;
            // The coupon lookup uses type 1042, the activity's price as it is at construction, and
            // the graph service type.
            setCouponArgs(new CouponArgs(1042, mPrice, "graph"));
        }

        @Override
        protected String[] getGoodsInfo() {
            // Sent as a key/value pair; string concatenation turns a null problem id into the text
            // null.
            return new String[] { "queued_problem_id", "" + problemId };
        }

        @Override
        public String getGoodsTitle() {
            return getString(R.string.clinic_phone_order_title);
        }

        @Override
        public String getGoodsType() {
            return "graph";
        }
    }
}
