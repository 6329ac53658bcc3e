/*
 * Fetches an upload token and upload-server settings from the app's backend and keeps them in the
 * default SharedPreferences for the Qiniu uploader. Callers test the stored token with checkToken.
 * When the token is missing or past its saved deadline, loadTokenHandle fetches a new one on a
 * background AsyncTask, saves the token and deadline, and passes the token to
 * QiniuUploader.originalUpload; otherwise it reports a failure through the callback.
 * loadServerConfigHandle separately refreshes the upload hosts, IP and put threshold, whose
 * getters fall back to Zone.zone0 values and 524288 until a server response has been stored.
 */
package me.garsavio.k.upload;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class QiniuUpload {
    public static final String tag = "七牛上传";

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String LOAD_TOKEN_FAIL = "从服务器获取token失败";
    public static final String READ_IMAGE_FAIL = "读取图片失败";
    public static final String NO_NET_ERROR = "暂无网络";

    public static final String KEY_FOR_TOKEN = "QINIU_TOKEN";
    public static final String KEY_FOR_DEADLINE_ORIGINAL = "QINIU_DEADLINE_ORIGINAL";   //不用 token 本身的 deadline，使用服务器返回的
    public static final String KEY_FOR_UP_HOST = "QINIU_UP_HOST";
    public static final String KEY_FOR_UP_BACKUP_HOST = "QINIU_UP_BACKUP_HOST";
    public static final String KEY_FOR_UP_IP = "QINIU_UP_IP";
    public static final String KEY_FOR_PUT_THRESHOLD = "QINIU_PUT_THRESHOLD";

    /**
     * Both paths are appended to NetworkConfig2.currentHost in test mode, or to the fixed
     * production host otherwise.
     */
    public static final String URL_FOR_LOAD_TOKEN = "/files/upload_token/";
    public static final String URL_FOR_LOAD_SERVER_CONFIG = "/files/upload_config/";

    /**
     * 获取token
     */
    public static String getToken(Context context) {
        // Returns the empty string when no token has been stored, and checkToken treats that as
        // unusable.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FOR_TOKEN, "");
    }

    /**
     * 保存token
     */
    public static void setToken(Context context, String token) {
        // apply() writes to disk asynchronously, but the in-memory value is visible to the next
        // getToken call at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_FOR_TOKEN, token).apply();
    }

    /**
     * 保存token过期时间
     */
    public static void setDeadline(Context context, Long deadline){
        // Stores whatever loadToken read from the response's deadline field; isTokenOverdue later
        // compares it directly with System.currentTimeMillis().
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(KEY_FOR_DEADLINE_ORIGINAL, deadline).apply();
    }

    /**
     * 获取token过期时间
     */
    public static Long getDeadline(Context context){
        // When nothing is stored, the default is the current time at the moment of this call, so
        // before loadToken saves a deadline there is none meaningfully in the future.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_FOR_DEADLINE_ORIGINAL, System.currentTimeMillis());
    }

    /**
     * 检查token的可用性
     */
    public static boolean checkToken(Context context) {
        // Both conditions are needed: a token that was never fetched is empty, and a stored one is
        // rejected once its saved deadline is reached.
        if(!TextUtils.isEmpty(getToken(context)) && !isTokenOverdue(context)){
            // Token不为空且未过期，可以上传
            Log.e(tag, "-------"+ tag + "，检查token--->未过期，可上传--------");
            return true;
        } else {
            Log.e(tag, "-------"+ tag + "，检查token--->已过期，需要重新获取--------");
            return false;
        }
    }

    /**
     * token是否过期
     */
    public static boolean isTokenOverdue(Context context){
        Long curTime = System.currentTimeMillis();
        //比较 token 过期时间与当前时间
        if(getDeadline(context) - curTime <= 0){
            return true;
        }
        return false;
    }

    /**
     * token无效获取token，然后上传处理
     */
    public static void loadTokenHandle(final Context context,
                                       final byte[] data,
                                       final String filePath,
                                       final String key,
                                       final UploadOptions uploadOptions,
                                       final QiniuUploader.UploadCallback callback,
                                       final QiniuUploader.SyncFinishListener listener) {
        // The network request cannot run on the main thread, so loadToken runs inside
        // doInBackground; the token callbacks, and with them the upload call or the failure
        // callbacks, therefore run on the AsyncTask worker thread.
        new AsyncTask<Object, UploadResult, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                try {
                    QiniuUpload.loadToken(context, new QiniuUpload.TokenCallback() {
                        @Override
                        public void onCheckTokenSuccess(String token) {
                            // A non-empty filePath wins; the byte array is uploaded only when
                            // filePath is null or empty.
                            if(!TextUtils.isEmpty(filePath)){
                                QiniuUploader.originalUpload(context, filePath, key, token, QiniuUploader.getCompletionHandler(callback, listener), uploadOptions);
                            } else {
                                QiniuUploader.originalUpload(context, data, key, token, QiniuUploader.getCompletionHandler(callback, listener), uploadOptions);
                            }
                        }

                        @Override
                        public void onCheckTokenFail() {
                            // The new Exception carries no cause, so the LOAD_TOKEN_FAIL message
                            // is what tells the callback that the token step failed.
                            UploadResult result = QiniuUpload.getFailResult(new Exception(), LOAD_TOKEN_FAIL);
                            callback.onUploadOneFail(result);
                            // listener may be null; when it is set, it is notified after the
                            // failure callback, so the finish signal is still sent even though no
                            // upload was started.
                            if (listener != null) {
                                listener.onUploadSyncFinished();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached when loadToken itself throws, for example if closing its stream
                    // fails; the failure is reported the same way as in onCheckTokenFail.
                    e.printStackTrace();
                    UploadResult result = QiniuUpload.getFailResult(e, LOAD_TOKEN_FAIL);
                    callback.onUploadOneFail(result);
                    if (listener != null) {
                        listener.onUploadSyncFinished();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * 获取失败结果实体类
     */
    public static UploadResult getFailResult(Exception e, String msg, String path) {
        // The Uri is filled in only for a non-empty path, so results from the two-argument form
        // have a null filePathUri.
        UploadResult result = new UploadResult();
        result.exception = e;
        result.errorMsg = msg;
        if(!TextUtils.isEmpty(path)){
            result.filePathUri = Uri.parse(path);
        }
        return result;
    }

    public static UploadResult getFailResult(Exception e, String msg) {
        return getFailResult(e, msg, null);
    }

    /**
     * loadToken calls onCheckTokenSuccess only after the token and deadline are saved, and calls
     * onCheckTokenFail for a non-success response or an error inside its try block.
     */
    public interface TokenCallback {
        public void onCheckTokenSuccess(String token);

        public void onCheckTokenFail();
    }

    /**
     * 请求服务器获取七牛token
     */
    public static void loadToken(Context context, QiniuUpload.TokenCallback callback) throws Exception {
        HttpURLConnection conn = null;
        InputStream stream = null;
        try {
            // getLoadTokenUrl adds a fresh timestamp and signature on every call, so each request
            // carries its own signed query.
            conn = (HttpURLConnection) new URL(getLoadTokenUrl()).openConnection();
            // Redirects are not followed; a redirect reply is left to the status check below
            // instead of being chased to another host.
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setConnectTimeout(QiniuUploader.getConnTimeout());
            conn.setReadTimeout(QiniuUploader.getReadTimeout());
            conn.setRequestMethod("GET");
            conn.connect();
            // The body is read before the status is checked; for error statuses HttpURLConnection
            // throws here, and the catch turns that into onCheckTokenFail.
            stream = conn.getInputStream();
            String response = NetworkConfig2.readInputStream(stream);

            // 得到返回的数据体
            if (conn.getResponseCode() == NetworkConfig2.REQUEST_STATUS_CODE_FOR_SUCCESS && !TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                Log.e(tag, "--------请求七牛上传token，deadline：" + json.optLong("deadline") + "--------");
                // optString and optLong turn missing fields into an empty token and deadline 0, so
                // a success reply without them still leads to a token that the next checkToken
                // rejects.
                if (json.has("success") && json.optBoolean("success")) {
                    // Saving before the callback lets checkToken reuse this token for later
                    // uploads without another request.
                    QiniuUpload.setToken(context, json.optString("token"));
                    QiniuUpload.setDeadline(context, json.optLong("deadline"));
                    callback.onCheckTokenSuccess(json.optString("token"));
                } else {
                    callback.onCheckTokenFail();
                }
            } else {
                callback.onCheckTokenFail();
            }
            stream.close();
        } catch (Exception ignored) {
            callback.onCheckTokenFail();
        } finally {
            if(stream != null){
                stream.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The sign is the upper-cased MD5 over version, app_key and timestamp, sorted by key with
     * app_secret appended, and it is added as a fourth pair; the secret itself is never put in the
     * query.
     */
    private static String getLoadTokenUrl() {
        String queryParmas = "";
        String url = "";
        if (NetworkConfig2.onTest) {
            url = NetworkConfig2.currentHost + URL_FOR_LOAD_TOKEN;
        } else {
            url = "https://api.medical-app.example" + URL_FOR_LOAD_TOKEN;
        }
        ArrayList<String> paramsList = new ArrayList<>();
        paramsList.add("version");
        paramsList.add(QiniuUploader.sVersion);
        // The timestamp is in seconds: 12345678 ms becomes "12345".
        paramsList.addAll(Arrays.asList("app_key", APP_KEY, "timestamp", Long.toString(System.currentTimeMillis() / 1000)));
        String md5Data = UploadSigner.md5Sign(APP_SECRET, paramsList).toUpperCase();
        paramsList.add("sign");
        paramsList.add(md5Data);
        StringBuilder sb = new StringBuilder();
        // The list alternates key and value; stepping by 2 while below size-1 keeps i+1 in range,
        // and pairs with an empty key or value are left out of the query.
        for (int i = 0; i < paramsList.size() - 1; i += 2) {
            String key = paramsList.get(i);
            String value = paramsList.get(i + 1);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    // Only values are URL-encoded, and keys are written as they are; an encoding
                    // error skips just that pair.
                    sb.append(String.format("&%s=%s", key, URLEncoder.encode(value, "UTF-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Every pair starts with '&', so the first character is cut and replaced by '?':
        // "&version=2&app_key=k" becomes "?version=2&app_key=k"; an empty builder adds no query.
        queryParmas = sb.length() > 0 ? "?" + sb.substring(1)
                : "";
        return url + queryParmas;
    }

    /**
     * 请求服务器获取七牛服务器配置参数
     */
    public static void loadServerConfigHandle(final Context context) {
        // Nothing is reported back, so readers of the settings get stored or default values until
        // this background request has finished.
        new AsyncTask<Object, UploadResult, Void>() {
            @Override
            protected Void doInBackground(Object... voids) {
                loadServerConfig(context);
                return null;
            }
        }.execute();
    }

    /**
     * Blocking network call, so it has to run off the main thread, as loadServerConfigHandle
     * arranges.
     */
    public static void loadServerConfig(Context context) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getLoadServerConfigUrl()).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setConnectTimeout(QiniuUploader.getConnTimeout());
            conn.setReadTimeout(QiniuUploader.getReadTimeout());
            conn.setRequestMethod("GET");
            conn.connect();
            String response = NetworkConfig2.readInputStream(conn.getInputStream());

            // 得到返回的数据体
            if (conn.getResponseCode() == NetworkConfig2.REQUEST_STATUS_CODE_FOR_SUCCESS && !TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                Log.e(tag, "--------请求七牛服务器配置成功，配置信息：" + json.toString() + "--------");
                // Each setting is stored only when its key is present, so a partial response
                // leaves the others at their previous or default values.
                if (json.has("up_host")) {
                    QiniuUpload.setUpHost(context, json.optString("up_host"));
                }

                if (json.has("up_backup_host")) {
                    QiniuUpload.setUpBackupHost(context, json.optString("up_backup_host"));
                }

                if (json.has("up_ip")) {
                    QiniuUpload.setUpIp(context, json.optString("up_ip"));
                }

                // put_threshold is stored as an int; a non-numeric value makes setPutThreshold
                // throw, and the empty catch absorbs that after the other three settings have
                // already been saved.
                if (json.has("put_threshold")) {
                    QiniuUpload.setPutThreshold(context, json.optString("put_threshold"));
                }
            }
        } catch (Exception e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Unlike the token URL, this request carries no query, timestamp or signature.
     */
    private static String getLoadServerConfigUrl() {
        String url = "";
        if (NetworkConfig2.onTest) {
            url = NetworkConfig2.currentHost + URL_FOR_LOAD_SERVER_CONFIG;
        } else {
            url = "https://api.medical-app.example" + URL_FOR_LOAD_SERVER_CONFIG;
        }
        return url;
    }

    public static String getUpHost(Context context) {
        // The default comes from the Qiniu SDK's Zone.zone0 until loadServerConfig stores a server
        // value; the backup host and IP getters below follow the same rule.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FOR_UP_HOST, Zone.zone0.upHost);
    }

    public static void setUpHost(Context context, String host) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_FOR_UP_HOST, host).apply();
    }

    public static String getUpBackupHost(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FOR_UP_BACKUP_HOST, Zone.zone0.upHostBackup);
    }

    public static void setUpBackupHost(Context context, String host) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_FOR_UP_BACKUP_HOST, host).apply();
    }

    public static String getUpIp(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FOR_UP_IP, Zone.zone0.upIp);
    }

    public static void setUpIp(Context context, String ip){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_FOR_UP_IP, ip).apply();
    }

    public static int getPutThreshold(Context context) {
        // 524288 is returned until the server has supplied put_threshold.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_FOR_PUT_THRESHOLD, 524288);
    }

    public static void setPutThreshold(Context context, String threshold) {
        // Integer.parseInt accepts only an optional sign and digits, so "1024" is stored as 1024,
        // while "1024.0" or an empty string throws before anything is written.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_FOR_PUT_THRESHOLD, Integer.parseInt(threshold)).apply();
    }

}
