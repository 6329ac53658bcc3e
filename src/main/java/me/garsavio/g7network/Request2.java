/*
 * Builds and runs one HTTP request through a shared OkHttp client, configured by hooks that
 * subclasses override: URL, method, body, headers and how the returned text is parsed. execute()
 * assembles the OkHttp request from these hooks, runs it synchronously, reads the body line by
 * line and passes it to requestResultReturned, which fills a NetworkResponse. One static client
 * and builder are created lazily and shared by every instance. When abandonIfNotReturned() is
 * true, a static set of MD5 keys makes a second identical request return an empty response while
 * the first is still running.
 */
package me.garsavio.g7network;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 使用OkHttp的Request实现
 */
@ReqAttr(charset = "utf-8")
public abstract class Request2 {

    /**
     * Seconds, used for the connect, read and write timeouts of the shared builder.
     */
    public static final long TIME_OUT = 15;

    private static final MediaType MEDIATYPE_WWW_FORM = MediaType.parse("application/x-www-form-urlencoded");

    private static OkHttpClient.Builder sBuilder;
    private static OkHttpClient sOkHttpClient = null;
    /**
     * Holds MD5 keys of in-flight requests for the duplicate check in execute(); entries are added
     * and removed only there.
     */
    private static ConcurrentLinkedQueue sExecutingList = new ConcurrentLinkedQueue<>();

    protected RequestTask mTask;
    /**
     * Checked while reading the body and again after it, so cancel() from another thread stops a
     * read in progress.
     */
    protected boolean mCanceled = false;

    public void setTask(RequestTask requestTask) {
        this.mTask = requestTask;
    }

    /**
     * 取消请求
     */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 使用建造者获取OkHttpClient，每次只能使用一个OkHttpClient
     */
    public static synchronized OkHttpClient.Builder getBuilder() {

        // The builder is created once, with a SimpleCookieJar and 15-second timeouts; later
        // callers get the same instance and can add settings to it.
        if (sBuilder == null) {
            sBuilder = new OkHttpClient.Builder();

            sBuilder.cookieJar(new SimpleCookieJar())
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            ;

        }
        return sBuilder;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        // The client is built on first use and cached, so builder changes made after that have no
        // effect unless setOkHttpClient replaces it.
        if (sOkHttpClient == null)
            sOkHttpClient = getBuilder().build();
        return sOkHttpClient;
    }

    static void setOkHttpClient(OkHttpClient client) {
        sOkHttpClient = client;
    }

    protected String getRequestMethod() {
        // Any method other than POST, DELETE or PUT maps to "GET".
        if (getMethod() == HttpMethod.POST)
            return "POST";
        else if(getMethod() == HttpMethod.DELETE){
            return "DELETE";
        } else if(getMethod() == HttpMethod.PUT){
            return "PUT";
        } else
            return "GET";
    }

    protected boolean needWriteOutput() {
        return (getMethod() == HttpMethod.POST
                || getMethod() == HttpMethod.PUT)
                && !TextUtils.isEmpty(getRequestData());
    }

    protected void writeOutputStream(OutputStream out) throws IOException {
        // The charset comes from the ReqAttr annotation of the runtime class.
        ReqAttr attr = (ReqAttr) this.getClass().getAnnotation(ReqAttr.class);
        String charset = attr.charset();
        out.write(getRequestData().getBytes(charset));
        out.flush();
    }

    protected String readInputStream(int contentLength, String charset, InputStream is) throws IOException {
        if (is == null) {
            return "";
        }

        // Decodes with the platform default charset; the charset parameter is not used here.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder strBuilder = new StringBuilder();
        String strLine;

        int progress = 0;

        try {

            // readLine strips line terminators, so the lines of a multi-line body are joined with
            // no separator.
            while ((strLine = reader.readLine()) != null) {

                if (isCanceled()) {
                    // A cancel discards everything read so far, so the method returns "".
                    strBuilder = new StringBuilder();
                    break;
                }

                strBuilder.append(strLine);

                if (this.mTask != null && contentLength > -1) {
                    // contentLength is -1 when the length is unknown, and progress is then
                    // skipped; for example, 50 characters read of 200 gives 50*100/200 = 25.
                    progress = strBuilder.length() * 100 / contentLength;
                    this.mTask.setProgress(progress);
                }
            }

        } catch (IOException e) {
            throw e;
        } finally {
            try {
                reader.close();
                reader = null;
            } catch (IOException e) {
            }
        }

        return strBuilder.toString();
    }

    protected void addRequestBody(Request.Builder builder){
        if (getMethod().equals(HttpMethod.GET)) {
            // Only PUT and POST get a form-encoded body made from getRequestData().
            builder.get();
        } else if(getMethod().equals(HttpMethod.DELETE)) {
            builder.delete();
        } else if(getMethod().equals(HttpMethod.PUT)) {
            builder.put(RequestBody.create(MEDIATYPE_WWW_FORM, getRequestData()));
        } else if(getMethod().equals(HttpMethod.POST)) {
            builder.post(RequestBody.create(MEDIATYPE_WWW_FORM, getRequestData()));
        }
    }

    /**
     * 执行请求
     */
    public NetworkResponse execute() {

        String md5 = "";

        if (abandonIfNotReturned()) {
            // The key covers URL, method and data, so the same URL with different data is not
            // treated as a duplicate.
            md5 = md5(getUrl() + getMethod().toString() + getRequestData());
            if (!TextUtils.isEmpty(md5)) {

                synchronized (sExecutingList) {
                    // The check and the add sit in one synchronized block, so two identical calls
                    // cannot both pass. The loser is cancelled and gets a fresh NetworkResponse
                    // with isSuccess false and code 0.
                    if (sExecutingList.contains(md5)) {
                        this.cancel();
                        return new NetworkResponse();
                    }
                    sExecutingList.add(md5);
                }
            }
        }

        Request.Builder builder;
        try {
            builder = new Request.Builder().url(getUrl());

            addRequestBody(builder);

            // header() sets one Content-Type, while addHeader below can add repeated names.
            builder.header("Content-Type", getContentType());

            if (!TextUtils.isEmpty(getUserAgent())) {
                builder.addHeader("User-Agent", getUserAgent());
            }

            Map<String, String> headers = getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        } catch (RuntimeException e) {
            // If building the request throws, the key is released first; otherwise later identical
            // requests would be refused for good.
            if (!TextUtils.isEmpty(md5)) {
                sExecutingList.remove(md5);
            }
            throw e;
        }

        NetworkResponse result = new NetworkResponse();
        InputStream is = null;
        Response execute = null;
        try {

            //执行网络请求返回body
            execute = getOkHttpClient().newCall(builder.build()).execute();
            // OkHttp's header() returns only the last Set-Cookie value; here it is used only to
            // test whether any cookie was sent.
            String cookieStr = execute.header("Set-Cookie");
            Headers headerss  = execute.headers();
            if (!TextUtils.isEmpty(cookieStr)) {

                Map<String, List<String>> mCookies = new TreeMap<String, List<String>>();
                for (String key : headerss.names()) {
                    mCookies.put(key, headerss.values(key));
                }

                // On API levels below 9, every response header is also handed to the default
                // CookieHandler for this URL, and any failure from that is ignored.
                if (Build.VERSION.SDK_INT < 9) {
                    try {
                        CookieHandler cookieHandler = CookieHandler.getDefault();
                        cookieHandler.put(new URI(getUrl()), mCookies);
                    } catch (URISyntaxException | IOException e) {
                    }
                }
            }

            is = execute.body().byteStream();

            // 执行请求，读取服务端返回流
            String content = readInputStream((int) execute.body().contentLength(), null, is);

            // After a cancel the result keeps no content, code or data, so isStatusOK() is false.
            if (!isCanceled()) {
                result.setContent(content);

                int httpCode = execute.code();
                result.setHttpCode(httpCode);
                requestResultReturned(result, httpCode, content);
            }

        } catch (Exception e) {
            // Any failure in the call or the read is stored in the result rather than thrown, and
            // isSuccess stays false.
            e.printStackTrace();
            result.setException(e);
        }

        // The key is released whether the call succeeded or failed, because failures are caught
        // above.
        if (abandonIfNotReturned() && !TextUtils.isEmpty(md5)) {
            sExecutingList.remove(md5);
        }

        return result;
    }

    protected void requestResultReturned(NetworkResponse networkResponse, int httpCode, String content) {

        // Success means only that a response came back; the HTTP code is checked later by
        // isStatusOK().
        networkResponse.setIsSuccess(true);

        if (!TextUtils.isEmpty(content)) {
            // When the body is empty, parseContent is not called and data stays null.
            networkResponse.setData(parseContent(content));
        }
    }

    protected String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    protected String cacheFileName() {
        return this.getClass().getSimpleName();
    }

    protected HttpMethod getMethod() {
        ReqAttr attr = (ReqAttr) this.getClass().getAnnotation(ReqAttr.class);
        return attr.method();
    }

    protected String getUserAgent() {
        return null;
    }

    protected Map<String, String> getHeaders() {
        return null;
    }

    protected String getRequestData() {
        return "";
    }

    protected abstract String getUrl();

    protected abstract boolean forceLoad();

    protected abstract Object parseContent(String content);

    protected boolean followRedirects() {
        return false;
    }

    protected int getWriteTimeout() {
        return 30000;
    }

    protected int getConnectionTimeout() {
        return 3000;
    }

    protected int getReadTimeout() {
        return 3000;
    }

    /**
     * Default false turns off the duplicate check in execute().
     */
    protected boolean abandonIfNotReturned() {
        return false;
    }

    private String md5(String plainText) {
        // Returns null for empty input, and execute() then skips the duplicate check.
        if (TextUtils.isEmpty(plainText)) {
            return null;
        }

        String encryptedText = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(plainText.getBytes());
            byte[] digest = m.digest();
            BigInteger bigInt = new BigInteger(1, digest);
            // toString(16) drops leading zeros, so the key can be shorter than 32 hex digits; it
            // stays stable for the same input.
            encryptedText = bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedText;
    }

    protected void updateCookie(List<String> newCookie) {
    }
}
