/*
 * Payment screen that shows the doctor's name, leaves the price blank until payment info arrives,
 * and drives the embedded PaymentFragment500. onContinueCreate gives the fragment an n built from
 * addRegId and docId, registers this activity as its listener and starts it. The fragment then
 * reports back through onQueryPaymentInfoReturn and onPaymentReturn.
 */
package me.garsavio.GarsavioDoctor.Modules.AddReg;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Modules.DoctorService.ServiceHisTabActivity;
import me.garsavio.GarsavioDoctor.Modules.Payment.PaymentFragment500;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_add_reg_pay)
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class AddRegPayActivity extends CYSupportNetworkActivity implements me.garsavio.GarsavioDoctor.Modules.Payment.o {

    @IntentArgs(key = "add_reg_id")
    private String addRegId;
    @IntentArgs(key = "f4")
    private String docId;
    @IntentArgs(key = "f5")
    private String docName;
    @IntentArgs(key = "g8")
    private String docAvatar;

    @ViewBinding(id = R.id.add_reg_pay_tv_name)
    private TextView nameView;
    @ViewBinding(id = R.id.add_reg_pay_tv_price)
    private TextView priceView;

    private PaymentFragment500 paymentFragment;

    private void renderView() {
        nameView.setText(getString(R.string.add_reg_pay_doc_name, docName));
        // Cleared here and filled in only by onQueryPaymentInfoReturn, so it stays empty if that
        // call never brings payment info.
        priceView.setText("");
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(getString(R.string.add_reg_pay_title, docName));

        renderView();

        paymentFragment = (PaymentFragment500) getSupportFragmentManager().findFragmentById(R.id.add_reg_fragment_pay);

        // Goods and listener are both set on the fragment before start() is called.
        paymentFragment.setGarsavioGoods(new n(addRegId, docId));
        paymentFragment.setPayListener(this);
        paymentFragment.start();

        me.garsavio.GarsavioDoctor.Utility.x.getInstance(this).addEvent("医生门诊预约加号");
    }

    @Override
    public void onPaymentReturn(boolean finished) {
        // On success NV.o is called twice, first with MainActivity2 and "f0" 0, then with
        // ServiceHisTabActivity and "f0" "r"; otherwise a centered toast with a custom layout is
        // shown.
        if(finished){
            NV.o(this, MainActivity2.class, "f0", 0);

            NV.o(this, ServiceHisTabActivity.class, "f0", "r");
        } else {
            Toast toast = new Toast(this);
            toast.setView(getLayoutInflater().inflate(R.layout.dialog_payment_finished, null));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean success, me.garsavio.GarsavioDoctor.Modules.Payment.p paymentInfo) {
        // Only the null check guards the update; the success flag is not consulted, and a null
        // info leaves the price blank.
        if(paymentInfo != null){
            priceView.setText(at.formatPrice(paymentInfo.price));
        }
    }
}
