/*
 * Builds the GET query that fetches banner ad data for one ad position and parses the response
 * into a MultiAdDetail. The constructor reads the UA and latitude/longitude parameters from
 * AdUtils once. buildUrlQuery then picks one of two query shapes, depending on whether filter info
 * was supplied.
 */
package me.garsavio.base.ad.fragmentAd;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.base.ad.AdUtils;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class AdInfoOperation extends GetOperation {
    private String pos = "";
    private FilterInfo mInfo;
    private String ua;
    private String locationParam;

    /**
     * Both derived parameters come from the application context at construction time, so the query
     * carries the values from that moment, not from when it is sent.
     */
    public AdInfoOperation(Context context, String pos, FilterInfo info, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.pos = pos;
        mInfo = info;
        ua = AdUtils.getUAStringParam(context.getApplicationContext());
        locationParam = AdUtils.getLanLonParam(context.getApplicationContext());
    }

    @Override
    public String buildUrlQuery() {

        StringBuilder path = new StringBuilder();

        //有筛选信息时只传科室参数
        if (mInfo != null) {
            // Null or empty clinic numbers become empty strings, so clinic_info always has the
            // "first,second" shape. For example, clinic "12" with no second gives clinic_info=12,
            // and this branch leaves out the UA and location parameters.
            String firstId = TextUtils.isEmpty(mInfo.getClinicNo()) ? "" : mInfo.getClinicNo();
            String secondId = TextUtils.isEmpty(mInfo.getSecondClinicNo()) ? "" : mInfo.getSecondClinicNo();
            path.append("/ad/get_ad_info/")
                    .append("?ad_pos=")
                    .append(pos)
                    .append("&clinic_info=")
                    .append(firstId)
                    .append(",")
                    .append(secondId);
            return path.toString();
        }
        // Without filter info the query is ad_pos plus the stored UA and location strings, e.g.
        // "/ad/get_ad_info/?ad_pos=volunteer_user&<ua>&<location>".
        path.append("/ad/get_ad_info/");
        path.append("?ad_pos=");
        path.append(pos);
        // 添加UA位置信息
        appendMoreParam(path);
        LogUtil.e("DEBUG-WCL", "ad: " + path.toString());
        return path.toString();
    }

    /**
     * The stored strings are appended verbatim after "&", so each must already be in key=value
     * form.
     */
    private void appendMoreParam(StringBuilder path) {
        path.append("&");
        path.append(this.ua);
        path.append("&");
        path.append(this.locationParam);
    }

    /**
     * The response is parsed into this MultiAdDetail, which the callback reads back through
     * result.getData().
     */
    @Override
    protected JSONableObject prepareResultObject() {
        return new MultiAdDetail();
    }
}
