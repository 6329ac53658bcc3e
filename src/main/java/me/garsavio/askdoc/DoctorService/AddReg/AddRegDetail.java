/*
 * Holds one registration record read from JSON: each annotated public field is filled from the
 * named key, and getStatusText turns the one-letter status code into a Chinese label for display.
 * The isLast flag has no key, so JSON never sets it and callers set it themselves.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.askdoctor.AddRegTimeslot;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class AddRegDetail extends JSONableObject {

	/**
	 * The annotation gives "true" as the default, so a reply that omits the key still counts as a
	 * success.
	 */
	@JSONDict(key = "success", defValue = "true")
	public boolean success;
	@JSONDict(key = "error_msg")
	public String errorMsg;
	@JSONDict(key = "has_badge")
	public boolean hasBadge;
	@JSONDict(key = "has_consult")
	public boolean hasConsult;
	@JSONDict(key = "is_expired")
	public boolean isExpired;
	@JSONDict(key = "created_time")
	public String createTime;
	@JSONDict(key = "id")
	public String id;
	@JSONDict(key = "status")
	public String status;
	@JSONDict(key = "available_time")
	public String availableTime;
	@JSONDict(key = "user_tmp_time")
	public String userTmpTime;
	/**
	 * Filled from the time_type key, not from a key named after the field.
	 */
	@JSONDict(key = "time_type")
	public String userTmpSlot;
	@JSONDict(key = "doctor")
	public ClinicDoctorDetail doctor;
	@JSONDict(key = "username")
	public String username;
	@JSONDict(key = "cellphone")
	public String cellphone;
	@JSONDict(key = "address")
	public String address;
	@JSONDict(key = "content")
	public String content;
	@JSONDict(key = "image_list")
	public ArrayList<String> imageList;
	@JSONDict(key = "register_time")
	public ArrayList<AddRegTimeslot> mAddRegTimeslots = new ArrayList<AddRegTimeslot>();
	@JSONDict(key = "reason")
	public String reason;
	@JSONDict(key = "service_code")
	public String serviceCode;
	@JSONDict(key = "hint")
	public String hint;
	
	public boolean isLast = false;

	public static final String STATUS_INIT = "i";
	public static final String STATUS_NEW = "n";
	public static final String STATUS_ACCEPT = "a";
	public static final String STATUS_FAILED = "r";

	/**
	 * status must be non-null here, since equals is called on it; any code other than the four
	 * constants gives an empty string.
	 */
	public String getStatusText() {
		if (status.equals(STATUS_INIT)) {
			return "未支付";
		} else if (status.equals(STATUS_NEW)) {
			return "待确认"; 
		} else if (status.equals(STATUS_ACCEPT)) {
			return "已确认";
		} else if (status.equals(STATUS_FAILED)) {
			return "已拒绝";
		} else {
			return "";
		}
	}
}
