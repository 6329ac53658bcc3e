/*
 * Intro screen for VIP membership shown while asking a problem: it titles itself for that case and
 * shows a pay button with the clinic's per-problem price. It reports its own payment-tracking
 * name, view source and entry number. When request 288 comes back with RESULT_OK it returns
 * RESULT_OK to its caller and leaves through finishAndJump; any other result goes to the
 * superclass.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import me.garsavio.askdoc.StringRes;
import me.garsavio.model.clinic.ClinicManager;
import me.garsavio.model.user.User;

@Deprecated
public class VipIntroForProblemActivity extends VipIntroActivity {

    private Button mPayProblem;

    @Override
    protected int getPayFlurryEntryNum() {

        // The entry number depends on the user's isVipAlipay flag: 2 when it is set, 3 otherwise.
        return User.getUser(this).isVipAlipay() ? 2 : 3;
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

        setTitle(StringRes.usercenter_vip_for_problem);

        mPayProblem.setVisibility(View.VISIBLE);
        mPayProblem.setText(getString(StringRes.usercenter_vip_pay_problem,
                ClinicManager.getInstance().getProblemPrice()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both conditions must hold; a cancelled 288 result or any other request code falls
        // through to the superclass handling.
        if (requestCode == 288 && resultCode == Activity.RESULT_OK) {

            setResult(Activity.RESULT_OK);
            finishAndJump();

        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
