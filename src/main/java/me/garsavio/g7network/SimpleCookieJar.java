/*
 * Bridges OkHttp's CookieJar to java.net's CookieHandler. Saving passes the response's cookies as
 * one Set-Cookie header list for the request's URI. Loading asks the handler for the URI's Cookie
 * headers and splits them back into OkHttp cookies.
 */
package me.garsavio.g7network;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps OkHttp's cookies in the default CookieHandler (the app installs a CookieManager over
 * PersistentCookieStore), so they are shared with the rest of the app. Without a handler no
 * cookies are kept.
 */
public class SimpleCookieJar implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieHandler handler = CookieHandler.getDefault();
        if (handler == null) {
            return;
        }
        List<String> headers = new ArrayList<String>();
        for (Cookie cookie : cookies) {
            headers.add(cookie.toString());
        }
        try {
            // Each cookie's toString is its Set-Cookie form, so the handler reads the cookies as
            // if they came in a response header.
            handler.put(url.uri(), Collections.singletonMap("Set-Cookie", headers));
        } catch (IOException e) {
            // An IO failure drops this response's cookies and only logs the failure.
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        CookieHandler handler = CookieHandler.getDefault();
        if (handler == null) {
            return cookies;
        }
        try {
            // Passes no request headers; the handler answers with a map such as {"Cookie": ["a=1;
            // b=2"]}.
            Map<String, List<String>> headers = handler.get(url.uri(), Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // Keys other than Cookie, in any letter case, are skipped.
                if (!"Cookie".equalsIgnoreCase(entry.getKey())) {
                    continue;
                }
                // Each value is "a=1; b=2".
                for (String header : entry.getValue()) {
                    for (String pair : header.split(";")) {
                        // Each pair is parsed against the request URL, e.g. "a=1" gives cookie a
                        // for the URL's host; a pair that does not parse gives null and is
                        // dropped.
                        Cookie cookie = Cookie.parse(url, pair.trim());
                        if (cookie != null) {
                            cookies.add(cookie);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // On an IO failure the cookies parsed so far are still returned.
            e.printStackTrace();
        }
        return cookies;
    }
}
