/*
 * Renders one NounTradeDetail row of the trade list in the account_detail_item layout; setData
 * expects all six fields to be bound from that layout before it runs.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.NounTradeList;

public class NounDetailViewHolder extends G7ViewHolder<NounTradeList.NounTradeDetail> {

    @ViewBinding(idStr = "type")
    public TextView type;

    @ViewBinding(idStr = "amount")
    public TextView amount;

    @ViewBinding(idStr = "create_time")
    public TextView createTime;

    @ViewBinding(idStr = "status")
    public TextView status;

    @ViewBinding(idStr = "withdraw_failed")
    public View failText;

    @ViewBinding(idStr = "arrow")
    public View arrow;

    @Override
    public int getViewLayout(NounTradeList.NounTradeDetail itemData) {
        return PaymentResources.LayoutRes2.account_detail_item;
    }

    @Override
    protected void setData(Context context, NounTradeList.NounTradeDetail itemData) {
        // Each bind starts from a fixed state: failText and arrow hidden, status and amount shown.
        // Nothing in this holder ever shows failText or arrow.
        failText.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);

        status.setVisibility(View.VISIBLE);
        amount.setVisibility(View.VISIBLE);

        // The VISIBLE just set is replaced here, so status shows only when amount_info is
        // non-empty.
        status.setVisibility(TextUtils.isEmpty(itemData.amount_info) ?
                View.GONE : View.VISIBLE);
        // Null or empty strings become "", so every TextView is set on each bind whatever the item
        // holds.
        amount.setText(TextUtils.isEmpty(itemData.amount) ? "" : itemData.amount);
        createTime.setText(TextUtils.isEmpty(itemData.createdTime) ? "" : itemData.createdTime);
        type.setText(TextUtils.isEmpty(itemData.type_str) ? "" : itemData.type_str);
        status.setText(TextUtils.isEmpty(itemData.amount_info) ? "" : itemData.amount_info);
    }

}
