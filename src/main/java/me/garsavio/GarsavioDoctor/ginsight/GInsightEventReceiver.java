/*
 * Records the device id delivered by a broadcast and reports it to the server until one upload
 * succeeds. onReceive stores the id with an uploaded flag set to false in private preferences,
 * then calls uploadGiuid. The request callback sets the flag to true only when the response parses
 * to a Result whose success is true. mSp is the preferences handle that onReceive assigns and the
 * callback reuses.
 */
package me.garsavio.GarsavioDoctor.ginsight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * 个推相关，保存getui返回的giuid，并上传至服务器
 */
public class GInsightEventReceiver extends BroadcastReceiver {
    public static final String TAG = "GInsightEventReceiver";

    /**
     * Preferences file name and the two keys. The stored id and the uploaded flag are always
     * written together.
     */
    private final String DEVICE_PREF = "GINSIGHT_DEVICE_PREF";
    private final String KEY_GIUID = "giuid";
    private final String KEY_HAS_UPLOADED = "has_uploaded";
    /**
     * Assigned in onReceive before uploadGiuid starts a request, so the success callback writes to
     * the same file.
     */
    private SharedPreferences mSp;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The action is read from a string extra, not from intent.getAction(), and is compared
        // ignoring case.
        String action = intent.getStringExtra("action");
        if ("com.getui.gis.action.GIUID_GENERATED".equalsIgnoreCase(action)) {
            final String giuid = intent.getStringExtra(KEY_GIUID);

            mSp = context.getSharedPreferences(DEVICE_PREF, Context.MODE_PRIVATE);

            // 上传过的giuid未变化时不再重复上传
            if (!TextUtils.equals(mSp.getString(KEY_GIUID, ""), giuid)
                    || mSp.getBoolean(KEY_HAS_UPLOADED, false) == false) {
                // Resetting the flag to false before the request means a failed or unanswered
                // upload is retried on the next broadcast. Example: stored "a" with flag true, and
                // "a" arrives: nothing is sent. "b" arrives: "b"/false is stored and uploaded.
                mSp.edit().putString(KEY_GIUID, giuid)
                        .putBoolean(KEY_HAS_UPLOADED, false).commit();
                uploadGiuid(giuid);
            }
            Log.i(TAG, "giuid = " + giuid);
        }

    }

    /**
     * Appends the id as the giuid query parameter and asks for the body to be mapped to Result.
     * The failure handler does nothing, so the flag stays false.
     */
    private void uploadGiuid(final String giuid) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).
                sendRequest(new ObjectRequestOperation("/pub/set_gi_info/?giuid="
                        + giuid, Result.class), new RequestListener2() {
                    @Override
                    public void onRequestFailed(NetworkResponse resp) {
                    }

                    @Override
                    public void onRequestSucceeded(NetworkResponse resp) {
                        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) resp.getData();

                        // A missing result, missing data or data of another type is treated as a
                        // failure, which leaves the flag false.
                        if (result == null || result.getData() == null || !(result.getData() instanceof Result)) {
                            onRequestFailed(resp);
                            return;
                        }
                        // A parsed response with success false also leaves the flag false, so the
                        // next broadcast uploads again.
                        if (((Result) result.getData()).success) {
                            if (mSp != null) {
                                mSp.edit().putString(KEY_GIUID, giuid)
                                        .putBoolean(KEY_HAS_UPLOADED, true)
                                        .commit();
                            }
                        }
                    }
                });
    }


    /**
     * Response body; the JSON key "success" maps to the field.
     */
    public static class Result extends JSONableObject {
        @JSONDict(key = "success")
        public boolean success;
    }
}
