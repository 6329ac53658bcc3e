/*
 * Fetches the appointment time slots of one doctor on one date with a GET request; the response is
 * parsed into the AppointTimeList that prepareResultObject creates.
 */
package me.garsavio.family.offlineclinic;

import me.garsavio.family.appoint.AppointTimeList;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class AppointTimeListRequest extends GetOperation {
        String mDoctorId;
        String mDate;
        public AppointTimeListRequest(NetworkOperation.OperationCallback callback, String aDoctorId, String aDate) {
            super(callback);
            mDoctorId = aDoctorId;
            mDate = aDate;
        }

        @Override
        public String buildUrlQuery() {
            // Both values are concatenated as given, with no encoding, so the caller has to pass
            // strings that are already valid inside a query.
            return "/personal_doctor/appointment/user/clinic_doctor/time_list/?doctor_id=" + mDoctorId + "&date=" + mDate;
        }
        @Override
        protected JSONableObject prepareResultObject() {
            return new AppointTimeList();
        }

}
