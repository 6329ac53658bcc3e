/*
 * Builds the GET query for a doctor search page from a search key, a filter, a sort type, a query
 * id and the device location. parseResponseString turns the JSON reply into a FindDoctorList. The
 * location string is read once at construction, so a request object keeps that location for its
 * whole life.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.base.ad.AdUtils;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 查找医生搜索的接口
 */
public class FindDoctorSearchRequest extends GetOperation {

    /**
     * Page number sent as-is. With no search key, filter, sort type or query id, the query is just
     * the fixed path, from_type and page, plus any location.
     */
    private int mPage = 0;
    private String mSearchKey;
    private FindDoctorFilterInfo mFilterInfo;
    private String mSortType;
    private String mQueryId;

    private String locationParam;

    public FindDoctorSearchRequest(Context context, NetworkOperation.OperationCallback callback, String searchKey, FindDoctorFilterInfo filterInfo, String sort, int page, String queryId) {
        super(callback);
        mSearchKey = searchKey;
        mFilterInfo = filterInfo;
        mSortType = sort;
        mPage = page;
        mQueryId = queryId;

        // Read once through the application context and reused by each call to buildUrlQuery.
        locationParam = AdUtils.getLanLonParam(context.getApplicationContext());
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("/api/v4/doctor_search_v2/?from_type=zhaoyisheng&page=").append(mPage);

        // The search key is URL-encoded as UTF-8. If encoding throws, the query parameter is
        // dropped.
        if (!TextUtils.isEmpty(mSearchKey)) {
            try {
                builder.append("&query=").append(URLEncoder.encode(mSearchKey, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (mFilterInfo != null) {
            try {
                // The filter is first turned into its own URL string by toUrlStr, then encoded
                // again as a single value of the filter parameter.
                builder.append("&filter=").append(URLEncoder.encode(mFilterInfo.toUrlStr(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Sort type and query id are appended unencoded.
        if (!TextUtils.isEmpty(mSortType)) {
            builder.append("&sort_type=").append(mSortType);
        }

        if (!TextUtils.isEmpty(mQueryId)) {
            builder.append("&query_id=").append(mQueryId);
        }

        if (!TextUtils.isEmpty(locationParam)) {
            // locationParam is appended after "&" as it is, so it must already be formatted as one
            // or more key=value pairs.
            builder.append("&").append(locationParam);
        }
        return builder.toString();
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        FindDoctorList list = new FindDoctorList();
        // The raw response string is parsed directly into a FindDoctorList, which becomes the
        // result payload.
        list.fromJSONString(response);

        return new NetworkOperation.OperationResult(list);
    }

}
