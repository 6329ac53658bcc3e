/*
 * Holds one HTTP DNS answer: an IPv4 address as four ints, the host, and a TTL in seconds counted
 * from timestamp, which is in milliseconds.
 */
package me.garsavio.httpdns;

public class HttpDnsResult {
    public int[] ipAddr = new int[4];
    public long timestamp;
    public String host;
    public int ttl; //second

    public HttpDnsResult() {
    }

    public boolean isExpired() {
        // For example, timestamp 10000 with ttl 60 expires once the clock passes 70000 ms.
        if (System.currentTimeMillis() > timestamp + ttl * 1000)
            return true;
        else
            return false;
    }

    public String getIpStr() {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<3; i++) {
            sb.append(ipAddr[i]);
            sb.append(".");
        }
        sb.append(ipAddr[3]);
        return sb.toString();
    }

    public boolean isIpValid() {
        if (ipAddr == null || ipAddr.length != 4) {
            return false;
        }
        for (int b: ipAddr) {
            if (b < 0 || b > 255) {
                return false;
            }
        }
        return true;
    }
}
