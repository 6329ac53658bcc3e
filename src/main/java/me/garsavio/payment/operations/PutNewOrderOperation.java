/*
 * Posts a new clinic order to the user_order creation endpoint, built from a doctor id, date,
 * time, phone and payment type, and parses the reply into an OrderInfo. The overrides supply the
 * request path, the form fields and the response parsing that PostOperation uses. The listener is
 * handed to the base class.
 */
package me.garsavio.payment.operations;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public final class PutNewOrderOperation extends PostOperation {
    protected String mPaymentType;
    private String doctorId;
    private String date;
    private String time;
    private String phone;
    public PutNewOrderOperation(String paymentType,String doctorId,String date,String time,String phone, NetworkOperation.OperationCallback listener) {
        super(listener);
        this.doctorId = doctorId;
        this.date = date;
        this.time = time;
        this.phone = phone;
        this.mPaymentType = paymentType;
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/clinic/user_order/creation/";
    }

    @Override
    protected final NetworkOperation.OperationResult parseResponseString(Context context, String htmlText) {
        OrderInfo info;
        try {
            // Any failure, including malformed JSON, leaves info null, and a result wrapping null
            // is still returned instead of an exception.
            info = (OrderInfo) new OrderInfo().fromJSONObject(NBSJSONObjectInstrumentation.init(htmlText));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return new NetworkOperation.OperationResult(info);

    }

    @Override
    protected final String[] getPostData() {
        // The array holds alternating pairs: each even slot is a field name and the next odd slot
        // is its value.
        String[] result = new String[10];

        result[0] = "doc_id";
        result[1] = this.doctorId;
        result[2] = "inquiry_time";
        result[3] = this.date + " " + this.time;
        result[4] = "tel_no";
        result[5] = this.phone;
        result[6] = "use_balance";
        // Example: the payment type "balance" sends use_balance 1 and order_type balance, and any
        // other type sends use_balance 0. A null payment type throws NullPointerException here.
        result[7] = this.mPaymentType.equals("balance") ? "1" : "0";
        result[8] = "order_type";
        result[9] = this.mPaymentType;

        return result;
    }

    /**
     * This is the shape of the creation reply: the amount still to pay, the new problem and order
     * ids, an error code and whether the balance covered payment.
     */
    public static class OrderInfo extends JSONableObject {
        @JSONDict(key = {"need_pay"})
        public int needPay;

        @JSONDict(key = {"problem_id"})
        public String problemId;

        @JSONDict(key = {"order_id"})
        public String orderId;

        @JSONDict(key = {"error"})
        public int errCode;

        @JSONDict(key = {"paid_by_balance"})
        public boolean paidByBalance;
    }
}
