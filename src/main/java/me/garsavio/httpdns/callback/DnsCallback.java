/*
 * Receives the outcome of one DNS update: a parsed result or the exception.
 */
package me.garsavio.httpdns.callback;

import me.garsavio.httpdns.HttpDnsResult;

public interface DnsCallback {
    void onSuccess(HttpDnsResult result);
    void onFail(Exception e);
}
