package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.payment.data.PaymentGoods;

/**
 * Payment goods of type garsavio_member, whose only goods info is the chosen grade.
 */
public class MemberGradeGoods extends PaymentGoods {
	
	private String mGrade;

	public MemberGradeGoods(String grade) {
		mGrade = grade;
	}
	@Override
	protected Object[] getGoodsInfo() {
		return new Object[] {"grade", mGrade};
	}

	@Override
	public String getGoodsTitle() {
		return "";
	}

	@Override
	public String getGoodsType() {
		return "garsavio_member";
	}


}
