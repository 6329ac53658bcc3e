/*
 * Resolves hostnames for OkHttp: names in the list given at construction are first looked up
 * through HttpDnsManager's cached IP, and any other name falls through to the system resolver, as
 * does a listed name with no IP or one that throws.
 */
package me.garsavio.httpdns;

import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Dns;

/**
 * 用来解析DNS域名，列表中的域名优先使用HttpDns拿到的IP，拿不到时使用系统DNS
 */
public class HttpDnsResolver implements Dns {

    /**
     * Filled once in the constructor, and contains() matches names exactly, case included.
     */
    private CopyOnWriteArrayList<String> mHostList = new CopyOnWriteArrayList<>();
    public HttpDnsResolver(List<String> hostList) {
        mHostList.addAll(hostList);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null)
            throw new UnknownHostException("host == null");

        if (mHostList != null && mHostList.contains(hostname)) {
            try {
                String ipStr = HttpDnsManager.getInstance().getIpStrForHost(hostname);
                if (!TextUtils.isEmpty(ipStr)) {
                    // Only one address is returned, so OkHttp has no other IP to try for that
                    // host.
                    List<InetAddress> hostList = new ArrayList<>();
                    hostList.add(InetAddress.getByName(ipStr));
                    Log.d("httpdns", "HttpDns hint, host:" + hostname + "  ip:" + ipStr);
                    return hostList;
                }
            } catch (Exception e) {
            }
        }
        return SYSTEM.lookup(hostname);
    }
}
