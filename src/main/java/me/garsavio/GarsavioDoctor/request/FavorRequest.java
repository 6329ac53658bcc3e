/*
 * Builds the GET request for one page of favourites and parses the reply into UserFavor objects.
 * The type "news" selects the news favourites endpoint, and any other type, including null, uses
 * the problem favourites endpoint.
 */
package me.garsavio.GarsavioDoctor.request;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.data.UserFavor;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavorRequest extends GetOperation {
    private String mType;
    private int mStart;
    private int mSize;

    public FavorRequest(String type, int start, int size) {
        super();
        mType = type;
        mStart = start;
        mSize = size;
    }

    @Override
    public String buildUrlQuery() {
        // Pages are numbered from 1 and derived from the start index. Start 20 with size 10 gives
        // page 3, start 25 also gives page 3 through integer division, and a size of zero throws
        // ArithmeticException.
        int page = mStart / mSize + 1;
        if (TextUtils.equals(mType, "news")) {
            return String.format("/api/news/all_favors/?page=%d&page_size=%d", page, mSize);
        }
        return String.format("/api/v8/problem/favors/?page=%d&page_size=%d", page, mSize);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        try {
            JSONObject obj = new JSONObject(responseString);
            JSONArray array = obj.optJSONArray("favor_list");
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(array, UserFavor.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult<>(null);
    }
}
