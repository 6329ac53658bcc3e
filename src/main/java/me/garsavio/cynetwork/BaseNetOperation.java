/*
 * Builds, sends and interprets one HTTP request to the app's server as a Request2 subclass that is
 * also its own RequestListener. A subclass supplies the path through buildUrlQuery and name/value
 * pairs through getPostData. getUrl puts the configured host in front unless the path is absolute
 * and appends stat info, and getRequestData form-encodes the pairs. When the reply arrives,
 * requestResultReturned marks it successful or turns it into a NetException, parseContent turns
 * the body into a ParsedResult via prepareResultObject, and onRequestReturn passes the outcome to
 * the registered OperationCallbacks. Failures that are not server replies also move NetworkConfig
 * to another host.
 */
package me.garsavio.cynetwork;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import me.garsavio.cycommon.bean.User;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cynetwork.bean.GoldTaskDetail;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.Request2;
import me.garsavio.g7network.ReqAttr;
import me.garsavio.g7network.RequestListener;
import me.garsavio.router.core.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@ReqAttr(charset = "utf-8")
public abstract class BaseNetOperation extends Request2 implements RequestListener {


    /**
     * default error message when service down
     */
    protected final static String Default_Error_Message = "暂时无法连接到服务器";
    protected FragmentActivity fragmentActivity;
    protected Context context;
    /**
     * Read by getRequestData: a pair whose value is null is dropped whatever this flag says, while
     * one whose value is empty is dropped only while this is true.
     */
    private boolean filterEmptyParameters = true; // 是否过滤空字符，默认过滤
    /**
     * Listeners notified by onRequestSuccess and onRequestFailed in insertion order; null entries
     * are skipped there.
     */
    @Deprecated
    protected ArrayList<BaseNetOperation.OperationCallback> callbacks = new ArrayList();

    /**
     * constructor with multiple callbacks
     *
     * @param callbackArray some callbacks
     */
    @Deprecated
    public BaseNetOperation(BaseNetOperation.OperationCallback... callbackArray) {
        // A null or empty array leaves the list empty; duplicates are kept, so a callback added
        // twice is notified twice.
        if (callbackArray != null && callbackArray.length > 0) {
            callbacks.addAll(Arrays.asList(callbackArray));
        }
    }

    /**
     * constructor without callbacks
     */
    public BaseNetOperation() {
        this(new BaseNetOperation.OperationCallback[0]);
    }

    public void addCallbacks(OperationCallback... callbacks) {
        // Rebuilds the list if it was set to null; the varargs array itself must not be null,
        // though its elements may be, since null entries are skipped when notifying.
        if (this.callbacks == null) {
            this.callbacks = new ArrayList(callbacks.length);
        }
        Collections.addAll(this.callbacks, callbacks);
    }

    /**
     * 设置是否过滤postContent中的空字段
     *
     * @param filter true 为过滤，false为不过滤
     */
    public void setFilterEmptyParameters(boolean filter) {
        filterEmptyParameters = filter;
    }

    @Override
    protected boolean abandonIfNotReturned() {
        return false;
    }

    /**
     * send this operation
     *
     * @param sender the sender that dispatches this operation
     * @return operation code
     */
    public int sendOperation(NetOperationSender sender) {
        // Returns -1 without sending when no sender is given, otherwise the task id the sender
        // returns.
        if (sender != null) {
            return sender.sendOperation(this);
        } else {
            return -1;
        }
    }

    /**
     * method to build url request query
     *
     * @return query string of url
     */
    public abstract String buildUrlQuery();

    protected int cacheDuration() {
        return 0;
    }

    /**
     * The query string doubles as the cache file name, so operations with equal queries report the
     * same name.
     */
    @Override
    protected String cacheFileName() {
        return buildUrlQuery();
    }

    @Override
    protected boolean forceLoad() {
        return true;
    }

    /**
     * 9000 ms, the same value getReadTimeout uses.
     */
    @Override
    protected int getConnectionTimeout() {
        return 9000;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public FragmentActivity getFragmentActivity() {
        return this.fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    protected Exception parseExceptionContent(int statusCode, String content) {
        String errorMsg = Default_Error_Message;
        try {
            JSONObject msgJson = new JSONObject(content);
            // Takes error_msg, else message, else the default; a body that is not a JSON object
            // keeps the default after the parse error is printed.
            errorMsg = msgJson.optString("error_msg", msgJson.optString("message", Default_Error_Message));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A 302 always opens the login route, a 401 only when the query is a relative path.
        // Example: 401 with body {"message":"expired"} and query "/api/me" routes to login and
        // returns NetException(401, "expired").
        if (statusCode == 302 || statusCode == 401 && !this.buildUrlQuery().startsWith("http")) {
            this.fixLooperBug();
            Map<String, Object> params = new HashMap<>();
            params.put("activity", AppContextUtil.getAppContext());
            Router.build("garsavio://LoginProvider/toLogin", params).done();
        }
        return new NetException(statusCode, errorMsg);
    }

    private void fixWXUsername(User user) {
        String name = user.getUsername();
        if (name != null && name.startsWith("oONgnu")) {
            user.setUsername("@wx@" + name);
        }
    }

    /**
     * On failure the error handed over is always a NetException, because onRequestFailed replaces
     * any other error before notifying.
     */
    public interface OperationCallback<T> {
        void operationExecutedSuccess(BaseNetOperation op, BaseNetOperation.ParsedResult<T> result);

        void operationExecutedFailed(BaseNetOperation op, Exception error);
    }

    /**
     * Holds the parsed body: one object, a List when the body was a JSON array, or null when
     * nothing was parsed.
     */
    public static class ParsedResult<T> {
        private T data;
        private GoldTaskDetail coinTask;

        public ParsedResult(T data) {
            this.data = data;
        }


        public T getData() {
            return this.data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    public static class NetException extends Exception {
        private static final long serialVersionUID = 8516962562905040046L;
        private final String errorMsg;
        private final int httpCode;

        public NetException(int httpCode, String errorMsg) {
            this.httpCode = httpCode;
            this.errorMsg = errorMsg;
        }

        public int getHttpCode() {
            return this.httpCode;
        }

        /**
         * Only the message is returned here; getMessage() stays null because no message is passed
         * to the Exception constructor.
         */
        @Override
        public String toString() {
            return this.errorMsg;
        }
    }

    /**
     * Prepares a Looper only when the current thread has none, since Looper.prepare throws on a
     * thread that already has one.
     */
    private void fixLooperBug() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    @Override
    protected void requestResultReturned(NetworkResponse networkResponse, int statusCode, String content) {
        // Exceptions from the dialog manager or the parent's handling are printed and ignored, so
        // the success flag below is still set.
        try {
            DialogAlertManager.getInstance().process(statusCode, content);
            super.requestResultReturned(networkResponse, statusCode, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isSuccess;
        // -1 counts as success along with any 2xx; e.g. 204 succeeds, while 302 or 500 fail and
        // get a NetException from parseExceptionContent.
        isSuccess = statusCode == -1 || statusCode >= 200 && statusCode < 300;
        networkResponse.setIsSuccess(isSuccess);
        if (!isSuccess) {
            networkResponse.setException(this.parseExceptionContent(statusCode, content));
        }
    }

    /**
     * Always returns a non-null ParsedResult holding only the data. When prepareResultObject gives
     * null or the body is not JSON, the data is null, and onRequestReturn still reports success
     * with null data.
     */
    @Override
    public Object parseContent(String s) {
        ParsedResult result = new ParsedResult(null);
        ParsedResult parsedResult = this.parseResponseString(this.context, s);
        if (parsedResult != null) {
            result.setData(parsedResult.getData());
        }
        return result;
    }


    protected String getServerAddress() {
        return NetworkConfig.getInstance().onlineHost();
    }

    @Override
    protected String getUrl() {
        StringBuilder url = new StringBuilder();
        String query = this.buildUrlQuery();
        if (!query.startsWith("http://") && !query.startsWith("https://")) {
            url.append(this.getServerAddress());
        }
        url.append(query);
        appendStatInfo(url);
        return url.toString();
    }

    protected void appendStatInfo(StringBuilder urlBuilder) {
        if (needStatInfo() && !TextUtils.isEmpty(NetworkConfig.getInstance().getStatInfo())) {
            // Uses ? when the URL has no query yet and & otherwise; ".../list?page=2" becomes
            // ".../list?page=2&" followed by the stat info.
            if (urlBuilder.toString().indexOf("?") < 0) {
                urlBuilder.append("?" + NetworkConfig.getInstance().getStatInfo());
            } else {
                urlBuilder.append("&" + NetworkConfig.getInstance().getStatInfo());
            }
        }
    }

    /**
     * Subclasses return false to leave the stat info off the URL.
     */
    protected boolean needStatInfo() {
        return true;
    }

    @Override
    protected int getReadTimeout() {
        return 9000;
    }

    /**
     * Alternating names and values that getRequestData reads in pairs; null means an empty body.
     */
    abstract protected String[] getPostData();

    @Override
    protected String getUserAgent() {
        return NetworkConfig.getUserAgent();
    }

    @Override
    public void onRequestStart() {
    }

    /**
     * A reply already marked successful can still fail here: when its data is null, or when it is
     * a SimpleNetResult whose success flag is false, which becomes a NetException carrying the
     * HTTP code and the server's errorMsg.
     */
    @Override
    public void onRequestReturn(NetworkResponse networkResponse) {
        if (!networkResponse.isSuccess()) {
            this.onRequestFailed(networkResponse.getException());
        } else {
            ParsedResult data = (ParsedResult) networkResponse.getData();
            if (data == null) {
                this.onRequestFailed(null);
            } else {
                if (data.getData() != null && data.getData() instanceof SimpleNetResult) {
                    SimpleNetResult simpleNetResult = (SimpleNetResult) data.getData();
                    if (!simpleNetResult.success) {
                        this.onRequestFailed(new NetException(networkResponse.getHttpCode(), simpleNetResult.errorMsg));
                        return;
                    }
                }

                this.onRequestSuccess(data);
            }

        }
    }

    protected void onRequestFailed(Exception error) {
        // A timeout while online switches to the backup host. Any other failure that is not a
        // NetException (a reply from the server) advances to the next host.
        if (error instanceof SocketTimeoutException && AppContextUtil.ON_LINE) {
            NetworkConfig.chooseBackUpHost();
        } else if (!(error instanceof NetException)) {
            NetworkConfig.chooseNextHost();
        }
        // Without callbacks nothing is reported, though the host switch above still happens. A
        // null or non-NetException error is replaced by a 504 NetException with the default
        // message.
        if (!this.callbacks.isEmpty()) {
            if (error == null || !(error instanceof NetException)) {
                error = new NetException(504, "暂时无法连接到服务器");
            }
            // An exception from one callback ends the loop, so later callbacks are not notified.
            try {
                Iterator iterator = this.callbacks.iterator();

                while (iterator.hasNext()) {
                    BaseNetOperation.OperationCallback callback = (BaseNetOperation.OperationCallback) iterator.next();
                    if (callback != null) {
                        callback.operationExecutedFailed(this, error);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onRequestSuccess(ParsedResult content) {
        if (!this.callbacks.isEmpty()) {
            // As in onRequestFailed, an exception from one callback stops notification of the
            // rest.
            try {
                Iterator iterator = this.callbacks.iterator();

                while (iterator.hasNext()) {
                    BaseNetOperation.OperationCallback callback = (BaseNetOperation.OperationCallback) iterator.next();
                    if (callback != null) {
                        callback.operationExecutedSuccess(this, content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRequestCancelled(NetworkResponse networkResponse) {
    }

    @Override
    public void onRequestProgress(Integer... progress) {
        // Logs only when at least two values arrive, printing the first two.
        if (progress.length > 1) {
            Log.d("CY Download", String.format(Locale.getDefault(), "%d %d", new Object[]{progress[0], progress[1]}));
        }
    }

    /**
     * Passed to RequestManager.sendRequest by NetOperationSender.
     */
    protected int getPriority() {
        return 0;
    }

    /**
     * The default null makes parseResponseString skip parsing. A subclass returns an object whose
     * fromJSONString builds the result, and this method is called again for the object body or for
     * each array element.
     */
    protected JSONableObject prepareResultObject() {
        return null;
    }

    protected String getPostContentEncoding() {
        return "UTF-8";
    }

    @Override
    protected String getRequestData() {
        // Walks pairs at i and i+1, so an odd trailing name is ignored. Pairs with an empty name
        // or null value are dropped, and only values are URL-encoded. Example: {"q","a b","x",""}
        // gives "q=a+b" while filtering and "q=a+b&x=" without.
        StringBuilder bd = new StringBuilder();
        String[] parameters = this.getPostData();
        if (parameters == null) {
            return "";
        } else {
            for (int i = 0; i < parameters.length - 1; i += 2) {
                String name = parameters[i];
                String value = parameters[i + 1];
                if (!TextUtils.isEmpty(name) && value != null && (!this.filterEmptyParameters || !TextUtils.isEmpty(value))) {
                    try {
                        // If the encoding is unsupported, the raw value is sent.
                        value = URLEncoder.encode(value, this.getPostContentEncoding());
                    } catch (UnsupportedEncodingException e) {
                    }

                    bd.append(String.format("&%s=%s", name, value));
                }
            }

            // Strips the leading & that was written before the first pair.
            if (bd.length() > 0) {
                return bd.substring(1);
            } else {
                return "";
            }
        }
    }

    /**
     * Logs non-empty bodies, then branches on the first JSON value. An object gives one parsed
     * item, an array gives a List with each element parsed from its string form, and anything else
     * gives null. Unparseable input gives ParsedResult(null), while an error reading the array
     * gives null.
     */
    protected ParsedResult parseResponseString(Context context, String content) {
        Object json = null;
        JSONableObject resultObj = this.prepareResultObject();
        if (resultObj == null) {
            return null;
        } else {
            if (!TextUtils.isEmpty(content)) {
                Log.e("url_content", content);
            }

            try {
                json = (new JSONTokener(content)).nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
                return new ParsedResult(null);
            }

            if (json instanceof JSONObject) {
                return new ParsedResult(this.prepareResultObject().fromJSONString(content));
            } else if (json instanceof JSONArray) {
                ArrayList result1;
                try {
                    JSONArray array = new JSONArray(content);
                    result1 = new ArrayList();

                    for (int i = 0; i < array.length(); ++i) {
                        result1.add(this.prepareResultObject().fromJSONString(array.getString(i)));
                    }

                    return new ParsedResult(result1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Exposes parseResponseString so a body can be parsed without sending a request.
     */
    public ParsedResult testParseResult(Context ctx, String content) {
        return this.parseResponseString(ctx, content);
    }
}
