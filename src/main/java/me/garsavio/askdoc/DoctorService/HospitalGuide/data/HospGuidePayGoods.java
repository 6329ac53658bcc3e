/*
 * Presents a hospital guide payment as goods for the payment module. It has a fixed goods type and
 * title and no extra goods info, and its JSON payload is the pay info's string form.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide.data;

import java.io.Serializable;

import me.garsavio.payment.data.PaymentGoods;

public class HospGuidePayGoods extends PaymentGoods implements Serializable {
    public HospGuidePayInfo mInfo;

    public HospGuidePayGoods(HospGuidePayInfo info) {
        this.mInfo = info;
    }

    @Override
    public String getGoodsType() {
        return "hospital_guide";
    }

    @Override
    protected Object[] getGoodsInfo() {
        return new Object[0];
    }

    @Override
    public String getGoodsTitle() {
        return "院后指导支付";
    }

    @Override
    public String getGoodsJSONInfo() {
        return mInfo.toString();
    }
}
