/*
 * Payment goods for a clinic appointment. It holds the clinic, the clinic doctor and the
 * appointment time and hands them to the PaymentGoods base as key/value pairs, tagged with the
 * clinic_appointment type that CreateClinicOrderRequest also sends.
 */
package me.garsavio.family.offlineclinic;

import me.garsavio.payment.data.PaymentGoods;

public class ClinicAppointmentGoods extends PaymentGoods {

    /**
     * 诊所预约商品的类型
     */
    public static final String GOODS_TYPE = "clinic_appointment";

    /**
     * 诊所预约商品的名称
     */
    public static final String GOODS_TITLE = "示例诊所预约支付";

    private String clinicInfoId;

    private String clinicDocId;

    public String appointmentTime;

    ClinicAppointmentGoods(String clinicId, String clinicDocId, String appointmentTime) {
        this.clinicDocId = clinicDocId;
        this.clinicInfoId = clinicId;
        this.appointmentTime = appointmentTime;
    }

    @Override
    protected String[] getGoodsInfo() {
        // A flat array of alternating keys and values: three pairs, in this order.
        return new String[] { "clinic_info_id", this.clinicInfoId, "clinic_doctor_id",
                this.clinicDocId, "appointment_time", this.appointmentTime };
    }

    @Override
    public String getGoodsType() {
        return GOODS_TYPE;
    }

    @Override
    public String getGoodsTitle() {
        return GOODS_TITLE;
    }
}
