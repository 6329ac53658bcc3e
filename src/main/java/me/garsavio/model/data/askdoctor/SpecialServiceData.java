/*
 * Describes one special service record for a doctor, binding each field to a JSON key through
 * @JSONDict, including an H5 page title and URL. Only the price and badge fields get explicit
 * defaults.
 */
package me.garsavio.model.data.askdoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class SpecialServiceData extends JSONableObject {

	@JSONDict(key = { "name" })
	public String mDoctorName;

	@JSONDict(key = { "clinic" })
	public String mDoctorClinic;

	@JSONDict(key = { "h5_title" })
	public String mH5Title;

	@JSONDict(key = { "type" })
	public String mType;

	@JSONDict(key = { "url" })
	public String mH5Url;

	@JSONDict(key = { "pay_time" })
	public String mPayTime;

	@JSONDict(key = { "content" })
	public String mContent;

	@JSONDict(key = { "service_id" })
	public String mServiceId;

	@JSONDict(key = { "status" })
	public String mStatus;

	@JSONDict(key = { "price" })
	public int mPrice;

	@JSONDict(key = { "badge" })
	public boolean mHasBadge;

	/**
	 * mPrice starts at -1, below any real price, so an unfilled price differs from a free one of
	 * 0. mHasBadge starts false.
	 */
	public SpecialServiceData() {
		super();

		this.mPrice = -1;
		this.mHasBadge = false;
	}
}
