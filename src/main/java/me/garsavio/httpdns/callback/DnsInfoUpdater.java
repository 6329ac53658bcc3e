/*
 * Refreshes DNS data for an IP string and reports the outcome to the given callback.
 */
package me.garsavio.httpdns.callback;

public interface DnsInfoUpdater {
    void updateDnsInfo(String ipStr, DnsCallback callback);
}
