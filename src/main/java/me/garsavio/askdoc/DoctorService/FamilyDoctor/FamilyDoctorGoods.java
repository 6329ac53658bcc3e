/*
 * A payment item for buying a family doctor service, carrying the doctor id, a service type and a
 * coupon id. The two-argument constructor sets the coupon id to 0. The goods type and title are
 * fixed constants.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import me.garsavio.payment.data.PaymentGoods;

public class FamilyDoctorGoods extends PaymentGoods {

	public static final String GOODS_TYPE = "family_doctor";
	public static final String GOODS_TITLE = "私人医生购买";

	public String doctorId;
	public String type;

	public FamilyDoctorGoods(String doctorId, String type, int cupid) {
		this.doctorId = doctorId;
		this.type = type;
		this.couponId = cupid;
	}

	public FamilyDoctorGoods(String doctorId, String type) {
		this.doctorId = doctorId;
		this.type = type;
		this.couponId = 0;
	}

	@Override
	public String getGoodsType() {
		return GOODS_TYPE;
	}

	@Override
	protected String[] getGoodsInfo() {
		// Keys and values alternate in one flat array, so this returns two pairs: "type" and
		// "doctor_id".
		return new String[]{"type", type, "doctor_id", doctorId};
	}

	@Override
	public String getGoodsTitle() {
		return GOODS_TITLE;
	}
}
