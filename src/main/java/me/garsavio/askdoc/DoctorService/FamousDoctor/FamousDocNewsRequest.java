/*
 * Builds and parses a paged GET request for doctor news. An empty mDoctorId selects the general
 * famous-doctor news list, and any other value selects that doctor's lessons. parseResponseString
 * checks the server's error code, then hands the field that matches the same choice to the
 * inherited parser, which fills the FamousDocNewsDetail from prepareResultObject.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取名医新闻列表
 */
public class FamousDocNewsRequest extends GetOperation {

    private int mPage;

    //如果doctorID为空，则是获得名医列表的新闻；
    //否则是获得某个医生的新闻
    private String mDoctorId;

    public FamousDocNewsRequest(int mPage, String mDoctorId, NetworkOperation.OperationCallback listener) {
        super(listener);
        this.mPage = mPage;
        this.mDoctorId = mDoctorId;
    }
    @Override
    public String buildUrlQuery() {
        // Example: page 3 with an empty id gives /api/v8/famous_doctor/news_list/?page=3, and page
        // 3 with id abc gives /api/v8/all_doctor_lesson/?page=3&doctor_id=abc.
        if(TextUtils.isEmpty(this.mDoctorId)) {
            StringBuilder sb = new StringBuilder();
            sb.append("/api/v8/famous_doctor/news_list/?");
            sb.append("page=");
            sb.append(mPage);
            return sb.toString();
        } else {
            return String.format("/api/v8/all_doctor_lesson/?page=%d&doctor_id=%s", mPage, mDoctorId);
        }
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new FamousDocNewsDetail();
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String result) {
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(result);
            // A missing error_code counts as 0. Any other code is reported as a 504 failure
            // carrying the server's message or a fixed fallback, and null is returned.
            int errorCode = jsonResult.optInt("error_code", 0);
            if(errorCode != 0) {
                String errorMessage = jsonResult.optString("error_msg", "暂时无法连接到服务器");
                onRequestFailed(new NetworkOperation.OperationException(504, errorMessage));
                return null;
            }

            // The list sits under data for general news and under doctor_lesson for one doctor,
            // mirroring the path choice in buildUrlQuery.
            if(TextUtils.isEmpty(this.mDoctorId))
                return super.parseResponseString(context, jsonResult.optString("data"));
            else
                return super.parseResponseString(context, jsonResult.optString("doctor_lesson"));
        } catch (JSONException e) {
            e.printStackTrace();
            onRequestFailed(new NetworkOperation.OperationException(504, "暂时无法连接到服务器"));
        }
        return null;
    }


}
