// Stand-in for the Juphoon (justalk) cloud video-call SDK's MtcMdm (com.justalk.cloud.lemon): the
// media settings the SDK would have read from its server, here Android's usual values for a voice
// call and a VGA capture at 15 frames a second.
package com.justalk.cloud.lemon;

import android.media.AudioManager;
import android.media.MediaRecorder;

public final class MtcMdm {
    private MtcMdm() {
    }

    public static int Mtc_MdmGetCaptureParms(MtcNumber width, MtcNumber height, MtcNumber frameRate) {
        width.setValue(640);
        height.setValue(480);
        frameRate.setValue(15);
        return MtcConstants.ZOK;
    }

    public static int Mtc_MdmGetAndroidAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    public static int Mtc_MdmGetAndroidAudioInputDevice() {
        return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }

    public static int Mtc_MdmGetAndroidAudioOutputDevice() {
        return AudioManager.STREAM_VOICE_CALL;
    }

    public static boolean Mtc_MdmGetOsAec() {
        return false;
    }

    public static boolean Mtc_MdmGetOsAgc() {
        return false;
    }
}
