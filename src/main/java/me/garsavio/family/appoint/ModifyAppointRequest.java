/*
 * Posts a change of a register-doctor appointment to a new date and time slot, and parses the
 * reply into an AppointConfirmResult.
 */
package me.garsavio.family.appoint;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class ModifyAppointRequest extends PostOperation {
	private String mDate;
	private String mDoctorId;
	private String mTimeId;

	public ModifyAppointRequest(final NetworkOperation.OperationCallback callback, String date, String doctorId, String timeId) {
		super(callback);
		mDate = date;
		mDoctorId = doctorId;
		mTimeId = timeId;
	}

	@Override
	protected String[] getPostData() {
		// The post data alternates names and values: doctor_id, date and time_id, each sent as it
		// was given to the constructor.
		return new String[] { "doctor_id", mDoctorId, "date", mDate, "time_id", mTimeId};
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new AppointConfirmResult();
	}

	@Override
	public String buildUrlQuery() {
		return "/personal_doctor/appointment/user/register_doctor/modify/";
	}
}
