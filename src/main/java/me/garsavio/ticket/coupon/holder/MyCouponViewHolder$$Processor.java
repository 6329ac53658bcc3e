/*
 * Fills every view field of a MyCouponViewHolder, or a subclass through the type parameter, from
 * an inflated row view. Each field gets the result of GeneralProcessor.getView for the resource id
 * named in that field's @ViewBinding, and the field's current value is passed as the last
 * argument. The fields are assigned one by one in bindViewsInternal, with no branching.
 */
package me.garsavio.ticket.coupon.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.ticket.R;

public class MyCouponViewHolder$$Processor<T extends MyCouponViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
            // Each cast requires the layout element at that id to match the field's type.
            // Otherwise a ClassCastException is thrown.
            target.title = (TextView) getView(view, R.id.title, target.title);
            target.expireTime = (TextView) getView(view, R.id.coupon_expire_time, target.expireTime);
            target.description = (TextView) getView(view, R.id.coupon_description, target.description);
            target.couponFlagIcon = (ImageView) getView(view, R.id.coupon_icon, target.couponFlagIcon);
            target.percentView = (RelativeLayout) getView(view, R.id.percent_view, target.percentView);
            target.priceView = (View) getView(view, R.id.price_view, target.priceView);
            target.bigNum = (TextView) getView(view, R.id.big_num, target.bigNum);
            target.littleNum = (TextView) getView(view, R.id.little_num, target.littleNum);
            target.amount = (TextView) getView(view, R.id.coupon_cell_tv_amount, target.amount);
            target.yuan = (TextView) getView(view, R.id.coupon_cell_tv_yuan_icon, target.yuan);
            target.mCouponArrow = (ImageView) getView(view, R.id.coupon_arrow, target.mCouponArrow);
            target.couponDivider = (View) getView(view, R.id.coupon_divider, target.couponDivider);
            target.tagName = (TextView) getView(view, R.id.tag_name, target.tagName);
    }
}
