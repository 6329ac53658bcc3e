/*
 * Handles an alarm broadcast by posting a notification for the one-yuan VIP offer, but only for
 * users who are not VIP yet. Tapping the notification opens OneYuanVipActivity, and after posting
 * it the pending local push is cleared through OneYuanVipPush.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.payment.operations.GetPaymentInfoOperation;

public class OneYuanVipAlarmReceiver extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 10102123;

    @Override
    public void onReceive(Context context, Intent intent) {
        User user = User.getUser(context.getApplicationContext());
        if (!user.isVip()) {
            // The price passed here is fixed at 1.0, and push shows the same string resources
            // whatever price it gets.
            push(context, 1.0);
        }
    }

    private void getPriceAndPush(Context context) {
        OperationScheduler scheduler = new OperationScheduler(context);
        // Requests payment info for the new_ask_user_vip promotion, and PushPaymentInfoCallback
        // receives the result along with this receiver and the scheduler.
        PromoteParams promoteType = new PromoteParams("new_ask_user_vip");
        PushPaymentInfoCallback callback = new PushPaymentInfoCallback(this, context, scheduler);
        scheduler.sendOperation(new GetPaymentInfoOperation(promoteType, callback));
    }

    final void push(Context context, double price) {
        AppUtils.displayNotification(context, NOTIFICATION_ID,
                new Intent(context, OneYuanVipActivity.class),
                context.getString(R.string.one_yuan_vip_title),
                context.getString(R.string.one_yuan_vip_push_msg), null);
        OneYuanVipPush.clearLocalPush(context);
    }
}
