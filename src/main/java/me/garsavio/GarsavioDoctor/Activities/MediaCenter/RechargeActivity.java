/*
 * Shows the user's balance and offers recharge payment methods through an embedded payment
 * fragment. The balance is loaded on creation, loaded again after retry and after any successful
 * activity result, and each method's visibility comes from boolean resources.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.WeixinAppPay;
import me.garsavio.GarsavioDoctor.Fragment.Payment.PaymentFragment520;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.ab;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_recharge)
public class RechargeActivity extends CYSupportNetworkActivity implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2,
        me.garsavio.GarsavioDoctor.Fragment.Payment.f {
	@ViewBinding(id = R.id.recharge_tv_balance)
	TextView mBalanceView;
    
	@Override
	protected void onContinueCreate(Bundle inState) {
		super.onContinueCreate(inState);
		
        setTitle(R.string.recharge_title);
		
		// Registering here lets a retry in the loading view call onRetryClicked, which loads the
		// balance again.
		getLoadingFragment().setCallback(this);
		
		loadBalance();
		
		PaymentFragment520 paymentFragment = (PaymentFragment520) getSupportFragmentManager()
                .findFragmentById(R.id.recharge_fragment_payment);
		
		// Every method is hidden first, so only those turned on by the flags below appear.
		paymentFragment.hideAllPayMethod();
		paymentFragment.showAlipay(getResources().getBoolean(R.bool.show_alipay), true);
		paymentFragment.showUnionPay(getResources().getBoolean(R.bool.show_unionpay));
		paymentFragment.showPhoneeChargeCardPay(getResources().getBoolean(R.bool.show_phone_card_pay));
		// WeChat pay appears only when its resource flag is set and the WeChat app is also
		// supported.
		paymentFragment.showWeinxinPay(getResources().getBoolean(R.bool.show_weixinpay)
                && WeixinAppPay.isWXAppSupported(this));
		paymentFragment.setOnAlipayClickListener(new r(this));
		paymentFragment.setOnUnionClickListener(new s(this));
		paymentFragment.setOnPhoneChargeCardPayClickListener(new t(this));
		paymentFragment.setOnWeinxinPayClickListener(new u(this));
	}
	
	private void loadBalance() {
		getLoadingFragment().showLoading();  
		v callback = new v(this, getApplication());
		// The loading view stays up until callback v handles the balance response.
		new ab(callback).sendOperation(getScheduler());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result reloads the balance, whatever the request code.
		if (resultCode == RESULT_OK) {
			//充值成功
			loadBalance();
		}
	}
	
	@Override
	public ai getBalancePayOperation(aj request) {
		// Do Nothing
		return null;
	}

	@Override
	public void onRetryClicked() {
		loadBalance();
	}

	@Override
	public boolean onCheckPaymentPrerequisite(int paymentChecked) {
		//不需要模拟购买资格,直接返回false
		return false;
	}

	@Override
	public void onPaymentReturn(boolean paymentSuccess) {
		
	}
	
}
