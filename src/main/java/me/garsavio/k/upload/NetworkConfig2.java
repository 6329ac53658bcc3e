package me.garsavio.k.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Network settings of the upload classes. onTest and currentHost follow the app's host choice
 * (set by NetworkConfig.switchHost): on test servers the upload token comes from currentHost.
 */
public class NetworkConfig2 {

    public static final int REQUEST_STATUS_CODE_FOR_SUCCESS = 200;

    public static boolean onTest = false;

    public static String currentHost = "";

    /** The host the upload classes use, as the test settings screen chooses it. */
    public static void setTestCurrentHost(boolean isOnline, String host) {
        onTest = !isOnline;
        currentHost = host;
    }

    public static boolean getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String readInputStream(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = stream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
