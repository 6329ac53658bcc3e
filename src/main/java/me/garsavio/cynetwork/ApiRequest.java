/*
 * Builds one HTTP request from a URL, string parameters, an optional target class and a method,
 * sends it through NetOperationSender, and reports the outcome to a ResultCallback. request picks
 * get or post from the stored method. Each of those builds an anonymous operation: its callbacks
 * go to handleResult or handleError, and its parseResponseString goes to parseResult. parseResult
 * keeps the raw response text when no class is set and otherwise converts the JSON into that
 * class. The operations read url, parameters and clazz from this instance's fields, so these
 * should be set before sending.
 */
package me.garsavio.cynetwork;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.cycommon.bean.CommonResult;
import me.garsavio.cycommon.core.DataConvert;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.g7network.HttpMethod;

public class ApiRequest {
    /**
     * Holds the request parameters. setParameters replaces this field with the caller's own map
     * object, not a copy.
     */
    private Map<String, String> parameters = new HashMap<>();
    /**
     * Read only by get. post always uses the application context.
     */
    private Context mContext = null;
    private String url = null;
    /**
     * When null, the callback receives the response as a plain String rather than a parsed object.
     */
    private Class<?> clazz = null;
    /**
     * Requests are GET unless setMethod changes this.
     */
    private HttpMethod mMethod = HttpMethod.GET;

    public ApiRequest() {

    }

    public ApiRequest(String url) {
        this.url = url;
    }

    public ApiRequest(String url, Class<?> clazz) {
        this.url = url;
        this.clazz = clazz;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(HttpMethod method) {
        this.mMethod = method;
    }

    /**
     * 添加一个请求参数
     *
     * @param key   key
     * @param value value
     */
    public ApiRequest addParameter(final String key, final String value) {
        // A null key or value is dropped without any error, so a chained call never fails here.
        if (key == null || value == null) {
            return this;
        } else {
            parameters.put(key, value);
            return this;
        }
    }

    /**
     * 设置GET请求发送时使用的context，为空时使用应用context
     *
     * @param context context
     */
    public ApiRequest setContext(final Context context) {
        mContext = context;
        return this;
    }

    /**
     * 参数请求
     *
     * @param parameters parameters
     */
    public ApiRequest setParameters(Map<String, String> parameters) {
        // A null map is swapped for an empty one, so later reads of parameters never see null.
        if (parameters != null) {
            this.parameters = parameters;
        } else {
            this.parameters = new HashMap<>();
        }
        return this;
    }

    public ApiRequest setClazz(Class<?> clazz) {
        this.clazz = clazz;
        return this;
    }

    public void request(final ResultCallback callback) {
        // Only GET and POST are handled. Any other method sends nothing and never calls the
        // callback.
        if (mMethod == HttpMethod.GET) {
            get(callback);
        } else if (mMethod == HttpMethod.POST) {
            post(callback);
        }
    }

    public void get(final ResultCallback callback) {
        DefaultGetOperation operation = new DefaultGetOperation(new BaseNetOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(BaseNetOperation bodyOperation, BaseNetOperation.ParsedResult result) {
                handleResult(result, callback);
            }

            @Override
            public void operationExecutedFailed(BaseNetOperation bodyOperation, Exception error) {
                handleError(error, callback);
            }
        }) {
            @Override
            protected BaseNetOperation.ParsedResult parseResponseString(Context context, String result) {
                return parseResult(result);
            }

            @Override
            public String buildUrlQuery() {
                String strUrl = url;
                String parameters = getRequestData();
                // If either part is null, the URL is returned unchanged and may itself be null.
                if (parameters == null || strUrl == null) {
                    LogUtil.e("url-get", strUrl);
                    return strUrl;
                }

                if (!strUrl.contains("?")) {
                    strUrl += "?";
                }

                if (!strUrl.endsWith("?")) {
                    strUrl += "&";
                }

                LogUtil.e("url-get", strUrl + parameters);
                return strUrl + parameters;
            }

            // Replaces DefaultGetOperation's null post data with the flattened key/value array.
            @Override
            protected String[] getPostData() {
                return buildParameters(parameters);
            }
        };

        // A context given through setContext takes priority. Otherwise the application context is
        // used.
        new NetOperationSender((mContext == null) ? AppContextUtil.getAppContext() : mContext).sendOperation(operation);
    }

    public void post(final ResultCallback callback) {
        PostNetOperation operation = new PostNetOperation(new BaseNetOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(BaseNetOperation bodyOperation, BaseNetOperation.ParsedResult result) {
                handleResult(result, callback);
            }

            @Override
            public void operationExecutedFailed(BaseNetOperation bodyOperation, Exception error) {
                handleError(error, callback);
            }
        }) {
            @Override
            protected BaseNetOperation.ParsedResult parseResponseString(Context context, String result) {
                return parseResult(result);
            }

            @Override
            public String buildUrlQuery() {
                // POST sends the URL as set and carries the parameters only through getPostData.
                LogUtil.e("url-post", url);
                return url;
            }

            @Override
            protected String[] getPostData() {
                return buildParameters(parameters);
            }
        };
        NetOperationSender sender = new NetOperationSender(AppContextUtil.getAppContext());
        sender.sendOperation(operation);
    }

    /**
     * A null result or null data is reported as the error "bad result". For a CommonResult, code 0
     * is a success. Any other code passes both the object and an Error holding its message, so the
     * caller can read both. Data of any other type is passed through with no error. The return
     * value is always true.
     */
    private boolean handleResult(BaseNetOperation.ParsedResult result, ResultCallback callback) {
        if (result == null || result.getData() == null) {
            if (callback != null) {
                callback.onResult(null, new Error("bad result"));
            }
            return true;
        }

        if (result.getData() instanceof CommonResult) {
            CommonResult base = (CommonResult) result.getData();
            if (base.getErrorCode() == 0) {
                if (callback != null) {
                    callback.onResult(base, null);
                }
            } else {
                if (callback != null) {
                    callback.onResult(base, new Error(base.getErrorMessage()));
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(result.getData(), null);
            }
        }
        return true;
    }

    private BaseNetOperation.ParsedResult parseResult(String result) {
        LogUtil.e("url-result", result);
        // With no target class, the raw response text becomes the parsed data.
        if (clazz == null) {
            return new BaseNetOperation.ParsedResult(result);
        }
        Object retObject = DataConvert.parseObjectFromJson(result, clazz);
        return new BaseNetOperation.ParsedResult(retObject);
    }

    /**
     * The exception becomes the cause of the Error, and the data is always null.
     */
    private boolean handleError(Exception error, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(null, new Error(error));
        }
        return true;
    }

    /**
     * Flattens the map into alternating key and value entries, in the map's iteration order: {a=1,
     * b=2} gives ["a","1","b","2"]. A null map gives null, and an empty map gives an empty array.
     */
    public static String[] buildParameters(Map<String, String> map) {
        String[] params = null;
        if (map != null) {
            List<String> list = new ArrayList<>();
            for (String key : map.keySet()) {
                list.add(key);
                list.add(map.get(key));
            }

            LogUtil.e("url-data", map.toString());

            params = list.toArray(new String[]{});
        }
        return params;
    }

    /**
     * data is null for a bad result or a failed send. error is non-null for those cases and for a
     * CommonResult with a non-zero code.
     */
    public interface ResultCallback<T> {
        void onResult(T data, Error error);
    }

}
