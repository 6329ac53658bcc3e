package me.garsavio.cycommon.utils;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.cyauth.res.DefaultHttpClient2;
import me.garsavio.httpdns.HttpDnsManager;

/**
 * The sign-in requests' connections (CYAuth.setHttpProxy) with HTTP-DNS: a plain-http request to
 * one of the online hosts goes to the address HttpDnsManager holds for it, with the name in the
 * Host header. https and the other hosts are sent as they are, and so is a host with no answer yet.
 */
public class HttpDnsProxy extends DefaultHttpClient2 {

    private final List<String> mHosts;

    public HttpDnsProxy(Context context) {
        mHosts = HttpDnsHelper.getHttpDnsHosts(context);
    }

    @Override
    public HttpURLConnection generateHttpUrlConnection(URL uri, String method, Map<String, String> headers) {
        String host = uri.getHost();
        if ("http".equals(uri.getProtocol()) && mHosts.contains(host)) {
            String ip = HttpDnsManager.getInstance().getIpStrForHost(host);
            if (!TextUtils.isEmpty(ip)) {
                try {
                    URL ipUrl = new URL(uri.getProtocol(), ip, uri.getPort(), uri.getFile());
                    Map<String, String> ipHeaders = new HashMap<>();
                    if (headers != null) {
                        ipHeaders.putAll(headers);
                    }
                    ipHeaders.put("Host", host);
                    return super.generateHttpUrlConnection(ipUrl, method, ipHeaders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.generateHttpUrlConnection(uri, method, headers);
    }
}
