/*
 * GETs the recommended doctor list for a problem and converts the JSON reply into an
 * AskMoreDocDetail with JsonValueConverter. The recommend type chooses the query: type 2 asks for
 * waiting_recommend, and every other value asks for waiting_refund. Only the waiting_refund query
 * may add a clinic number.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.model;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocDetail;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDoctorListOperation extends GetOperation {
    private String mClinicNo;
    private String mProblemId;
    private int mRecommendType;

    public RecommendDoctorListOperation(String problemId, String clinicNo, int recommendType, NetworkOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.mProblemId = problemId;
        this.mClinicNo = clinicNo;
        this.mRecommendType = recommendType;
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder sb = new StringBuilder();
        // The problem id goes into the path, so the query parameters always follow the trailing
        // question mark.
        sb.append(String.format("/api/v7/recommend_doctor_list/%s/?", new Object[]{this.mProblemId}));
        // For example, id p1 with type 1 and clinic c7 gives
        // /api/v7/recommend_doctor_list/p1/?type=waiting_refund&clinic_no=c7. With type 2 the
        // clinic number is ignored.
        if (this.mRecommendType == 2) {
            sb.append("type=waiting_recommend");
        } else {
            sb.append("type=waiting_refund");
            if (!TextUtils.isEmpty(this.mClinicNo)) {
                sb.append("&clinic_no=");
                sb.append(this.mClinicNo);
            }
        }
        return sb.toString();
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(new JSONObject(response), AskMoreDocDetail.class));
        } catch (JSONException e) {
            e.printStackTrace();
            return new NetworkOperation.OperationResult<>(null);
        }
    }
}
