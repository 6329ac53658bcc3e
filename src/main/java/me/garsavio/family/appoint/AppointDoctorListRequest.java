/*
 * Builds the GET query for one page of clinic doctors, turning the filter values of the list
 * screens into server parameters, and parses the reply into an AppointDoctorInfoList.
 * buildUrlQuery rewrites the stored fields in place, so a second call works on values that are
 * already converted.
 */
package me.garsavio.family.appoint;

import android.text.TextUtils;

import java.net.URLEncoder;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class AppointDoctorListRequest extends GetOperation {
	private int mPage;
	private String mClinicId;
	private String mLocation;
	private String mCityName;
	private String mTime;
	private int mDate;

	public AppointDoctorListRequest(int page, String clinicId, String cityName, String location, String time, int date, final NetworkOperation.OperationCallback callback) {
		super(callback);
		mPage = page;
		mLocation = location;
		mTime = time;
		mDate = date;
		mClinicId = clinicId;
		mCityName = cityName;
	}

	@Override
	public String buildUrlQuery() {
		String dayNum = "";
		String requestUrl = "";
		try {
			// An empty location, or the fixed catch-all label, is replaced by the parameters that
			// AppointDoctorListFragment.getCityParams derives from the city name alone.
			if (TextUtils.isEmpty(mLocation) || mLocation.equals("全部地区")) {
				mLocation = AppointDoctorListFragment.getCityParams(mCityName, "", "");
			}
			// A date of -1 clears both the time part and the week number. Any other date is sent
			// as week_num, with entries 1 and 2 of FILTER_TIME_PART mapped to am and pm and
			// anything else mapped to empty. For example, date 3 with entry 2 gives
			// time_part=pm&week_num=3.
			if (mDate == -1) {
				mTime = "";
			} else {
				if (mTime.equals(AppointDoctorFilterFragment.FILTER_TIME_PART[1])) {
					mTime = "am";
				} else if (mTime.equals(AppointDoctorFilterFragment.FILTER_TIME_PART[2])) {
					mTime = "pm";
				} else {
					mTime = "";
				}
				dayNum = Integer.toString(mDate);
			}

			// The catch-all department label becomes an empty clinic_no.
			if (mClinicId.equals("全部科室")) {
				mClinicId = "";
			}

			requestUrl += String.format("/personal_doctor/appointment_history/clinic_doctor/list/?page=%d&location=%s&time_part=%s&week_num=%s&clinic_no=%s",
					mPage, URLEncoder.encode(mLocation, "utf-8"), mTime, dayNum, URLEncoder.encode(mClinicId, "utf-8"));
		} catch (Exception e) {
			// Any exception above falls back to a query that carries only the page number and
			// drops every filter. That includes a null field reaching equals or encode, and an
			// encoding failure.
			requestUrl += String.format("/personal_doctor/appointment_history/clinic_doctor/list/?page=%d", mPage);
		}
		return requestUrl;
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new AppointDoctorInfoList();
	}
}
