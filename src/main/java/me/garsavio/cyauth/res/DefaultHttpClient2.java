/*
 * Sends GET and POST requests over HttpURLConnection and wraps the outcome in an HttpResult. Both
 * request methods build a configured connection through generateHttpUrlConnection.
 * getDataFromConnection then connects, reads the whole body (falling back to the error stream),
 * and disconnects. A failure before any body is read does not throw; it comes back as a
 * single-argument HttpResult carrying a fixed message string.
 */
package me.garsavio.cyauth.res;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import me.garsavio.auth.result.HttpResult;

public class DefaultHttpClient2 implements HttpClient2 {

    /**
     * Returns null instead of throwing when opening or configuring fails, so both callers check
     * for null first. A null header map sends no extra headers; otherwise each entry becomes a
     * request property.
     */
    public HttpURLConnection generateHttpUrlConnection(URL uri, String method, Map<String, String> headers) {
        try {
            URL url = uri;
            HttpURLConnection hc = (HttpURLConnection) url.openConnection();
            if (url.getProtocol().equals("https")) {
                HttpsURLConnection conn = (HttpsURLConnection) hc;
                // For https URLs the installed verifier looks up the default verifier on each
                // check, so a default changed later still applies to this connection.
                conn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            }
            // Only the connect timeout is set, at 3000 ms; reads keep the connection's own
            // default.
            hc.setConnectTimeout(3000);
            hc.setRequestMethod(method);
            hc.setUseCaches(false);
            hc.setInstanceFollowRedirects(true);
            if(headers != null)
                for(String key : headers.keySet())
                    hc.setRequestProperty(key, headers.get(key));
            return hc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public HttpResult getUrl(URL uri, Map<String, String> headers) {
        HttpURLConnection hc = generateHttpUrlConnection(uri, "GET", headers);
        if (hc == null) {
            return new HttpResult("\u521b\u5efa\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
        }
        hc.setDoInput(true);
        HttpResult result = getDataFromConnection(hc);
        hc.disconnect();
        return result;
    }

    @Override
    public HttpResult postUrl(URL uri, byte[] data, Map<String, String> headers) {
        HttpURLConnection hc = generateHttpUrlConnection(uri, "POST", headers);
        if (hc == null) {
            return new HttpResult("\u521b\u5efa\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
        }
        hc.setDoInput(true);
        // getOutputStream opens the connection, so by the time getDataFromConnection calls
        // connect() the request body is already on its way.
        hc.setDoOutput(true);
        try {
            OutputStream os = hc.getOutputStream();
            os.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            hc.disconnect();
            return new HttpResult("\u548c\u670d\u52a1\u5668\u901a\u8baf\u5931\u8d25");
        }
        HttpResult result = getDataFromConnection(hc);
        hc.disconnect();
        return result;
    }

    protected String readInputStream(InputStream is) throws IOException {
        // A null stream, as when there is no error stream, yields an empty body. Lines are
        // appended without separators, so a body of "a\nb" comes back as "ab".
        if (is == null) return "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        try {
            while ((tmp = reader.readLine()) != null) {
                sb.append(tmp);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    private HttpResult getDataFromConnection(HttpURLConnection hc) {
        InputStream is;
        try {
            hc.connect();
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpResult("\u548c\u670d\u52a1\u5668\u901a\u8baf\u5931\u8d25");
        }
        // An error status makes getInputStream throw, so the error stream is read instead and the
        // server's error body is still returned.
        try {
            is = hc.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            is = hc.getErrorStream();
        }
        String data;
        int code;
        try {
            data = readInputStream(is);
            hc.disconnect();
            // used when the response code can't be read
            code = 401;
        } catch (Exception e) {
            return new HttpResult("\u548c\u670d\u52a1\u5668\u901a\u8baf\u5931\u8d25");
        }
        try {
            code = hc.getResponseCode();
        } catch (IOException e) {
        }
        // Only the status code and body are filled; the other two fields are passed as null.
        return new HttpResult(code, null, data, null);
    }
}
