/*
 * Runs checkout for one mall item whose id comes from the launching URI. It builds MallGoods from
 * that id and hands it to a CommonPaymentFragment. An anonymous listener reacts to the price and
 * payment callbacks. parseExtras has to run before onContinueCreate, since mId is read there.
 */
package me.garsavio.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.MallGoods;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

@ContentView(idStr="activity_mall_pay")
public class MallPaymentActivity extends CYSupportNetworkActivity {

	@ViewBinding(idStr="mall_pay_fragment_payment")
	protected CommonPaymentFragment mCommonPaymentFragment;
	
	@ViewBinding(idStr="mall_pay_textview_cost")
	protected TextView mCost;
	
	private String mId;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle("收银台");
		mCommonPaymentFragment.setGarsavioGoods(new MallGoods(mId));
		mCommonPaymentFragment.setPayListener(new CommonPaymentFragment.PayListener() {
			
			@Override
			public void onQueryPaymentInfoReturnFinish(boolean success,
					PaymentInfo pay_info) {
			}
			
			@Override
			public void onQueryPaymentInfoReturn(boolean success, PaymentInfo pay_info) {
				// The price is shown whenever pay_info is non-null, whatever the success flag
				// says.
				if (pay_info != null) {
					mCost.setText(PriceFormatter.formatPrice(pay_info.price));
				}
			}
			
			@Override
			public void onPaymentReturn(boolean success,
					OrderStatus order_status) {
				// On success, two NV.o calls follow the toast. The first passes the ACTION_HOME
				// action string. The second passes CommonWebViewActivity40 with the pairs z6 and
				// z5, where z5 is the result path, e.g. mId 77 gives "/mall/pay/result/77".
				showToast(success ? "支付成功" : "支付失败");
				if (success) {
                    NV.o(MallPaymentActivity.this, "me.garsavio.GarsavioIntent.ACTION_HOME");
                    NV.o(MallPaymentActivity.this, CommonWebViewActivity40.class,
                            "z6", "商城", "z5", "/mall/pay/result/" + mId);
				}
			}
		});
		mCommonPaymentFragment.start();
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();
		// Takes the id query parameter of the intent's data URI, e.g. "...?id=77" gives "77"; a
		// URI without that parameter leaves mId null.
		mId = getIntent().getData().getQueryParameter("id");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK with request code 10 reaches the fragment, and only once it is bound.
		if (resultCode == Activity.RESULT_OK && requestCode == 10) {
			if (mCommonPaymentFragment != null) {
				mCommonPaymentFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
