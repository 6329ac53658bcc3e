/*
 * Describes a payment item for an existing problem, passed to the payment layer as a flat array
 * that alternates key and value. The constructors set the problem, doctor list, selection flags
 * and pay type. The coupon, green VIP and advanced fields are public and are set directly
 * afterwards. getGoodsInfo always sends the core keys, null values included, and adds optional
 * pairs only when their flag or id is set. getGoodsType returns the pay type unchanged.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import java.util.ArrayList;

import org.json.JSONArray;

import me.garsavio.payment.data.PaymentGoods;

public class ServicePayGoods extends PaymentGoods {

    public String mProblemId;
    public ArrayList<String> mDoctors;
    public boolean mSelectFree;
    public boolean mSelectEmergency;
    public String mUpgradeType;
    public String mPayType;
    public boolean mIsRefundPay = false;
    public int mCouponId;

    public boolean mIsAdQa = false;
    public boolean mIsAskMore;

    public String mEmergencyFromType;
    public boolean mIsSelectGreenVip = false;
    public boolean mIsGreenCardVip = false;
    /**
     * Read only when mIsGreenCardVip is true; otherwise the default -1 is never sent.
     */
    public int greenCardVipEnableWay = -1;
    public boolean mIsSelectAdvanced = false;

    /**
     * This short form leaves the emergency, refund and ad flags false and the upgrade type and
     * emergency source null.
     */
    public ServicePayGoods(String problemId, ArrayList<String> doctors, boolean selectFree, String payType) {
        this.mProblemId = problemId;
        this.mDoctors = doctors;
        this.mSelectFree = selectFree;
        this.mPayType = payType;
    }

    public ServicePayGoods(String problemId, ArrayList<String> doctors, boolean selectFree, boolean selectEmergency, String upgradeType, String payType, boolean isRefundPay) {
        // Passes a null emergency source and turns the ad flag off.
        this(problemId, doctors, selectFree, selectEmergency, upgradeType, payType, isRefundPay, null, false);
    }

    public ServicePayGoods(String problemId, ArrayList<String> doctors, boolean selectFree,
                           boolean selectEmergency, String upgradeType, String payType, boolean isRefundPay,
                           String emergencyFromType, boolean isAdQa) {
        this.mProblemId = problemId;
        this.mDoctors = doctors;
        this.mSelectFree = selectFree;
        this.mSelectEmergency = selectEmergency;
        this.mUpgradeType = upgradeType;
        this.mPayType = payType;
        this.mIsRefundPay = isRefundPay;
        this.mEmergencyFromType = emergencyFromType;
        this.mIsAdQa = isAdQa;
    }

    @Override
    protected Object[] getGoodsInfo() {
        JSONArray docArray = new JSONArray();
        // mDoctors must not be null or this loop throws; an empty list sends an empty JSON array.
        for (String docId : mDoctors) {
            docArray.put(docId);
        }
        ArrayList<Object> ret = new ArrayList<Object>();
        ret.add("problem_id");
        ret.add(mProblemId);
        ret.add("doctors");
        ret.add(docArray);
        ret.add("select_free");
        // Booleans go in as Boolean objects, not as the "1"/"0" strings that InquiryPayGoods uses.
        ret.add(mSelectFree);

        ret.add("select_emergency_graph");
        ret.add(mSelectEmergency);
        ret.add("upgrade_type");
        ret.add(mUpgradeType);
        ret.add("emergency_graph_from_type");
        // Added even when null, for example after the seven-argument constructor.
        ret.add(mEmergencyFromType);

        ret.add("show_qa_ad");
        ret.add(mIsAdQa);

        if (mIsSelectAdvanced) {
            ret.add("select_advanced_graph");
            ret.add(mIsSelectAdvanced);
        }

        if (mIsRefundPay) {
            ret.add("from");
            ret.add("refund");
        }

        // Zero, the default, means no coupon and leaves the key out.
        if (mCouponId > 0) {
            ret.add("coupon_id");
            ret.add(mCouponId);
        }

        // One flag adds two pairs: select_wx_vip true and vip_upgrade_type "qa_upgrade".
        if (mIsSelectGreenVip) {
            ret.add("select_wx_vip");
            ret.add(true);
            ret.add("vip_upgrade_type");
            ret.add("qa_upgrade");
        }

        if (mIsGreenCardVip) {
            ret.add("enable_way");
            ret.add(greenCardVipEnableWay);
        }

        return ret.toArray(new Object[0]);
    }

    @Override
    public String getGoodsType() {
        return mPayType;
    }

    @Override
    public String getGoodsTitle() {
        return "图文咨询支付";
    }
}
