/*
 * Checks and requests Android runtime permissions. filterPermissions keeps only those that
 * checkSelfPermission reports as not granted, and requestPermissions asks the system for just that
 * subset, passing the request code through to the activity's permission result callback. The two
 * isHas methods test hardware access directly instead, by opening the camera or briefly recording
 * from the microphone, then releasing the device.
 */
package me.garsavio.cycommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionUtil {

    /**
     * 过滤未授权权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static String[] filterPermissions(Context context, String[] permissions) {
        // A null or empty input returns null rather than an empty array, and so does an input
        // whose permissions are all granted; callers must check for null.
        if (permissions == null || permissions.length <= 0) {
            return null;
        }
        List<String> unAuthPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkSelfPermission(context, permission)) {
                unAuthPermissionList.add(permission);
            }
        }
        if (unAuthPermissionList.size() == 0) {
            return null;
        }
        // The list is copied in input order; e.g. {CAMERA, RECORD_AUDIO} with only CAMERA granted
        // yields {RECORD_AUDIO}.
        String[] unAuthPermissions = new String[unAuthPermissionList.size()];
        for (int i = 0; i < unAuthPermissions.length; i++) {
            unAuthPermissions[i] = unAuthPermissionList.get(i);
        }
        return unAuthPermissions;
    }


    /**
     * 申请未授权权限
     *
     * @param activity
     * @param permissions
     * @param requestCode
     * @return
     */
    public static String[] requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // A null result means no request was made, either because the input was empty or because
        // everything was already granted.
        String[] unAuthPermissions = null;
        if (permissions != null && permissions.length > 0) {
            unAuthPermissions = filterPermissions(activity, permissions);
            if (unAuthPermissions != null && unAuthPermissions.length > 0) {
                /**
                 * 申请权限是通过弹框的方式进行的，
                 * 如果是fragment进行调用的话，请在fragment的回调结果里面分发结果
                 */
                ActivityCompat.requestPermissions(activity, unAuthPermissions, requestCode);
            }
        }
        return unAuthPermissions;
    }

    /**
     * 读取系统权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        int permissionActivity = ContextCompat.checkSelfPermission(context, permission);
        // 权限判断
        if (permissionActivity == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * 检测是否有相机权限
     *
     * @return 有相机权限 = true, 否则 = false
     */
    public static boolean isHasCameraPermission() {
        Camera mCamera = null;
        boolean isCanUse = true;
        // Opening the camera and writing its parameters back throws when access is refused or the
        // camera is in use; if Camera.open returns null because there is no back-facing camera,
        // the NullPointerException is caught the same way and the result is false.
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return isCanUse;
    }

    /**
     * 检测是否有录音权限
     *
     * @return 有录音权限 = true, 否则 = false
     */
    public static boolean isHasAudioPermission() {
        // audio settings for recording
        final int sampleRates = 44100;
        final int channels = AudioFormat.CHANNEL_IN_STEREO;
        final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        // Get minimum buffer size
        int bufferSize = AudioRecord.getMinBufferSize(sampleRates, channels, audioEncoding);
        AudioRecord audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRates,
                channels, audioEncoding, bufferSize);

        // A refused start is only logged here; the recording state checked next decides the
        // result.
        try {
            audioRecorder.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Only RECORDSTATE_RECORDING gets past this check; every other state, STOPPED included,
        // releases the recorder and returns false.
        if (audioRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                && audioRecorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            audioRecorder.release();
            return false;
        } else if (audioRecorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            audioRecorder.release();
            return false;
        }
        // Once the previous block was successfully opened, it could be still
        // disabled by system. The
        // following read() will immediately fail if there's no permission.
        final int bufferSize1 = 1024;
        byte[] byteData = new byte[bufferSize1];
        // Only a positive byte count means the permission is held; ERROR_INVALID_OPERATION, other
        // negative codes or zero give false, and both paths stop and release the recorder.
        int read = audioRecorder.read(byteData, 0, bufferSize1);
        if (read != AudioRecord.ERROR_INVALID_OPERATION && read > 0) {
            audioRecorder.stop();
            audioRecorder.release();
            return true;
        } else {
            audioRecorder.stop();
            audioRecorder.release();
            return false;
        }
    }
}
