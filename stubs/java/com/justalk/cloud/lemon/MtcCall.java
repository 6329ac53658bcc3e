// Stand-in for the Juphoon (justalk) cloud video-call SDK's MtcCall (com.justalk.cloud.lemon).
// Nothing ever signs in (see MtcApi), so no call exists: dialing out never connects, queries about
// a call find none, and ending one sends the SDK's local "MtcCallDidTermNotification" broadcast.
package com.justalk.cloud.lemon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class MtcCall {
    private MtcCall() {
    }

    public static int Mtc_CallOut(int callId, int options) {
        return MtcConstants.ZFAILED;
    }

    public static int Mtc_CallTerm(int callId, int reason, String description) {
        Context context = MtcApi.context();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MtcCallDidTermNotification"));
        }
        return MtcConstants.ZOK;
    }

    public static String Mtc_CallGetPeerName(int callId) {
        return null;
    }

    public static String Mtc_CallGetName(int callId) {
        return null;
    }

    public static boolean Mtc_CallHasVideo(int callId) {
        return false;
    }

    public static int Mtc_CallCameraAttach(int callId, String captureId) {
        return MtcConstants.ZFAILED;
    }

    public static int Mtc_CallCameraDetach(int callId) {
        return MtcConstants.ZOK;
    }
}
