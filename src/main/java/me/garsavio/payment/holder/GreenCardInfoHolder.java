/*
 * List cell holder that shows a payment option item as an icon image loaded from the item's URL
 * plus a text label, using the green card info layout with its views bound by the annotated ids.
 */
package me.garsavio.payment.holder;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.PaymentResources.LayoutRes;
import me.garsavio.payment.data.PaymentOption;

public class GreenCardInfoHolder extends G7ViewHolder<PaymentOption.OptionItem> {
    @ViewBinding(idStr = "icon")
    protected WebImageView vIcon;

    @ViewBinding(idStr = "title")
    protected TextView vTitle;

    @Override
    public int getViewLayout(PaymentOption.OptionItem data) {
        return LayoutRes.holder_green_card_info;
    }

    @Override
    protected void setData(Context context, PaymentOption.OptionItem data) {
        // A null item leaves both views as they were.
        if(null != data) {
            vIcon.setImageURL(data.icon, context);
            vTitle.setText(data.text);
        }
    }
}
