/*
 * Fetches calendar information with a GET, optionally for a given current date passed as a query
 * parameter, and converts the JSON reply into a CalendarInfoResponse. The constructor decides
 * whether a date is kept, and buildUrlQuery reads that choice when it builds the path.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.request;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.CalendarInfo.CalendarInfoResponse;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

/**
 *  获取红日历本对应的信息。
 *
 *     请求参数：current_date (可选)
 */

public class GetCalendarRequest extends GetOperation {

    public GetCalendarRequest(@Nullable String date) {
        // Null or empty input leaves currentDate at its empty default, so the request goes out
        // with no date parameter.
        if (!TextUtils.isEmpty(date)) {
            currentDate = date;
        }
    }

    @Override
    protected OperationResult parseResponseString(Context context, String rawString) {
        try {
            JSONObject object = new JSONObject(rawString);
            CalendarInfoResponse response = (CalendarInfoResponse)JsonValueConverter.j2o(object, CalendarInfoResponse.class);
            return new OperationResult(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponseString(context, rawString);
    }

    @Override
    public String buildUrlQuery() {
        // A kept date d is appended exactly as given, which yields
        // /ehr/menstruate/get_calendar/?current_date=d; an empty field yields the bare path.
        if (!TextUtils.isEmpty(currentDate)) {
            return "/ehr/menstruate/get_calendar/?current_date=" + currentDate;
        } else {
            return "/ehr/menstruate/get_calendar/";
        }
    }

    private String currentDate = "";

}
