/*
 * Shows an optional membership-card offer beside an order and rewrites the order's payment fields
 * when the user ticks it. setData must run before the view is built, because it extracts the card
 * option from service_info and saves the original order id and amount, which initView then
 * renders. Ticking the box, directly or by tapping the card row, marks info_dict for the upgrade,
 * clears orderId and raises needPay to at least the card price. Unticking restores the saved
 * values. The order object is edited in place, so its owner sees every change.
 */
package me.garsavio.payment.payadd;

import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.PaymentResources.IdRes2;
import me.garsavio.payment.PaymentResources.LayoutRes2;
import me.garsavio.payment.PaymentResources.StringRes2;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.PaymentOption;

/**
 * 付费会员卡界面
 */
@ContentView(idStr = "fragment_payment_green_card")
public class PaymentGreenCardFragment extends G7Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PayAddView{

    @ViewBinding(idStr = "ll_card")
    protected RelativeLayout vCard;

    @ViewBinding(idStr = "cbx_sel")
    protected CheckBox vSel;

    @ViewBinding(idStr = "tv_title")
    protected TextView vTitle;

    @ViewBinding(idStr = "tv_sub_title")
    protected TextView vSubTitle;

    @ViewBinding(idStr = "tag_icon")
    protected WebImageView vTagIcon;

    @ViewBinding(idStr = "tv_pay")
    protected TextView vPay;

    @ViewBinding(idStr = "lst_info")
    protected ListView vList;

    @ViewBinding(idStr = "tv_origin_price")
    protected TextView vOriginPrice;

    @ViewBinding(idStr = "tv_final_price")
    protected TextView vFinalPrice;

    @ViewBinding(idStr = "tv_order_name")
    protected TextView vOrderName;

    @ViewBinding(idStr = "tv_need_pay")
    protected TextView vNeedPay;

    private OrderInfo mOrderInfo;
    private PaymentOption cardInfo;
    /**
     * Snapshot taken in setData, before any toggle. Both branches of onCheckedChanged work from it
     * instead of from the order's already-rewritten id and amount.
     */
    private String oldOrderId;
    private double oldNeedPay;

    public PaymentGreenCardFragment(){}

    @Override
    public void setData(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;

        if (mOrderInfo != null && mOrderInfo.service_info != null) {
            // The card option is pulled out of service_info; without it initView draws no card.
            cardInfo = mOrderInfo.service_info.getContent(PaymentOption.class);
            oldOrderId = mOrderInfo.orderId;
            oldNeedPay = mOrderInfo.needPay;

        }
    }

    @Override
    public void onCallBack(PayCallback callback) {

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void handleView(View hideView) {
        if (hideView != null) {
            hideView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View rootView) {

        super.initView(rootView);

        // Nothing is filled in or wired when setData found no card option.
        if (cardInfo != null) {

            vTagIcon.setImageURL(cardInfo.tag_icon,getActivity());
            vOrderName.setText(mOrderInfo.name);
            // Both prices start as the order's current amount; the struck-through original and the
            // final price only differ once the box is ticked.
            vOriginPrice.setText(formatPrice(mOrderInfo.needPay, ""));
            vNeedPay.setText(formatPrice(mOrderInfo.needPay, ""));

            vTitle.setText(cardInfo.title);
            vPay.setText(formatPrice(cardInfo.price_yuan, cardInfo.price_unit));
            vSubTitle.setText(cardInfo.desc);

            CardInfoAdapter adapter = new CardInfoAdapter();
            vList.setAdapter(adapter);

            // The listener is attached before setChecked. When a preselected card (is_select
            // nonzero) changes the box's state, onCheckedChanged runs at once and applies the
            // upgrade to the order.
            vSel.setOnCheckedChangeListener(this);
            vSel.setChecked(cardInfo.is_select != 0);

            vCard.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Tapping anywhere on the card toggles the checkbox, which in turn fires onCheckedChanged.
        vSel.performClick();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The display changes first; the early returns below only skip the edits to the order.
        if (isChecked) {
            vFinalPrice.setVisibility(View.VISIBLE);
            vOriginPrice.setPaintFlags(vOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            if (mOrderInfo == null || mOrderInfo.info_dict == null || cardInfo == null) {
                return;
            }

            // needPay = price to pay at last
            // price_yuan = the vip card price
            double price_diff = oldNeedPay < cardInfo.price_yuan ? 0 : oldNeedPay - cardInfo.price_yuan;
            // For example, with an order of 120 and a card of 99, the difference is 21 and 120 is
            // due. With an order of 30 and a card of 99, the difference is 0 and 99 is due.
            double needPay = Math.max(oldNeedPay,cardInfo.price_yuan);

            vFinalPrice.setText(formatPrice(price_diff, ""));
            vNeedPay.setText(formatPrice(needPay,""));

            mOrderInfo.info_dict.select_wx_vip = "1";
            mOrderInfo.info_dict.upgrade_type = "vip_doctor_apply";
            mOrderInfo.info_dict.old_order_id = oldOrderId;
            // Clearing orderId and setting upgrade fields leaves the original id only in
            // old_order_id.
            mOrderInfo.orderId = "";
            mOrderInfo.needPay = needPay;

        } else {

            // Reverts to the saved amount rather than the order's current needPay, which the
            // ticked branch may have raised.
            vNeedPay.setText(formatPrice(oldNeedPay,""));

            vFinalPrice.setVisibility(View.GONE);
            vOriginPrice.setPaintFlags(vOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            if (mOrderInfo == null || mOrderInfo.info_dict == null) {
                return;
            }

            mOrderInfo.info_dict.select_wx_vip = "0";
            mOrderInfo.info_dict.upgrade_type = "";
            // old_order_id keeps the saved id even when the card is not selected.
            mOrderInfo.info_dict.old_order_id = oldOrderId;
            mOrderInfo.orderId = oldOrderId;
            mOrderInfo.needPay = oldNeedPay;
        }
    }

    private String formatPrice(double price, String unit) {
        // Prepends the RMB string resource and rounds to the nearest whole unit, so 29.5 shows as
        // 30 and 29.4 as 29.
        return getString(StringRes2.RMB) + Math.round(price) + unit;
    }

    public class CardInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A missing info list yields zero rows, so getItem is never called on null.
            return cardInfo.info == null ? 0 : cardInfo.info.size();
        }

        @Override
        public Object getItem(int i) {
            return cardInfo.info.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            CardItemHolder holder = null;
            // Rows are recycled. A new row is inflated and its holder stored as the tag; a reused
            // row supplies its holder from the tag.
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(LayoutRes2.holder_green_card_info,null);
                holder = new CardItemHolder();
                holder.icon = (WebImageView) v.findViewById(IdRes2.icon);
                holder.title = (TextView) v.findViewById(IdRes2.title);
                v.setTag(holder);
            } else {
                holder = (CardItemHolder) v.getTag();
            }
            PaymentOption.OptionItem item = (PaymentOption.OptionItem) getItem(i);
            holder.icon.setImageURL(item.icon, getActivity());
            holder.title.setText(item.text);
            return v;
        }
    }

    public static class CardItemHolder {
        WebImageView icon;
        TextView title;
    }
}
