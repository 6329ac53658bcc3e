/*
 * Describes a paid registration-request item for the payment module: a fixed type and title plus
 * the request id and doctor id that identify what is paid for.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import me.garsavio.payment.data.PaymentGoods;

public class AddRegGoods extends PaymentGoods {

    public static final String GOODS_TYPE = "register_apply";
    public static final String GOODS_TITLE = "示例预约就诊";
    public String id;
    public String doctorId;

    public AddRegGoods(String addRegId, String doctorId) {
        this.id = addRegId;
        this.doctorId = doctorId;
    }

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
        // Returns alternating keys and values: "id" then the request id, "doctor_id" then the
        // doctor id.
        return new String[]{"id", this.id,  "doctor_id", this.doctorId};
    }
}
