/*
 * Switches call audio between the loudspeaker and the earpiece, and asks for or gives up
 * music-stream audio focus for a listener. Every method first returns quietly when its arguments
 * or the audio service are null.
 */
package me.garsavio.cyutil.os;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioUtils {

    public static final String LOG_TAG = "AudioUtils";

    public static void setUseSpeakerphone(Activity activity, boolean flag) {
        if (activity == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        // Loudspeaker mode turns the speakerphone on, hands the volume keys back to the default
        // stream and puts the audio mode back to normal.
        if (flag) {
            // 播放扬声器状态
            audioManager.setSpeakerphoneOn(true);
            activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            // 播放听筒状态
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setSpeakerphoneOn(false);
            // The music stream is raised to its maximum; flags 0 means no volume UI is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC), 0);
        }
    }

    /**
     * 音频获取焦点
     */
    public static void requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        if (context == null || listener == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        // Asks for lasting focus on the music stream; any result other than 1 is logged as a
        // failure.
        int audioFocus = am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioFocus != 1) {
            Log.i(LOG_TAG, "requestAudioFocus failed with result: " + audioFocus);
        } else {
            Log.i(LOG_TAG, "AudioUtils requestAudioFocus 1");
        }
    }

    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        if (context == null || listener == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        try {
            // Focus is released only for the same listener instance that was passed to
            // requestAudioFocus.
            am.abandonAudioFocus(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
