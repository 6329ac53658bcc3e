package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * Makes a membership order: the months bought at the price shown, paid by the way named
 * ("alipay", "unionpay", "balance", "weixin"); a promotion (e.g. "new_ask_user_vip") names its offer.
 */
public class CreateVipOrderOperation extends PostOperation {

    private final double mPrice;
    private final String mMonthNum;
    private final String mPayType;
    private String mPromoteType = "";

    public CreateVipOrderOperation(double price, String monthNum, String payType, OperationCallback callback) {
        super(callback);
        mPrice = price;
        mMonthNum = monthNum;
        mPayType = payType;
    }

    public void setPromoteType(String promoteType) {
        mPromoteType = promoteType;
    }

    @Override
    protected String[] getPostData() {
        return new String[] {"price", String.valueOf(mPrice), "month_num", mMonthNum, "order_type", mPayType,
                "promote_type", mPromoteType};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new VipOrder();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/vip/subscribe_order/create/";
    }
}
