/*
 * Posts the chosen doctor id to the primary-doctor choose endpoint and returns the parsed
 * PickDoctorResult as the operation result.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * 选择居民的签约医生
 */
public class PrimaryDoctorChooseOperation extends PostOperation {

    private String mDoctorId;

    public PrimaryDoctorChooseOperation(String doctorId, final NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mDoctorId = doctorId;
    }

    @Override
    protected String[] getPostData() {
        // The array holds keys and values in turn; here it is the single pair "doctor_id" and the
        // id.
        return new String[]{
                "doctor_id", mDoctorId,
        };
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(final Context context, final String responseString) {
        // The same instance that fromJSONString was called on is wrapped, and the method's return
        // value is not used.
        PickDoctorResult data = new PickDoctorResult();
        data.fromJSONString(responseString);
        return new NetworkOperation.OperationResult(data);
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/primary_doctor/choose/";
    }

}
