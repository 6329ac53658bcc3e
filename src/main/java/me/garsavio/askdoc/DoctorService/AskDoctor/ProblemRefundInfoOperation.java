/*
 * Requests the refund information for one problem with a GET to a path built from the problem id.
 * parseResponseString unwraps the server envelope first. A non-zero error_code is reported through
 * onRequestFailed, and otherwise only the "data" member goes on to GetOperation's parsing. That
 * parsing fills the ProblemRefundDetail returned by prepareResultObject.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.ProblemRefundDetail;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemRefundInfoOperation extends GetOperation {

    private String mProblemId;

    public ProblemRefundInfoOperation(String problemId, NetworkOperation.OperationCallback cb) {
        super(cb);
        mProblemId = problemId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v8/problem/%s/refund_info/", mProblemId);
    }

    @Override
    public Object parseContent(String content) {
        return super.parseContent(content);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing error_code counts as success. Example: {"error_code":3,"error_msg":"x"}
            // reports an exception with code 504 and message x, then returns null. A missing
            // error_msg falls back to the built-in default text.
            if (jsonObject.optInt("error_code", 0) != 0) {
                onRequestFailed
                        (new NetworkOperation.OperationException(504, jsonObject.optString("error_msg", "暂时无法连接到服务器")));
                return null;
            }
            // An object under "data" is passed on as its JSON text, and a missing "data" becomes
            // an empty string.
            data = jsonObject.optString("data");

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return super.parseResponseString(context, data);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ProblemRefundDetail();
    }
}
