/*
 * Describes a text-consultation payment item for the payment layer. getGoodsInfo turns its public
 * fields into one flat array that alternates key and value, and it adds optional keys only when
 * their field holds a value. getGoodsType returns the type given to the constructor, unless the
 * inherited coupon args mark a re-checkup. The fields are read only when getGoodsInfo runs, so set
 * them before that call.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.payment.data.PaymentGoods;

public class InquiryPayGoods extends PaymentGoods {
    public static final String TYPE_INQUIRY = "inquiry";
    public static final String TYPE_GRAPH = "graph";
    public static final String TYPE_RE_CHECKUP = "re_checkup";
    public String mType;
    public String mPreProblemId;
    public int inquiryMinutes;
    public String phone;
    public String phoneType;
    public String appointTime;
    public String doctorId;
    public String mFrom;
    public String mFamousDoctorFromType;

    public boolean mIsSpecialService = false;
    /**
     * -1 means unset; see the check before show_pay.
     */
    public double showPay = -1;

    public InquiryPayGoods(String mType) {
        this.mType = mType;
    }

    @Override
    protected Object[] getGoodsInfo() {
        // The first three pairs are always sent, even when doctorId is null: doctor_id,
        // from_special_service as "1" or "0", and need_platform as "1".
        ArrayList<Object> ret = new ArrayList<Object>();
        ret.add("doctor_id");
        ret.add(doctorId);
        ret.add("from_special_service");
        ret.add(mIsSpecialService ? "1" : "0");
        ret.add("need_platform");
        ret.add("1");

        if (!TextUtils.isEmpty(mPreProblemId)) {
            ret.add("pre_id");
            ret.add(mPreProblemId);
        }

        // Zero or negative minutes leave the key out; 15 is sent as the string "15".
        if (inquiryMinutes > 0) {
            ret.add("minutes");
            ret.add(String.valueOf(inquiryMinutes));
        }

        if (!TextUtils.isEmpty(phone)) {
            ret.add("tel_no");
            ret.add(phone);
        }

        if (!TextUtils.isEmpty(appointTime)) {
            ret.add("inquiry_time");
            ret.add(appointTime);
        }

        if (!TextUtils.isEmpty(phoneType)) {
            ret.add("type");
            ret.add(phoneType);
        }

        if (!TextUtils.isEmpty(mFrom)) {
            ret.add("from_type");
            ret.add(mFrom);
        }

        if (!TextUtils.isEmpty(mFamousDoctorFromType)) {
            ret.add("famous_doctor_from_type");
            ret.add(mFamousDoctorFromType);
        }

        // not set value or default value < 0, will not use "show_pay"
        if (showPay >= 0) {
            ret.add("show_pay");
            // Sent as a Double rather than a string, so 0 gives 0.0, while the default -1 leaves
            // the key out.
            ret.add(showPay);
        }

        return ret.toArray(new Object[0]);
    }

    @Override
    public String getGoodsType() {
        // A re-checkup coupon overrides mType; with null coupon args the constructor's type is
        // used.
        if (mCouponArgs != null && mCouponArgs.isReCheckUp)
            return TYPE_RE_CHECKUP;
        return mType;
    }

    @Override
    public String getGoodsTitle() {
        return "图文咨询支付";
    }
}
