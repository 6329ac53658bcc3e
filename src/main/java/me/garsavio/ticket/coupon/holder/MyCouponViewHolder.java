/*
 * Shows one coupon in the cell_my_coupon row. Its annotated view fields are filled by the
 * companion processor, which must run before setData. setData fills in the text and then makes two
 * choices. It shows either a percent discount or a fixed amount, depending on discountType. It
 * then picks a grey look for used or expired coupons and an active look otherwise, and in each
 * case also sets the status icon and the arrow.
 */
package me.garsavio.ticket.coupon.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CouponContent;
import me.garsavio.ticket.R;

public class MyCouponViewHolder extends G7ViewHolder<CouponContent> {

    @ViewBinding(idStr = "title")
    TextView title;

    @ViewBinding(idStr = "tag_name")
    TextView tagName;

    @ViewBinding(idStr = "coupon_expire_time")
    TextView expireTime;

    @ViewBinding(idStr = "coupon_description")
    TextView description;

    @ViewBinding(idStr = "coupon_icon")
    ImageView couponFlagIcon;

    @ViewBinding(idStr = "percent_view")
    RelativeLayout percentView;

    @ViewBinding(idStr = "price_view")
    View priceView;

    @ViewBinding(idStr = "big_num")
    TextView bigNum;

    @ViewBinding(idStr = "little_num")
    TextView littleNum;

    @ViewBinding(idStr = "coupon_cell_tv_amount")
    TextView amount;

    @ViewBinding(idStr = "coupon_cell_tv_yuan_icon")
    TextView yuan;

    @ViewBinding(idStr = "coupon_arrow")
    ImageView mCouponArrow;

    @ViewBinding(idStr = "coupon_divider")
    View couponDivider;

    @Override
    public int getViewLayout(CouponContent data) {
        return R.layout.cell_my_coupon;
    }

    @Override
    protected void setData(final Context context, final CouponContent data) {
        // The unit label is made visible first because only the free branch hides it, so a holder
        // whose last coupon was free shows the unit again.
        yuan.setVisibility(View.VISIBLE);
        description.setText(data.description);
        expireTime.setText(context.getResources().getString(R.string.coupon_use_expire_tip, data.endDate));
        title.setText(data.title);
        tagName.setText(data.tag);

        // discountType must be non-null here.
        if (data.discountType.equals("percent_discount")) {
            percentView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
            // discountRate is a fraction. For example, 0.85 times 10 is truncated to 8 for bigNum.
            // Then Math.round(85) % 10 gives 5, so littleNum reads ".5折" and the row shows 8.5折.
            bigNum.setText("" + ((int) (data.discountRate * 10)));
            int d = (int) (Math.round(data.discountRate * 100) % 10);
            littleNum.setText("." + d + "折");
        } else {
            // mDiscount is divided by 100 before formatting, so 1250 becomes 12.5. A value of 0
            // shows "免费" and hides the unit.
            if (data.mDiscount == 0) {
                amount.setText("免费");
                yuan.setVisibility(View.GONE);
            } else {
                amount.setText(PriceFormatter.formatDoubleToString(((double) data.mDiscount) / 100));
            }
            percentView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
        }

        // Used or expired coupons have every text greyed with A5, show the status icon, and hide
        // the arrow. When a coupon is both used and expired, the used icon is shown.
        if (data.isUsed || data.isExpired) {
            yuan.setTextColor(context.getResources().getColor(R.color.A5));
            amount.setTextColor(context.getResources().getColor(R.color.A5));
            description.setTextColor(context.getResources().getColor(R.color.A5));
            expireTime.setTextColor(context.getResources().getColor(R.color.A5));
            title.setTextColor(context.getResources().getColor(R.color.A5));
            bigNum.setTextColor(context.getResources().getColor(R.color.A5));
            littleNum.setTextColor(context.getResources().getColor(R.color.A5));
            couponDivider.setBackgroundResource(R.drawable.coupons_gray_radius_bkg);
            couponFlagIcon.setVisibility(View.VISIBLE);

            mCouponArrow.setVisibility(View.GONE);

            if (data.isUsed) {
                couponFlagIcon.setImageResource(R.drawable.coupon_used);
            } else {
                couponFlagIcon.setImageResource(R.drawable.coupon_expired);
            }
        } else {
            yuan.setTextColor(context.getResources().getColor(R.color.text_yellow_ffa800));
            amount.setTextColor(context.getResources().getColor(R.color.text_yellow_ffa800));
            description.setTextColor(context.getResources().getColor(R.color.A4));
            expireTime.setTextColor(context.getResources().getColor(R.color.A3));
            title.setTextColor(context.getResources().getColor(R.color.A2));
            bigNum.setTextColor(context.getResources().getColor(R.color.text_yellow_ffa800));
            littleNum.setTextColor(context.getResources().getColor(R.color.text_yellow_ffa800));
            couponDivider.setBackgroundResource(R.drawable.coupons_yellow_radius_bkg);
            // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
            couponFlagIcon.setVisibility(View.INVISIBLE);

            // forward must be non-null. The arrow shows for any value except "not_forward",
            // compared ignoring case.
            if (!data.forward.equalsIgnoreCase("not_forward")) {
                mCouponArrow.setVisibility(View.VISIBLE);
            } else {
                mCouponArrow.setVisibility(View.GONE);
            }
        }
    }
}
