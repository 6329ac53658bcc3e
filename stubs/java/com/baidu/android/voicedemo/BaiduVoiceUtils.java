// Stand-in for BaiduVoiceUtils (com.baidu.android.voicedemo), the helper from the Baidu speech SDK's
// demo that ran a voice recognition and handed back the text. There is no speech engine here: a
// recognition answers at once with nothing recognized (null).
package com.baidu.android.voicedemo;

import android.content.Context;

public final class BaiduVoiceUtils {
    private BaiduVoiceUtils() {
    }

    public interface BaiduVoiceCallback {
        void onRecognizeVoice(String results);
    }

    public static void startRecognize(Context context, BaiduVoiceCallback callback) {
        if (callback != null) {
            callback.onRecognizeVoice(null);
        }
    }
}
