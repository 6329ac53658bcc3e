package me.garsavio.cycommon.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.cycommon.R;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7network.Request2;
import me.garsavio.httpdns.HttpDnsResolver;
import okhttp3.OkHttpClient;

/**
 * HTTP-DNS for the app's own online hosts: the request client resolves them through
 * HttpDnsManager's answers first and the system resolver after (HttpDnsResolver).
 */
public class HttpDnsHelper {

    /**
     * Only against the online servers: test and custom hosts (NetworkConfig) are reached by the
     * names they are given.
     */
    public static boolean shouldUseHttpDns(Context context, String vendor) {
        return AppContextUtil.ON_LINE;
    }

    /** The shared request client with the HTTP-DNS resolver for the online hosts. */
    public static OkHttpClient getHttpDnsClient(Context context) {
        return Request2.getBuilder().dns(new HttpDnsResolver(getHttpDnsHosts(context))).build();
    }

    /** Host names of the online servers, e.g. "medapp.example" for "https://medapp.example". */
    public static List<String> getHttpDnsHosts(Context context) {
        List<String> hosts = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        urls.add(context.getString(R.string.online_host));
        urls.add(context.getString(R.string.online_main_host));
        urls.add(context.getString(R.string.online_ssl_host));
        for (String url : NetworkConfig.getPossibleHosts()) {
            urls.add(url);
        }
        urls.add(NetworkConfig.backUpHost);
        for (String url : urls) {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && !hosts.contains(host)) {
                hosts.add(host);
            }
        }
        return hosts;
    }
}
