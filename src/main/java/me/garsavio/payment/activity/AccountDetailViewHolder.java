/*
 * Renders one AccountDetail row in the account list. It shows amount, time and type label, and
 * derives the status text, its colour and the visibility of the arrow and failure marker from the
 * record's type and, for withdrawals, from mRelateInfo.relateStatus.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.AccountDetail;

public class AccountDetailViewHolder extends G7ViewHolder<AccountDetail>{
	
	@ViewBinding(idStr = "amount")
	public TextView amount;
	
	@ViewBinding(idStr = "type")
	public TextView type;
	
	@ViewBinding(idStr = "create_time")
	public TextView createTime;
	
	@ViewBinding(idStr = "status")
	public TextView status;

	@ViewBinding(idStr = "withdraw_failed")
	public View	failText;

	@ViewBinding(idStr = "arrow")
	public View	arrow;

	@Override
	public int getViewLayout(AccountDetail data) {
		return PaymentResources.LayoutRes2.account_detail_item;
	}

	@Override
	protected void setData(Context ctx, AccountDetail data) {
		amount.setText(data.amount);
		createTime.setText(data.createdTime);

		// Every view this method may change is reset first, so no visibility from an earlier call
		// carries into this one.
		failText.setVisibility(View.GONE);
		arrow.setVisibility(View.GONE);

		status.setVisibility(View.VISIBLE);
		amount.setVisibility(View.VISIBLE);

		type.setText(data.type_str);

		// The status is cleared so that unmatched types or withdrawal states leave it empty, which
		// the final line turns into GONE.
		status.setText("");
		if ("recharge".equals(data.type)) {
			status.setTextColor(ctx.getResources().getColor(PaymentResources.ColorRes2.A4));
			status.setText(PaymentResources.StringRes2.recharge_success);
		} else if ("withdraw".equals(data.type)) {
			// The arrow marks withdrawal rows, which the activity makes clickable.
			arrow.setVisibility(View.VISIBLE);
			if ("refunding".equalsIgnoreCase(data.mRelateInfo.relateStatus)) {
				status.setTextColor(ctx.getResources().getColor(PaymentResources.ColorRes2.A14));
				status.setText(PaymentResources.StringRes2.withdraw_ing);
			} else if ("reject".equalsIgnoreCase(data.mRelateInfo.relateStatus)) {
				// A rejected withdrawal shows the failure marker in place of both the amount and
				// the status.
				failText.setVisibility(View.VISIBLE);

				status.setVisibility(View.GONE);
				amount.setVisibility(View.GONE);
			} else if ("refunded".equals(data.mRelateInfo.relateStatus)) { //提现成功
				status.setTextColor(ctx.getResources().getColor(PaymentResources.ColorRes2.A4));
				status.setText(PaymentResources.StringRes2.withdraw_success);
			}
		}

		// Visibility follows the text. For example, a refunding withdrawal has text and stays
		// VISIBLE, while a rejected one or an unknown type has "" and becomes GONE.
		status.setVisibility(TextUtils.isEmpty(status.getText()) ? View.GONE : View.VISIBLE);
	}
}
