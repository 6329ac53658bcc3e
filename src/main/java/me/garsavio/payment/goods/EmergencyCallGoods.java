package me.garsavio.payment.goods;

import me.garsavio.payment.data.PaymentGoods;

/**
 * Payment goods for an emergency call: the call's id is what is paid for.
 */
public class EmergencyCallGoods extends PaymentGoods {
    private String mCallId;

    public EmergencyCallGoods(String callId) {
        mCallId = callId;
    }

    @Override
    public String getGoodsType() {
        return "emergency_call";
    }

    @Override
    public String getGoodsTitle() {
        return "快捷电话";
    }

    @Override
    protected Object[] getGoodsInfo() {
        return new Object[] {"emergency_call_id", mCallId};
    }
}
