/*
 * Models a payment item for rewarding a doctor. The constructor fixes the doctor, problem and
 * topic ids, the price, an optional message and a personal-doctor flag. getGoodsJSONInfo turns
 * those fields into the order JSON and leaves out the optional ids and message when they are
 * empty. getQueryJSONInfo sends only the price. The title and type getters return fixed literals
 * that match GOODS_TITLE and GOODS_TYPE.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.text.TextUtils;

import me.garsavio.payment.data.PaymentGoods;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardDoctorGoods extends PaymentGoods {
    public static final String GOODS_TITLE = "感谢医生";
    public static final String GOODS_TYPE = "reward_doctor";
    private String mDoctorId;
    private int mFromPersonalDoctor;
    private String mProblemId;
    private int mPrice;
    private String mRewardWords;
    private String mTopicId;

    /**
     * amount is stored as the price with no range check. The first assignment to
     * mFromPersonalDoctor is overwritten at the end, so the field always ends up equal to fromPD.
     */
    public RewardDoctorGoods(String id, String problemId, String topicId, int amount, String words, int fromPD) {
        this.mFromPersonalDoctor = 0;
        this.mDoctorId = id;
        this.mProblemId = problemId;
        this.mTopicId = topicId;
        this.mPrice = amount;
        this.mRewardWords = words;
        this.mFromPersonalDoctor = fromPD;
    }

    @Override
    public String getGoodsTitle() {
        return "感谢医生";
    }

    @Override
    protected String[] getGoodsInfo() {
        // Reports no goods-info lines by returning an empty array rather than null.
        String[] goods = new String[0];
        return goods;
    }

    @Override
    public String getGoodsJSONInfo() {
        // doctor_id, price and from_personal_doctor are always written. The other keys are added
        // only when TextUtils.isEmpty is false, meaning the value is neither null nor zero-length.
        // For example, id "12", price 30, empty words, problem "p1" and a null topic give
        // doctor_id, price, problem_id and from_personal_doctor, with no reward_words or
        // doctor_topic_id.
        String str = null;
        try {
            JSONObject object = new JSONObject();
            object.put("doctor_id", this.mDoctorId);
            object.put("price", this.mPrice);
            if (!TextUtils.isEmpty(this.mRewardWords)) {
                object.put("reward_words", this.mRewardWords);
            }
            if (!TextUtils.isEmpty(this.mProblemId)) {
                object.put("problem_id", this.mProblemId);
            }
            if (!TextUtils.isEmpty(this.mTopicId)) {
                object.put("doctor_topic_id", this.mTopicId);
            }
            object.put("from_personal_doctor", this.mFromPersonalDoctor);
            return object.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            return str;
        }
    }

    @Override
    public String getQueryJSONInfo() {
        String str = null;
        try {
            JSONObject object = new JSONObject();
            // The query body carries only the price, for example {"price":30}.
            object.put("price", this.mPrice);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    @Override
    public String getGoodsType() {
        return "reward_doctor";
    }
}
