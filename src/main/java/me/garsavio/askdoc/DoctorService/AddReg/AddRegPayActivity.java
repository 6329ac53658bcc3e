/*
 * Shows a payment screen for one AddReg order. The doctor name from the extras sets the title and
 * name line. A CommonPaymentFragment embedded in the layout is given goods built from the
 * registration and doctor ids, then started. The fragment reports back through the PayListener
 * callbacks: the price text is filled once payment info arrives, a successful payment opens the
 * my-service screen, and a failed one shows a toast.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

@ContentView(idStr = "activity_add_reg_pay")
@LoginRequired
public class AddRegPayActivity extends CYSupportNetworkActivity implements
        CommonPaymentFragment.PayListener {

    @ViewBinding(idStr = "add_reg_pay_tv_name")
    protected TextView nameView;

    @ViewBinding(idStr = "add_reg_pay_tv_price")
    protected TextView priceView;

    @IntentArgs(key = "add_reg_id")
    protected String addRegId;

    @IntentArgs(key = "f4")
    protected String docId;

    @IntentArgs(key = "g8")
    protected String docAvatar;

    @IntentArgs(key = "f5")
    protected String docName;

    private CommonPaymentFragment paymentFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(getString(R.string.add_reg_pay_title, docName));

        renderView();

        // The cast assumes the layout hosts a CommonPaymentFragment under add_reg_fragment_pay.
        // Goods and listener are set before start(), so the callbacks reach this activity.
        paymentFragment = (CommonPaymentFragment) getSupportFragmentManager().findFragmentById(
                R.id.add_reg_fragment_pay);
        paymentFragment.setGarsavioGoods(new AddRegGoods(addRegId, docId));
        paymentFragment.setPayListener(this);
        paymentFragment.start();
    }

    private void renderView() {
        nameView.setText(getString(R.string.add_reg_pay_doc_name, docName));
        // The price stays blank until onQueryPaymentInfoReturn supplies it.
        priceView.setText("");
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean success, PaymentInfo paymentInfo) {

    }

    @Override
    public void onQueryPaymentInfoReturn(boolean success, PaymentInfo paymentInfo) {
        // A null paymentInfo leaves the price blank, whatever the success flag says.
        if (paymentInfo != null)
            priceView.setText(PriceFormatter.formatPrice(paymentInfo.price));
    }

    @Override
    public void onPaymentReturn(boolean success, OrderStatus orderStatus) {
        // On success this opens the my-service screen on its first tab, index 0. On failure the
        // user stays on this screen and sees a centred toast with the failed-status icon.
        if (success)
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index",
                    Integer.valueOf(0));
        else
            showToast(getString(R.string.payment_finished_failed), Toast.LENGTH_SHORT,
                    Gravity.CENTER, R.drawable.toast_status_failed);
    }

    /**
     * Only request code 10 is forwarded, and only once paymentFragment has been assigned. Every
     * other code is handled by the superclass alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the payment flow are forwarded to the payment fragment.
        if (requestCode == 10) {
            if (paymentFragment != null) {
                paymentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
