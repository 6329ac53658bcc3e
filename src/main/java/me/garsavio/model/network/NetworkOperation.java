/*
 * Base request for the app's API calls. Subclasses supply the relative URL, the POST key/value
 * pairs and a result prototype; this class builds the full URL, encodes the body, parses the JSON
 * into an OperationResult and passes the outcome to the registered callbacks. Results come back
 * through requestResultReturned, which sets success from the HTTP code, parseContent, and
 * onRequestReturn, which routes to onRequestSuccess or onRequestFailed. A 302 on a relative URL
 * starts an automatic re-login, and every failure rotates the configured host.
 */
package me.garsavio.model.network;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import me.garsavio.auth.CYAuth;
import me.garsavio.cynetwork.DialogAlertManager;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.ReqAttr;
import me.garsavio.g7network.Request2;
import me.garsavio.g7network.RequestListener;
import me.garsavio.cynetwork.bean.SingleCoinTask;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.user.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@ReqAttr(charset = "utf-8")
public abstract class NetworkOperation extends Request2 implements RequestListener {

	protected static final String Default_Error_Message = "暂时无法连接到服务器";

	public static interface OperationCallback<T> {
		void operationExecutedSuccess(NetworkOperation operation, OperationResult<T> result);
		void operationExecutedFailed(NetworkOperation operation, Exception exception);
	}

	/**
	 * Carries the parsed payload together with any coin-task details the server attached to the
	 * same response.
	 */
	public static class OperationResult<T> {
		private T data;
		private CoinTask coinTask; // 后台返回金币详情

		public OperationResult(T data) {
			this.data = data;
		}

		public T getData() {
			return data;
		}

		public void setData(T data) {
			this.data = data;
		}

		public CoinTask getCoinTask() {
			return coinTask;
		}

		public void setCoinTask(CoinTask coinTask) {
			this.coinTask = coinTask;
		}

	}

	/**
	 * toString returns only the message, which the toast callbacks display directly.
	 */
	public static class OperationException extends Exception {

		private static final long serialVersionUID = 8516962562905040046L;

		private final int httpCode;
		private final String errorMsg;

		public OperationException(int httpCode, String errorMsg) {
			this.httpCode = httpCode;
			this.errorMsg = errorMsg;
		}

		public int getHttpCode() {
			return httpCode;
		}

		public String toString() {
			return errorMsg;
		}
	}

	protected Context context;
	protected FragmentActivity fragmentActivity;

	/**
	 * Callbacks notified on completion; both constructors and addCallbacks append to this list.
	 */
	@Deprecated
    protected ArrayList<OperationCallback> callbacks = new ArrayList<OperationCallback>();

	/**
	 * Re-creates the list if it has been nulled; duplicates are kept, and each copy is invoked.
	 */
	public void addCallbacks(OperationCallback... callback) {
		if (callbacks == null) {
			callbacks = new ArrayList<OperationCallback>(callback.length);
		}
		Collections.addAll(callbacks, callback);
	}

	public NetworkOperation() {
        this(new OperationCallback[0]);
	}

	@Deprecated
	public NetworkOperation(OperationCallback... callback) {
		// A null or empty varargs array leaves the list empty.
		if(callback != null && callback.length > 0) {
			callbacks.addAll(Arrays.asList(callback));
		}
	}

	/**
	 * Returns the scheduler's task id, or -1 when no scheduler is given, in which case nothing is
	 * sent.
	 */
	public int sendOperation(OperationScheduler operationScheduler) {
		if (operationScheduler != null)
			return operationScheduler.sendOperation(this);
		return -1;
	}

	// use context and fragmentActivity for global login
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public FragmentActivity getFragmentActivity() {
		return fragmentActivity;
	}

	public void setFragmentActivity(FragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	}

	protected Exception parseExceptionContent(int httpCode, String content) {
		// The message comes from the error_msg field of a JSON body and falls back to the default
		// when the body is not JSON or lacks that field.
		String message = Default_Error_Message;
		try {
			JSONObject errorObject = new JSONObject(content);
			message = errorObject.optString("error_msg",Default_Error_Message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Re-login runs only for relative URLs, which go to the app's own server; URLs starting
		// with http skip it. The message is replaced so the user is told that login is under way.
		if (httpCode == 302 && !buildUrlQuery().startsWith("http")) {
			// Gives the current thread a Looper before the login call runs on it.
			fixLooperBug();
			// login again!
			User user = User.getUser(getContext().getApplicationContext());
			fixWXUsername(user);
			CYAuth.autoLogin(getContext(), user,
					DeviceInfo.getInstance(getContext().getApplicationContext()).getDeviceId(),
					user.getAccountType(), true);
			message = "正在为您重新登录";
		}
		return new OperationException(httpCode, message);
	}

	private void fixWXUsername(User user) {
		String username = user.getUsername();
		// Usernames that start with this prefix get "@wx@" prepended before auto-login.
		if(username != null && username.startsWith("oONgnu")) {
			user.setUsername("@wx@" + username);
		}
	}

	private void fixLooperBug() {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}

	@Override
	protected void requestResultReturned(NetworkResponse result, int httpCode, String content) {
		try {
			// Errors from the base handling are logged and swallowed, so the success flag below is
			// still set.
			super.requestResultReturned(result, httpCode, content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DialogAlertManager.getInstance().process(httpCode, content);
		// A code of -1 counts as success, as does any 2xx; every other code stores an
		// OperationException built from the body.
		if (httpCode == -1
				|| (httpCode >= 200 && httpCode < 300)) {
			result.setIsSuccess(true);
		} else {
            result.setIsSuccess(false);

            result.setException(parseExceptionContent(httpCode, content));
		}
	}

	@Override
	public Object parseContent(String content) {
		// Data stays null when no prototype is defined or parsing fails. Coin-task details are
		// read from the same raw content either way.
		OperationResult opRst = new OperationResult(null);
		OperationResult rst = parseResponseString(context, content);
		if(rst != null){
			opRst.setData(rst.getData());
		}
		SingleCoinTask task = new SingleCoinTask();
		task.fromJSONString(content);
		opRst.setCoinTask(task.coinTask);
		return opRst;
	}

	@Override
	protected String getUrl() {
		String relativeUrl = buildUrlQuery();
		StringBuilder serverString = new StringBuilder();
		// Relative paths get the server host prefixed, while absolute http or https URLs are used
		// as they are. Example: "/api/x" becomes host plus "/api/x", and the stat info is then
		// appended.
		if(!(relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://")))
			serverString.append(getServerAddress());
		serverString.append(relativeUrl);
		appendStatInfo(serverString);
		
		if(!AppContextUtil.ON_LINE) {
			Log.e("url", serverString.toString());
		}
		
		return serverString.toString();
	}

	protected int getPriority() {
		return 0;
	}
	
	public abstract String buildUrlQuery();

	protected String getServerAddress() {
		return NetworkConfig.getInstance().onlineHost();
	}

	protected void appendStatInfo(StringBuilder url) {
		if (needStatInfo() && !TextUtils.isEmpty(NetworkConfig.getInstance().getStatInfo())) {
			// Appends the shared stat string after a ? when the URL has no query yet, and after an
			// & otherwise; for example, "/a?b=1" becomes "/a?b=1&" followed by the stat string.
			if (url.toString().indexOf("?") < 0) {
				url.append("?" + NetworkConfig.getInstance().getStatInfo());
			} else {
				url.append("&" + NetworkConfig.getInstance().getStatInfo());
			}
		}
	}

	@Override
	protected int getConnectionTimeout() {
		return 9000;
	}

	@Override
	protected int getReadTimeout() {
		return 9000;
	}

	@Override
	protected boolean forceLoad() {
		return true;
	}

	@Override
	protected String getRequestData() {
		StringBuilder sb = new StringBuilder();
		String[] kvPairs = getPostData();

		if (kvPairs == null)
			return "";

		// Reads kvPairs as alternating keys and values. An odd trailing key is ignored, and pairs
		// with an empty key or value are dropped. Example: {"a","x y","b",""} gives "a=x+y".
		int i = 0;
		while (i < (kvPairs.length-1)) {
			String k = kvPairs[i];
			String v = kvPairs[i+1];
			i += 2;
			if(TextUtils.isEmpty(k) || TextUtils.isEmpty(v))
				continue;
			
			// If the encoding is unsupported, the value is sent unencoded.
			try{
				if(!TextUtils.isEmpty(v))
					v = URLEncoder.encode(v ,getPostContentEncoding());
			}catch (UnsupportedEncodingException e) {
			}
			sb.append(String.format("&%s=%s", k, v));
		}
		if (sb.length() > 0 && !AppContextUtil.ON_LINE) {
			Log.e("url_data", sb.substring(1));
		}
		// Cuts off the leading ampersand of the first pair; with no usable pairs the body is
		// empty.
		return sb.length() > 0 ? sb.substring(1):"";
	}

	protected String getPostContentEncoding() {
		return "UTF-8";
	}
	
	protected abstract String[] getPostData();

	/**
	 * A top-level JSON object is parsed into one prototype instance, and a top-level array yields
	 * a list with a fresh prototype for each element. Invalid JSON gives a result with null data,
	 * while other JSON values or errors while reading the array give null.
	 */
	protected OperationResult parseResponseString(Context context,
			String content) {
		JSONableObject result = prepareResultObject();
		if (result == null)
			return null;
		if (!TextUtils.isEmpty(content) && !AppContextUtil.ON_LINE) {
			Log.e("url_content", content);
		}

		Object o = null;
		try {
			o = new JSONTokener(content).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
			return new OperationResult(null);
		}

		if (o instanceof JSONObject) {
			return new OperationResult(
					prepareResultObject().fromJSONString(content));
		} else if (o instanceof JSONArray) {
			ArrayList<Object> lists = new ArrayList<Object>();
			try {
				JSONArray array = new JSONArray(content);

				for (int j = 0; j < array.length(); j++) {
					String s = array.getString(j);
					lists.add(prepareResultObject().fromJSONString(s));
				}
				return new OperationResult(lists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Subclasses return a fresh JSONableObject to enable parsing; the default null skips it. A new
	 * instance is requested for each parsed value.
	 */
	protected JSONableObject prepareResultObject() {
		return null;
	}

	protected boolean needStatInfo() {
		return true;
	}

	public OperationResult testParseResult(Context c, String content) {
		return parseResponseString(c, content);
	}

	@Override
	public void onRequestStart() {

	}

	protected void onRequestSuccess(OperationResult result) {
		if (callbacks.isEmpty())
			return ;
		// The try wraps the whole loop, so an exception thrown by one callback is logged and the
		// remaining callbacks are skipped.
		try {
			for (OperationCallback callback : callbacks) {
				if (callback != null) {
					callback.operationExecutedSuccess(this, result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onRequestFailed(Exception ex) {
		// In online builds a timeout switches to the backup host. The next host is chosen on every
		// failure, before the callbacks are checked.
		if(ex instanceof SocketTimeoutException && AppContextUtil.ON_LINE){
			NetworkConfig.chooseBackUpHost();
		}

		// choose backup host
		NetworkConfig.chooseNextHost();

		if (callbacks.isEmpty())
			return;

		// Failures that are not OperationExceptions, including null, reach the callbacks as a 504
		// with the default message.
		if(ex == null || !(ex instanceof OperationException)) {
			ex = new OperationException(504, Default_Error_Message);
		}
		
		try {
			for (OperationCallback callback : callbacks) {
				if (callback != null) {
					callback.operationExecutedFailed(this, ex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onRequestCancelled(NetworkResponse result) {
	
	}
	
	@Override
	public void onRequestReturn(NetworkResponse result) {
		if (!result.isSuccess()) {
			onRequestFailed(result.getException());
			return;
		}

		final OperationResult resultData = (OperationResult)result.getData();
		
		// A null parse result becomes a generic 504 failure through onRequestFailed.
		if(resultData == null) {
			onRequestFailed(null);
			return;
		}
		// A SimpleNetResult with success false becomes a failure carrying the server's message,
		// even when the HTTP code was 2xx.
		if(resultData.getData() != null && resultData.getData() instanceof SimpleNetResult) {
			SimpleNetResult nr = (SimpleNetResult)resultData.getData();
			if(nr.success == false) {
				onRequestFailed(new OperationException(result.getHttpCode(), nr.errorMsg));
				return;
			}
		}
		onRequestSuccess(resultData);
	}

	@Override
	public void onRequestProgress(Integer... progress) {
		// Expects the current and maximum values as the first two arguments; calls with fewer are
		// ignored.
		if (progress.length > 1) {
			int current = progress[0];
			int max = progress[1];
			Log.d("CY Download", String.format(Locale.getDefault(), "%d %d", current, max));
		}
	}
	
	@Override
	protected String cacheFileName() {
		// The cache key is the relative URL, taken before the host and stat info are added.
		return buildUrlQuery();
	}

	protected int cacheDuration() {
		return 0;
	}

	@Override
	protected String getUserAgent() {
		return NetworkConfig.getUserAgent();
	}
	
	@Override
	protected boolean abandonIfNotReturned() {
		return false;
	}
}
