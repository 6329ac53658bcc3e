/*
 * Builds the GET query for a doctor's appointment times and parses the reply into an
 * AppointTimeList. The tag picks the endpoint: exactly "register" selects the register_doctor
 * path, and any other value, null included, selects the clinic_doctor path.
 */
package me.garsavio.family.appoint;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class AppointTimeListRequest extends GetOperation {
	String mDoctorId;
	String mTag;

	public AppointTimeListRequest(final NetworkOperation.OperationCallback callback, String doctorId, String tag) {
		super(callback);
		mDoctorId = doctorId;
		mTag = tag;
	}

	@Override
	public String buildUrlQuery() {
		String cmd = "";
		final String registerTag = "register";
		// Calling equals on the constant keeps a null tag from throwing.
		if (registerTag.equals(mTag)) {
			cmd = "/personal_doctor/appointment/user/register_doctor/time_list/?doctor_id=" + mDoctorId;
		} else {
			cmd = "/personal_doctor/appointment/user/clinic_doctor/time_list/?doctor_id=" + mDoctorId;
		}
		return cmd;
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new AppointTimeList();
	}
}
