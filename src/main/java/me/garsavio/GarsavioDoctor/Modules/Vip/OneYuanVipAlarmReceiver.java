/*
 * Handles a broadcast by posting a local notification that opens OneYuanVipActivity, but only for
 * users who are not VIP. After posting, it calls LocalPushHelper.clearLocalPush.
 */
package me.garsavio.GarsavioDoctor.Modules.Vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.GarsavioDoctor.Modules.Payment.j;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.GarsavioDoctor.r.User;

public class OneYuanVipAlarmReceiver extends BroadcastReceiver {

	private static final int NOTIFICATION_ID = 10102123;

	private void getPriceAndPush(Context context) {
		// Sends a PromoteRequest for "new_ask_user_vip" through a new am. The PriceCallback
		// receives this receiver, the context and that am.
		am scheduler = new am(context);
		PromoteRequest req = new PromoteRequest("new_ask_user_vip");
		PriceCallback priceCallback = new PriceCallback(this, context, scheduler);
		scheduler.sendOperation(new j(req, priceCallback));
	}

	final void push(Context context, int price) {
		Intent intent = new Intent(context, OneYuanVipActivity.class);
		au.displayNotification(context, NOTIFICATION_ID, intent,
				context.getString(R.string.one_yuan_vip_title),
				context.getString(R.string.one_yuan_vip_push_msg));
		LocalPushHelper.clearLocalPush(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		User user = User.getUser(context);
		// A VIP user gets no notification. Everyone else gets push with price 1.
		if (!user.isVip()) {
			push(context, 1);
		}
	}

}
