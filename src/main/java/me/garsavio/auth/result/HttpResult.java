/*
 * Carries the outcome of one HTTP request: status code, result code, raw body, parsed content and
 * an error message with fallback texts. The four-argument constructor fills the message and result
 * code from the body when a non-2xx reply brings no message.
 */
package me.garsavio.auth.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求返回
 */
public class HttpResult {
    public static final int RESULT_CODE_OK = 0;

    /**
     * -1 means no status; isStatusOK is false for it, since -1 / 100 is 0.
     */
    public int statusCode = -1;
    public int resultCode = RESULT_CODE_OK;
    private String errorMessage;
    public String rawString;
    protected static final String DEFAULT_ERROR_MESSAGE = "暂时无法连接到服务器";
    protected static final String USENAME_ERROR_MESSAGE = "用户名或密码错误";

    public ResponseParser requestResult;

    public HttpResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public HttpResult(int statusCode, String errorMessage, String rawString, ResponseParser requestResult) {
        this.errorMessage = errorMessage;
        this.statusCode = statusCode;
        this.rawString = rawString;
        this.requestResult = requestResult;

        // On failure with no message given, error_msg and code are read from the body; a body that
        // is not JSON leaves them unchanged.
        if (!isStatusOK() && TextUtils.isEmpty(errorMessage)) {
            try {
                JSONObject jsonObject = new JSONObject(rawString);
                this.errorMessage = jsonObject.optString("error_msg", "");
                this.resultCode = jsonObject.optInt("code", RESULT_CODE_OK);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Sets only the status, 200 or 400, so there is no message, body or parsed result.
     */
    public HttpResult(boolean isSuccess) {
        if (isSuccess) {
            this.statusCode = 200;
        } else {
            this.statusCode = 400;
        }
    }

    public boolean isStatusOK() {
        // Integer division accepts 200 to 299: 204 / 100 is 2, while 302 / 100 is 3.
        return statusCode / 100 == 2;
    }

    public String getErrorMsg() {
        // Checked in order: the stored message, then the wrong-credentials text for 401, then the
        // default connection text.
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        } else if (statusCode == 401) {
            return USENAME_ERROR_MESSAGE;
        }
        return DEFAULT_ERROR_MESSAGE;
    }
}
