package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.payment.data.PaymentGoods;

/**
 * A promotion asked about by its type (e.g. "new_ask_user_vip"): the payment info it gets back
 * carries the promotion's price.
 */
public class PromoteParams extends PaymentGoods {

    private final String mPromoteType;

    public PromoteParams(String promoteType) {
        mPromoteType = promoteType;
    }

    @Override
    public String getGoodsType() {
        return mPromoteType;
    }

    @Override
    public String getGoodsTitle() {
        return "";
    }

    @Override
    protected Object[] getGoodsInfo() {
        return null;
    }
}
