/*
 * Fetches one doctor's detail with a GET request. The doctor id given to the constructor fills the
 * request path, and the response text is parsed into a ClinicDoctorDetail, which is wrapped as the
 * operation's result.
 */
package me.garsavio.docservice.model.doctor.detail;

import android.content.Context;

import java.util.Locale;

import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class DoctorDetailOperation extends GetOperation {

    private String mDoctorId;

    public DoctorDetailOperation(String doctorId) {
        mDoctorId = doctorId;
    }

    @Override
    public String buildUrlQuery() {
        // For doctor id 42 the path is /api/v4/doctor/42/detail.
        return String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", mDoctorId);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        ClinicDoctorDetail result = new ClinicDoctorDetail();
        result.fromJSONString(responseString);
        return new NetworkOperation.OperationResult(result);
    }

}
