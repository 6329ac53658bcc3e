/*
 * Queries the server's daily login prize info for the logged-in user, unless a first login has
 * already been recorded for that user today. The constructor builds a key from today's date and
 * the user id and compares it with the key stored in preferences. ensureDailyLogin sends the
 * request only when the two differ and the activity is one of the two network activity types. When
 * the server reports is_show, the callback sets isFirstLogin and stores the key. isFirstLogin is
 * set only in that callback, so it reads false before the response arrives.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.support.v4.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.user.User;

public class FirstLoginHelper {

	private final String SP_TODAY_LOGIN_INFO = "sp_daily_login";

	private String loginStatusValue;
	private boolean shouldRequest = false;
	private boolean isFirstLogin = false;
	
	public boolean isFirstLogin() {
	    return isFirstLogin;
	}

	public FirstLoginHelper() {

		User user = User.getUser(GarsavioApp.getAppContext());
		// A logged-out user leaves shouldRequest false, so ensureDailyLogin does nothing.
		if (!user.isLoggedIn()) {
			return;
		}
		// 每天第一次只检查一次
		// 如果已经检查过，而且用户没有变化，则不再重复检查
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd.");
        // The key is the eight-digit local date, a dot, and then the user id, so it changes at
        // local midnight and whenever the user changes.
        String date = formatter.format(new Date());
        loginStatusValue = date + user.getUserId();
		// A key stored on an earlier day or for another user no longer matches, so the request is
		// made again.
		this.shouldRequest = !getTodayLoginInfo().equals(
                loginStatusValue);
			
	}
	
	public void ensureDailyLogin(FragmentActivity activity) {

		if (!shouldRequest) {
			
			return;
		}

		OperationScheduler scheduler = null;
		// Only these two activity types give access to a scheduler here. Any other activity skips
		// the request without notice.
		if (activity instanceof CYSupportNetworkActivity) {
			scheduler = ((CYSupportNetworkActivity) activity).getScheduler();
		}
		else if (activity instanceof CYDoctorNetworkActivity40) {
			scheduler = ((CYDoctorNetworkActivity40) activity).getScheduler();
		} else {
			
			return;
		}
		
		scheduler.sendOperation(getLoginStatusOperation);
	}

	/**
	 * Field initializers run in declaration order before the constructor body. cb is declared
	 * before getLoginStatusOperation, so that operation is built with a non-null callback.
	 */
	private NetworkOperation.OperationCallback cb = new NetworkOperation.OperationCallback() {

		@Override
		public void operationExecutedSuccess(NetworkOperation operation,
				NetworkOperation.OperationResult result) {
			
			DailyLoginStatus ret = (DailyLoginStatus) result.getData();
			// The key is saved only when is_show is true. A false answer leaves the stored value
			// unchanged, so the next helper instance asks again.
			if (ret.isFirstLogin) {
			    
			    isFirstLogin = true;
			    PreferenceUtils.set(GarsavioApp.getAppContext(), SP_TODAY_LOGIN_INFO, loginStatusValue);
			}
		}

		// Failures store nothing, so a later helper instance retries.
		@Override
		public void operationExecutedFailed(NetworkOperation operation,
				Exception exception) {

		}
	};

	/**
	 * prepareResultObject makes the response parse into a DailyLoginStatus, which the callback
	 * casts result.getData() to.
	 */
	private GetOperation getLoginStatusOperation = new GetOperation(cb) {

		@Override
		protected JSONableObject prepareResultObject() {
			return new DailyLoginStatus();
		}

		@Override
		public String buildUrlQuery() {
			return "/api/gold/get_everyday_login_prize_info/";
		}
	};

	private String getTodayLoginInfo() {

		return PreferenceUtils.get(GarsavioApp.getAppContext(),
				SP_TODAY_LOGIN_INFO, "");
	}

	/**
	 * Each field is filled from its JSON key; this class reads only is_show.
	 */
	public static class DailyLoginStatus extends JSONableObject {
		@JSONDict(key = "is_show")
		public boolean isFirstLogin;
		@JSONDict(key = "coin_num")
		public int coinNum;
		@JSONDict(key = "sign_days")
		public int signDays;
		@JSONDict(key = "task_name")
		public String taskName;
	}
}
