/*
 * Permission helpers that check runtime grants, map permissions to user-facing tip strings, store
 * a flag saying whether location was already requested, and probe the microphone by actually
 * recording. Grant checks treat any device below Android M as granted. The recording probe turns
 * its outcome into one of the STATE_AUDIO codes.
 */
package me.garsavio.cyutil.os;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import me.garsavio.cyutil.R;

public class PermissionUtils {
    private static final String tag = "PermissionUtils";

    /**
     * Distinct request codes that callers can pass when asking for permissions and match again in
     * the result callback.
     */
    public static final int REQUEST_PERMISSION_LAUNCH = 1;
    public static final int REQUEST_PERMISSION_CAMERA = 2;
    public static final int REQUEST_PERMISSION_AUDIO = 3;
    public static final int REQUEST_PERMISSION_LOCATION = 4;
    public static final int REQUEST_PERMISSION_LIVE = 5;
    public static final int REQUEST_PERMISSION_VIDEO = 6;

    /**
     * Maps a permission name to the string resource id of its explanation, read by
     * getPermissionTip.
     */
    private static Map<String, Integer> sPermissionMap = new HashMap<>();

    static {
        sPermissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage);
        sPermissionMap.put(Manifest.permission.READ_PHONE_STATE, R.string.permission_read_phone_state);
        sPermissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_location);
        sPermissionMap.put(Manifest.permission.CAMERA, R.string.permission_camera);
        sPermissionMap.put(Manifest.permission.RECORD_AUDIO, R.string.permission_audio);
    }

    /**
     * Results of getRecordState, positive only on success and negative for the two kinds of
     * failure.
     */
    public static final int STATE_AUDIO_SUCCESS = 1;
    public static final int STATE_AUDIO_NO_PERMISSION = -2;
    public static final int STATE_AUDIO_RECORDING = -1;


    /**
     * 特定权限是否可用
     * @param permission 权限
     */
    public static final boolean isPermissionValid(Context context, String permission) {
        // Starts false so that an exception from the check leaves the permission reported as not
        // granted.
        boolean granted = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(context, permission);
                granted = (PackageManager.PERMISSION_GRANTED == result);
            } else {
                // Before Android M, permissions are granted at install time, so no runtime check
                // is made.
                granted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return granted;
    }

    /**
     * 定位权限是否可用（启动页在申请完启动权限后检查）。
     */
    public static final boolean isPermissionValid(Context context) {
        return isPermissionValid(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static final String PREF_NAME = "me.garsavio.cyutil.os.PermissionUtils";
    private static final String KEY_REQUEST_LOCATION = "request_location";

    /**
     * 是否已经申请过定位权限（只在启动页申请一次）。
     */
    public static boolean isRequestLocation(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_REQUEST_LOCATION, false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void setRequestLocation(Context context, boolean requested) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_REQUEST_LOCATION, requested).apply();
    }

    public static final String getPermissionTip(Context context, String permission) {
        String tipString = null;
        Integer tipResId = sPermissionMap.get(permission);
        // Permissions without an entry, such as READ_CONTACTS, get the generic permission_default
        // text.
        if (tipResId == null) {
            tipString = context.getResources().getString(R.string.permission_default);
        } else {
            tipString = context.getResources().getString(tipResId.intValue());
        }
        return tipString;
    }


    public static int getRecordState() {
        // Probes with 44100 Hz mono 16-bit PCM and a buffer 100 times the minimum size, then reads
        // one chunk of minBuffer samples below.
        int minBuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, (minBuffer * 100));
        short[] point = new short[minBuffer];
        int readSize = 0;
        try {
            audioRecord.startRecording();//检测是否可以进入初始状态
        } catch (Exception e) {
            // A throw from startRecording is reported as missing permission, and the recorder is
            // released before returning.
            audioRecord.release();
            Log.e(tag, "无法进入录音初始状态");
            return STATE_AUDIO_NO_PERMISSION;
        }

        // If startRecording returned without entering the recording state, the probe ends here
        // with STATE_AUDIO_RECORDING.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            Log.e(tag, "录音机被占用");
            return STATE_AUDIO_RECORDING;//录音机被占用
        } else {
            readSize = audioRecord.read(point, 0, point.length);
            // A read of zero samples or a negative error code counts as no permission. Only a
            // positive sample count gives STATE_AUDIO_SUCCESS, and each branch stops and releases
            // the recorder.
            if (readSize <= 0) {
                audioRecord.stop();
                audioRecord.release();
                Log.e(tag, "录音的结果为空");
                return STATE_AUDIO_NO_PERMISSION;
            } else {
                audioRecord.stop();
                audioRecord.release();
                return STATE_AUDIO_SUCCESS;
            }
        }
    }

}
