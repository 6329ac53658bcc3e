/*
 * Describes a personal-doctor purchase to the payment code, with a fixed goods type and title plus
 * three caller-set fields that are sent as goods info.
 */
package me.garsavio.family.subdoc;

import me.garsavio.payment.data.PaymentGoods;

public class SubDocPaymentGoods extends PaymentGoods {
    public String type;
    public String doctorId;
    public String durationType;

    public static final String GOODS_TYPE = "personal_doctor_vip";
    public static final String GOODS_TITLE = "私人医生购买";

    @Override
    public String getGoodsTitle() {
        return GOODS_TITLE;
    }

    @Override
    public String getGoodsType() {
        return GOODS_TYPE;
    }

    @Override
    protected String[] getGoodsInfo() {
        // The array alternates key then value, giving three pairs. A field left unset is passed on
        // as a null value.
        return new String[] {
                "service_type", type,
                "doctor_id", doctorId,
                "duration_type", durationType
        };
    }
}
