/*
 * Membership intro variant that reports origin 1 and its own entry numbers and name. It treats an
 * OK result for request 288 as a finished purchase, setting RESULT_OK and calling finishAndJump.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip;

import android.content.Intent;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.R;

@Deprecated
public class VipIntroForProblemActivity extends VipIntroActivity {
    private Button mPayProblem;

    @Override
    protected int getPayFlurryEntryNum() {
        return me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isVipAlipay() ? 2 : 3;
    }

    @Override
    protected String getPayFlurryName() {
        return "BuyVipWhenAsk";
    }

    @Override
    protected int getViewFrom() {
        return 1;
    }

    protected void initViews() {
        setTitle(R.string.usercenter_vip_for_problem);
        this.mPayProblem.setVisibility(0);
        // The value of g.getInstance().getProblemPrice() fills the placeholder in the format
        // string.
        this.mPayProblem.setText(getString(R.string.usercenter_vip_pay_problem, new Object[]{Integer.valueOf(me.garsavio.GarsavioDoctor.f.g.getInstance().getProblemPrice())}));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Everything except an OK result for 288 goes to the parent, so request 773 is still
        // handled there.
        if (requestCode != 288 || resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            setResult(-1);
            finishAndJump();
        }
    }
}
