/*
 * Holds the string codes for phone order statuses and order types, plus static checks that compare
 * a given code against them. Every check calls equals on a constant, so a null argument returns
 * false.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

public class PhoneOrderStatus {

	public static final String STATUS_APPOINT_EXPIRED = "o"; // 预约问诊过期
	// 直接问诊需求
	public static final String STATUS_DIRECT_INIT = "di";
	public static final String STATUS_DIRECT_COMPLETE = "dt";
	public static final String STATUS_DIRECT_DS = "ds";
	public static final String STATUS_DIRECT_TS = "direct_ts";
	public static final String STATUS_DIRECT_FAILED = "df";
	public static final String STATUS_DIRECT_SUBSCRIBED = "dr";
	
	public static final String STATUS_TS_FOR_TO_CONFIRM = "to_confirm";
	public static final String STATUS_TS_FOR_REFUNDABLE = "refundable";
	public static final String STATUS_SUBS_TS = "subs_ts";

	/**
	 * 初始状态
	 */
	public static final String STATUS_APPOINT_INIT = "i";
	/**
	 * 已预约
	 */
	public static final String STATUS_APPOINT_SUBSCRIBED = "s";
	/**
	 * 预约时间到
	 */
	public static final String STATUS_APPOINT_EXPIRED_FIRST = "tf";
	
	public static final String STATUS_APPOINT_CONFIRMED = "c";
	
	public static final String STATUS_APPOINT_RESERVE_CANCEL = "ca";
	/**
	 * 已问诊
	 */
	public static final String STATUS_COMPLETE = "t";
	
	public static final String STATUS_APPOINT_DECLINED = "d";

	public static final String TYPE_DIRECT = "direct_phone";
	public static final String TYPE_APPOINT = "inquiry";
	public static final String TYPE_FAMOUS = "famous_doctor";

	/**
	 * Has the same value as TYPE_APPOINT, so an ORDER_TYPE string also passes isAppoint.
	 */
	public static final String ORDER_TYPE = "inquiry";

	public static final boolean isAppoint(String orderType) {
		return TYPE_APPOINT.equals(orderType);
	}

	public static final boolean isDirect(String orderType) {
		return TYPE_DIRECT.equals(orderType);
	}

	public static final boolean isFamous(String orderType) {
		return TYPE_FAMOUS.equals(orderType);
	}

	/** 是否为可预约 */
	public static boolean isCanAppoint(String orderType) {
		// True for both "inquiry" and "famous_doctor"; "direct_phone" is the only type shown here
		// that returns false.
		return isAppoint(orderType) || isFamous(orderType);
	}
	
	public static boolean isNotConnected(String status){
		// Groups one appointment status with one direct status: only "o" or "df" count as not
		// connected.
		return STATUS_APPOINT_EXPIRED.equals(status) 
				|| STATUS_DIRECT_FAILED.equals(status);
	}
	
	public static boolean isTemporarilySuccessful(String status){
		// Only the two long codes "direct_ts" and "subs_ts" match; the short direct code "dt" does
		// not.
		return STATUS_DIRECT_TS.equals(status) || STATUS_SUBS_TS.equals(status);
	}
}
