/*
 * Builds the paged doctor-search request, appending a query parameter for each non-empty filter
 * value, and parses the reply into a SubDocList.
 */
package me.garsavio.family.subdoc;

import android.text.TextUtils;

import java.net.URLEncoder;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class SubDocSearchOperation extends GetOperation {
    private SubDocFilterInfo mFilterInfo;

    private int mPage;

	public SubDocSearchOperation(NetworkOperation.OperationCallback callback, SubDocFilterInfo info, int page) {
		super(callback);
        mFilterInfo = info;
        mPage = page;
	}

	@Override
	public String buildUrlQuery() {
		StringBuilder builder = new StringBuilder(
                "/personal_doctor/primary_doctor/v2/search_primary_doctor_list/");
        // The page number always comes first, which lets every later parameter start with "&". For
        // example, page 2 with keyword "x" and sortKey "week_price" gives
        // ".../search_primary_doctor_list/?page=2&keyword=x&sort_type=week_price".
        builder.append("?page=");
        builder.append(mPage);
        // A null filter sends only the page number.
        if (null != mFilterInfo){
            if (!TextUtils.isEmpty(mFilterInfo.keyword)){
                builder.append("&keyword=");
                // The single-argument URLEncoder.encode uses the platform default charset.
                builder.append(URLEncoder.encode(mFilterInfo.keyword));
            }
            if (!TextUtils.isEmpty(mFilterInfo.province)){
                builder.append("&province=");
                builder.append(URLEncoder.encode(mFilterInfo.province));
            }
            if (!TextUtils.isEmpty(mFilterInfo.sortKey)){
                builder.append("&sort_type=");
                builder.append(URLEncoder.encode(mFilterInfo.sortKey));
            }
            // personalService is checked for null before its serviceType is read, and its value is
            // sent as vertical_type.
            if (null != mFilterInfo.personalService &&
                    !TextUtils.isEmpty(mFilterInfo.personalService.serviceType)){
                builder.append("&vertical_type=");
                builder.append(URLEncoder.encode(mFilterInfo.personalService.serviceType));
            }
        }
        return builder.toString();
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new SubDocList();
	}
}
