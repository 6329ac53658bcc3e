/*
 * Contract for sending GET and POST requests, each answered with an HttpResult.
 */
package me.garsavio.cyauth.res;

import java.net.URL;
import java.util.Map;

import me.garsavio.auth.result.HttpResult;

public interface HttpClient2 {
    public HttpResult getUrl(URL uri, Map<String, String> headers);
    public HttpResult postUrl(URL uri, byte[] data, Map<String, String> headers);
}
