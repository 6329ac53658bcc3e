/*
 * Keeps one process-wide cache of resolved addresses keyed by host, and refreshes entries through
 * a pluggable updater. A lookup returns the cached address only while it is valid and unexpired;
 * otherwise it starts a refresh and returns null. mUpdating, guarded by its own lock, holds the
 * hosts whose refresh is in flight. The callback clears the host from it on success and on failure
 * alike. If the updater never calls either callback, that host is never refreshed again.
 */
package me.garsavio.httpdns;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.garsavio.httpdns.callback.DnsCallback;
import me.garsavio.httpdns.callback.DnsInfoUpdater;

/**
 * Cache of HTTP-DNS answers. getIpStrForHost gives a cached, unexpired, valid address, or null
 * (the caller then uses the system resolver) and asks the updater for a fresh answer.
 */
public class HttpDnsManager {

    private static HttpDnsManager sInstance;

    private final Map<String, HttpDnsResult> mCache = new ConcurrentHashMap<>();
    private final Set<String> mUpdating = new HashSet<>();
    private DnsInfoUpdater mUpdater;

    public static synchronized HttpDnsManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpDnsManager();
        }
        return sInstance;
    }

    public void putResult(HttpDnsResult result) {
        if (result != null && result.host != null && result.isIpValid()) {
            mCache.put(result.host, result);
        }
    }

    public String getIpStrForHost(String host) {
        HttpDnsResult result = mCache.get(host);
        if (result != null && result.isIpValid() && !result.isExpired()) {
            return result.getIpStr();
        }
        update(host);
        return null;
    }

    private void update(final String host) {
        DnsInfoUpdater updater = mUpdater;
        if (updater == null) {
            return;
        }
        synchronized (mUpdating) {
            // add returns false when the host is already pending, so repeated lookups during one
            // refresh start no second request.
            if (!mUpdating.add(host)) {
                return;
            }
        }
        updater.updateDnsInfo(host, new DnsCallback() {
            @Override
            public void onSuccess(HttpDnsResult result) {
                // A result without a host gets the requested one, because putResult drops results
                // whose host is null. An invalid answer is dropped too, which leaves any older
                // entry in place.
                if (result != null && result.host == null) {
                    result.host = host;
                }
                putResult(result);
                done();
            }

            @Override
            public void onFail(Exception e) {
                done();
            }

            private void done() {
                synchronized (mUpdating) {
                    mUpdating.remove(host);
                }
            }
        });
    }
}
