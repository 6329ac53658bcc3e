/*
 * Turns call notifications broadcast locally by the calling SDK into app actions. init registers
 * one receiver per notification name; each parses the JSON string in the extra_info extra and
 * forwards the call id to VideoServiceLiveActivity when an instance exists. Incoming and refer-in
 * calls take a longer path: the video id from the call's user data is looked up over the network,
 * and only on success is an accept or live screen started. Terminated calls and dropped networks
 * also broadcast or show messages to the user.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcConstants;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MtcCallNotifier {

    /**
     * Intent extra keys; all but TERMED are set on the intent built in getVideoInfo.
     */
    public static final String MTC_USER_DATA = "mtc_user_data";
    public static final String TERMED = "extra_termed";
    public static final String VIDEO = "extra_video";
    public static final String CALL_ID = "extra_call_id";
    public static final String NUMBER = "extra_number";
    public static final String IS_CALL_REFERIN = "extra_is_call_referin";

    static class IncomingCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(JfVideoManager.JF_TAG, "MtcCallIncomingNotification");
            // A call arriving while either video screen already exists is dropped without a lookup
            // or a screen start.
            if (VideoServiceLiveActivity.instance() != null || VideoServiceAcceptActivity.instance() != null) {
                return;
            }
            int callId = MtcConstants.INVALIDID;
            try {
                String info = intent.getStringExtra("extra_info");
                // A value that is not a JSON object fails the cast and ends in the catch, so no
                // lookup happens.
                JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                callId = jsonObject.getInt("MtcCallIdKey");
                boolean isVideo = jsonObject.getBoolean("MtcCallIsVideoKey");
                // optJSONObject yields null when user data is absent; the next line then throws
                // and the catch swallows it, so the call gets no screen.
                JSONObject userData = jsonObject.optJSONObject("MtcCallUserDataParmKey");
                // The key is read literally, dot included, from the user-data object; an absent
                // key gives an empty id.
                String videoId = userData.optString("userData.video_id");
                getVideoInfo(callId, videoId, isVideo, context);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    private static void getVideoInfo(final int callId, String videoId, final boolean isVideo, final Context context) {
        // Looks up the call's video info by id; on success it starts a screen, and on failure it
        // does nothing, leaving the call without a screen.
        final VideoCallInfoRequest request = new VideoCallInfoRequest(new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // The result data is cast to VideoLiveInfo, so the request must parse into that
                // type.
                VideoLiveInfo videoLiveInfo = (VideoLiveInfo) result.getData();
                Log.i(JfVideoManager.JF_TAG, "isVideo:" + isVideo);

                // Sent before the screen starts, so listeners hear of the refer ahead of the new
                // activity.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_video_refer"));

                Class cs = VideoServiceAcceptActivity.class;
                // isDirect is compared as the text "true": only that exact value opens the live
                // screen, and anything else, null included, opens the accept screen.
                if ("true".equals(videoLiveInfo.isDirect)) {
                    cs = VideoServiceLiveActivity.class;
                }
                Intent i = new Intent(context, cs);
                // NEW_TASK is needed because the context may not be an activity; SINGLE_TOP with
                // CLEAR_TOP reuses an existing instance of the screen brought to the top rather
                // than stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra(MtcCallNotifier.VIDEO, isVideo);
                i.putExtra(MtcCallNotifier.CALL_ID, callId);
                // The peer name comes from the SDK for this call id and is passed as the number
                // extra.
                String number = MtcCall.Mtc_CallGetPeerName(callId);
                i.putExtra(MtcCallNotifier.NUMBER, number);
                // Always true here, for both incoming and refer-in notifications.
                i.putExtra(IS_CALL_REFERIN, true);
                i.putExtra(MtcCallNotifier.MTC_USER_DATA, videoLiveInfo);
                context.startActivity(i);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {

            }
        }, videoId);
        // A new scheduler is created for each lookup.
        new OperationScheduler(context).sendOperation(request);
    }

    public static void init(final Context context) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);

        // The same receiver type serves two names, so incoming and refer-in calls follow one path,
        // each through its own instance.
        lbm.registerReceiver(new IncomingCallReceiver(), new IntentFilter("MtcCallIncomingNotification"));
        lbm.registerReceiver(new IncomingCallReceiver(), new IntentFilter("MtcCallReferInNotification"));

        BroadcastReceiver alertedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JfVideoManager.JF_TAG, "MtcCallAlertedNotification");

                // If parsing fails the receiver returns, so the -1 default is never forwarded.
                int callId = -1;
                int type = MtcConstants.INVALIDID;
                try {
                    String info = intent.getStringExtra("extra_info");
                    JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                    callId = jsonObject.getInt("MtcCallIdKey");
                    type = jsonObject.getInt("MtcCallAlertTypeKey");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Alerts go only to a live screen that already exists; otherwise they are dropped
                // after logging.
                if (VideoServiceLiveActivity.instance() != null) {
                    VideoServiceLiveActivity.instance().mtcCallAlerted(callId, type);
                }
            }
        };
        lbm.registerReceiver(alertedReceiver, new IntentFilter("MtcCallAlertedNotification"));

        BroadcastReceiver connectingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JfVideoManager.JF_TAG, "MtcCallConnectingNotification");

                int callId = -1;
                try {
                    String info = intent.getStringExtra("extra_info");
                    JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                    callId = jsonObject.getInt("MtcCallIdKey");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (VideoServiceLiveActivity.instance() != null) {
                    VideoServiceLiveActivity.instance().mtcCallConnecting(callId);
                }
            }
        };
        lbm.registerReceiver(connectingReceiver, new IntentFilter("MtcCallConnectingNotification"));

        BroadcastReceiver talkingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JfVideoManager.JF_TAG, "MtcCallTalkingNotification");

                int callId = -1;
                try {
                    String info = intent.getStringExtra("extra_info");
                    JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                    callId = jsonObject.getInt("MtcCallIdKey");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (VideoServiceLiveActivity.instance() != null) {
                    VideoServiceLiveActivity.instance().mtcCallTalking(callId);
                }
            }
        };
        lbm.registerReceiver(talkingReceiver, new IntentFilter("MtcCallTalkingNotification"));

        BroadcastReceiver termedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JfVideoManager.JF_TAG, "MtcCallTermedNotification");

                // Unlike the other receivers, a parse failure does not return here: the broadcast
                // and the live-screen callback still run with the invalid id and an empty
                // description.
                int callId = MtcConstants.INVALIDID;
                String description = "";
                try {
                    String info = intent.getStringExtra("extra_info");
                    JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                    callId = jsonObject.getInt("MtcCallIdKey");
                    description = jsonObject.getString("MtcCallDescriptionKey");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Broadcast on every termination, whether or not a live screen exists.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                        "action_video_termed"));

                if (VideoServiceLiveActivity.instance() != null) {
                    VideoServiceLiveActivity.instance().mtcCallTermed(callId);
                }

                // The SDK's description is shown to the user only when present.
                if (!TextUtils.isEmpty(description)) {
                    Toast.makeText(context, description, Toast.LENGTH_LONG).show();
                }
            }
        };
        lbm.registerReceiver(termedReceiver, new IntentFilter("MtcCallTermedNotification"));

        // Outgoing and did-term notifications are only logged.
        BroadcastReceiver outgoingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JfVideoManager.JF_TAG, "MtcCallOutgoingNotification");
            }
        };
        lbm.registerReceiver(outgoingReceiver, new IntentFilter("MtcCallOutgoingNotification"));

        BroadcastReceiver didTermReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JfVideoManager.JF_TAG, "MtcCallDidTermNotification");
            }
        };
        lbm.registerReceiver(didTermReceiver, new IntentFilter("MtcCallDidTermNotification"));

        BroadcastReceiver NetworkStatusreceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Both values start invalid; a parse failure returns before any action.
                int networkStatus = MtcConstants.INVALIDID;
                int callId = MtcConstants.INVALIDID;
                try {
                    String info = intent.getStringExtra("extra_info");
                    JSONObject jsonObject = (JSONObject) new JSONTokener(info).nextValue();
                    networkStatus = jsonObject.getInt("MtcCallNetworkStatusKey");
                    callId = jsonObject.getInt("MtcCallIdKey");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Only status -3 acts, and only while a live screen exists: the call is ended with
                // a reason text, the screen is told it ended, and a network error message from
                // string resources is shown.
                if (networkStatus == -3) {
                    // 网络中断，挂电话
                    if (VideoServiceLiveActivity.instance() != null) {
                        JfVideoManager.termed(callId, "对方网络异常，视频中断");
                        VideoServiceLiveActivity.instance().mtcCallTermed(callId);
                        VideoServiceLiveActivity.instance().showToast(
                                context.getString(AppResourceIds.StringRes2.video_live_net_error));
                    }
                }
            }
        };
        lbm.registerReceiver(NetworkStatusreceiver, new IntentFilter(
                "MtcCallNetworkStatusChangedNotification"));
    }
}
