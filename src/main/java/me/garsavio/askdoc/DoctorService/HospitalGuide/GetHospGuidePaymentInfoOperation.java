/*
 * Fetches the order data needed before paying for a hospital guide service with one doctor. The
 * base payment-info operation is built with the fixed service type and the doctor id, and only the
 * result object is replaced, so the reply fills HospGuidePaymentInfo.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.operations.GetPaymentInfoOperation;

/**
 * 获取陪诊下单必要信息
 */
public class GetHospGuidePaymentInfoOperation extends GetPaymentInfoOperation {

    public static final String TYPE_HOSPITAL_GUIDE = "hospital_guide";

    /**
     * Each field is filled from the JSON key named in its JSONDict annotation, so a renamed key
     * must be changed there rather than in the field name.
     */
    public static class HospGuidePaymentInfo extends JSONableObject {
        @JSONDict(key = "balance")
        public double mBalance;

        @JSONDict(key = "max_days")
        public int mMaxDays;

        @JSONDict(key = "min_days")
        public int mMinDays;

        @JSONDict(key = "price")
        public double mPerPrice;

        @JSONDict(key = "problem_id")
        public String mProblemId;

        @JSONDict(key = "text")
        public String mPayIntro;
    }

    public GetHospGuidePaymentInfoOperation(String doctorId, NetworkOperation.OperationCallback callback) {
        super(TYPE_HOSPITAL_GUIDE, doctorId, callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new HospGuidePaymentInfo();
    }
}
