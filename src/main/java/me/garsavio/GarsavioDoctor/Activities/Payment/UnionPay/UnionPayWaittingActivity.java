/*
 * Shows a wait screen for a UnionPay card payment and polls the server for whether the order is
 * paid. The wait view is placed inside the shared union-pay layout, the card's phone number is
 * shown, and a 60-second countdown starts on the first resume. Every later resume, the confirm
 * button and the loading fragment's retry all call queryState, whose callback e passes the answer
 * to queryStateReturned. That method either broadcasts success and closes, or opens
 * UnionPayResultActivity. A matching "payment_succeed" broadcast also closes this screen.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment.UnionPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.aj;
import me.garsavio.GarsavioDoctor.m.b.es;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

@URLRegister(url="garsavio://pay/union/waitting")
@ContentView(id=R.layout.activity_union_main)
public class UnionPayWaittingActivity extends CYSupportNetworkActivity implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2
{
	/**
	 * Makes the first resume, right after the screen opens, skip the state query.
	 */
	protected boolean mFirstResume = true;
	
	@IntentArgs(key="hw20")
	protected me.garsavio.GarsavioDoctor.Data40.d.d mUserUnionCardInfo;

	@IntentArgs(key="h14")
	protected String mOrderId;

	@IntentArgs(key="hw19")
	protected me.garsavio.GarsavioDoctor.Data40.d.b_2 mOrderType;
	
	@IntentArgs(key="hw23")
	protected boolean mPaymentNeedSuccBroadcast;
	
	@ViewBinding(id=R.id.unionpaywaitting4call_textview_seconds)
	protected TextView mSeconds;
	
	/**
	 * Zero means no countdown has been started, and onResume starts one only in that case.
	 */
	int mCountSecs = 0;
	private static final int MAX_COUNTDOWN = 60;
	
	@ViewBinding(id=R.id.unionpay_button_confirm, click="submit")
	protected Button mSubmit;

	private me.garsavio.GarsavioDoctor.n.a_2 mHandler = null;
	
	final void countDown()
	{
		// Posts d one second later on the safe handler.
		getSafeHandler().postDelayed(new d(this), 1000);
	}

	@Override
	protected void onContentViewSet()
	{
		super.onContentViewSet();
		
		// Inflates the wait view into the content area, then binds its annotated fields and click
		// handlers to this activity.
		LinearLayout l = (LinearLayout)findViewById(R.id.unionpay_linearlayout_content);
		View v = getLayoutInflater().inflate(R.layout.view_union_pay_waitting_4_call, l);
		ViewBinder.bindView(v, this);
		ClickUtils.p(v, this);
	}

	@Override
	protected void onContinueCreate(Bundle inState)
	{
		super.onContinueCreate(inState);
		setTitle(R.string.union_card_pay);
		getLoadingFragment().hide();
		
		TextView phone = (TextView)findViewById(R.id.unionpaywaitting4call_textview_phone);
		phone.setText(mUserUnionCardInfo.getPhoneNum());
		
		findViewById(R.id.unionpay_linearlayout_hints).setVisibility(View.GONE);
		mSubmit.setText("支付完成");
		// The confirm button starts disabled, and nothing shown here enables it.
		mSubmit.setEnabled(false);
		// Makes this activity the loading fragment's callback, so the fragment's retry calls
		// onRetryClicked.
		getLoadingFragment().setCallback(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(mFirstResume)	{
			mFirstResume = false;
		} else	{
			// This query is not manual, so an unpaid answer with mHint other than 1 shows nothing.
			queryState(false);
		}
		if(mCountSecs == 0)	{
			showCountDown();
		}
	}

	@Override
	public void onRetryClicked()
	{
		getLoadingFragment().showLoading();
		queryState(true);
	}
    
    @BroadcastResponder(action="payment_succeed")
    public void paymentReturned(Context context, Intent intent)
    {
    	String orderId = intent.getStringExtra("h14");
    	// Only a broadcast for this screen's own order closes it, and other orders are ignored.
    	if(orderId.equals(mOrderId))	{
    		finish();
    	}
    }

	protected void queryState(boolean manual)
	{
		// Builds the check-paid query from the order id and the converted order type. The answer
		// is parsed into OrderStateResult and passed to e together with the manual flag.
		String uri = String.format("/ssl/api/vip/check_paid/unionpay?order_id=%s&order_type=%s", mOrderId, me.garsavio.GarsavioDoctor.Data40.d.a_2.getOrderType(mOrderType));
		es ope = new es(uri, OrderStateResult.class, 
				new e(this, manual));
		ope.sendOperation(getScheduler());
	}

	protected void queryStateReturned(OrderStateResult result, boolean manual)
	{
		// If the order is paid and the caller asked for broadcasts, the screen closes and sends
		// two local broadcasts, each with the order id and a true result. The first uses the same
		// "payment_succeed" action and "h14" key that this activity listens for.
		if(result.mSuccess && mPaymentNeedSuccBroadcast)	{
			this.finish();
            Intent intent = new Intent();
            intent.setAction("payment_succeed");
            intent.putExtra("h14", mOrderId);
            intent.putExtra("hw22", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    		Intent payment = new Intent();
    		payment.setAction("me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT");
    		payment.putExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_ORDER_ID", mOrderId);
    		payment.putExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_PAYMENT_RESULT", true);
    		LocalBroadcastManager.getInstance(this).sendBroadcast(payment);
		} else if(result.mSuccess || result.mHint == 1 || manual)	{
			NV.o(this, UnionPayResultActivity.class,
					"hw20", mUserUnionCardInfo,
					"h14", mOrderId,
					"hw19", mOrderType,
					"hw21", result);
		}
	}

	protected void showCountDown()
	{
		// Resets the counter to 60 and shows the seconds text before the first tick is scheduled.
		mCountSecs = MAX_COUNTDOWN;
		mSeconds.setText(aj.fromHtmlWithLocalCSS(this, getString(R.string.unionwaitting4call_waitting_seconds, mCountSecs)));
		countDown();
	}

	public void submit(View v)
	{
		// Follows the same path as retry: a manual query, so any answer opens the result page
		// unless the order is paid and broadcasts are wanted.
		getLoadingFragment().showLoading();
		queryState(true);
	}
}
