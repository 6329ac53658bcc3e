/*
 * Fetches a page of doctors for registration requests, filtered by clinic group and city. The
 * constructor turns the arguments into a FindDoctorFilterInfo. buildUrlQuery sends the page number
 * and the URL-encoded filter string. The reply is read into AddRegDocList, which also keeps any
 * server error message.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

public class GetAddRegDocListOperation extends GetOperation {

    protected FindDoctorFilterInfo mFilterInfo;

    protected int mPage;

    public GetAddRegDocListOperation(int page, int groupId, String city, NetworkOperation.OperationCallback cb)
    {
        super(cb);
        mPage = page;

        mFilterInfo = new FindDoctorFilterInfo();
        // A groupId of zero or below leaves the clinic filter unset, and a null or empty city
        // leaves the province unset.
        if (groupId > 0) {
            mFilterInfo.clinicNo = Integer.toString(groupId);
        }
        if (!TextUtils.isEmpty(city)) {
            mFilterInfo.province = city;
        }
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder builder = new StringBuilder("/api/v7/register_apply");
        builder.append("?page=");
        builder.append(mPage);
        try {
            // The filter string is URL-encoded as a single query value. UTF-8 is always supported
            // on Java platforms, so the catch should not run; if it did, the query would end in an
            // empty filter.
            builder.append("&filter=").append(URLEncoder.encode(mFilterInfo.toUrlStr(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new AddRegDocList();
    }

    public static class AddRegDocList extends JSONableObject{

        @JSONDict(key = "data")
        public ArrayList<AddRegDocDetail> mDocList;

        @Override
        public Object fromJSONObject(JSONObject json) {
            // After the base class fills the annotated fields, errorMsg is taken from
            // errors.message. It is "" when errors is absent or has no message.
            AddRegDocList obj = (AddRegDocList) super.fromJSONObject(json);
            JSONObject errors = json.optJSONObject("errors");
            obj.errorMsg = errors == null ? "" : errors.optString("message");
            return obj;
        }

        public String errorMsg;
    }
}
