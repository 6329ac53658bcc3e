/*
 * Describes a personal-doctor VIP purchase as a payment goods item, with a fixed goods type and
 * title, plus a service type given at construction and sent as the goods info.
 */
package me.garsavio.family.vip;

import me.garsavio.payment.data.PaymentGoods;

public class PersonalDoctorVipGoods extends PaymentGoods {
    public static final String GOODS_TYPE = "personal_doctor_vip";
    public static final String GOODS_TITLE = "私人医生会员";

    private String mType;

    public PersonalDoctorVipGoods(String type) {
        this.mType = type;
    }

    @Override
    protected String[] getGoodsInfo() {
        return new String[] {
                "service_type", mType
        };
    }

    @Override
    public String getGoodsTitle() {
        return GOODS_TITLE;
    }

    @Override
    public String getGoodsType() {
        return GOODS_TYPE;
    }


}
