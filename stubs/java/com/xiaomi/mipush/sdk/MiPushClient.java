// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk). There is no push server
// here: the client keeps the alias and topics the app set, and no message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MiPushClient {
    private static String sAlias;
    private static final Set<String> sTopics = new LinkedHashSet<String>();

    private MiPushClient() {
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        sAlias = alias;
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        sTopics.add(topic);
    }
}
