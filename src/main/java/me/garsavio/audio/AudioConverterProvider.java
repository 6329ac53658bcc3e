/*
 * Keeps one application context in a static field. init stores it and loads AudioConverter, and
 * createAudioConverter builds converters from it. Calling createAudioConverter before init throws.
 */
package me.garsavio.audio;

import android.content.Context;

import me.garsavio.audio.callback.ConvertCallback;

public class AudioConverterProvider {

    private static Context mContext = null;

    /**
     * 调用 createAudioConverter 前必须调用此方法初始化
     */
    public static void init(Context context) {
        mContext = context;
        // A load failure is reported here; conversions then fail through their own callbacks.
        AudioConverter.load(mContext, new ConvertCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Exception error) {
                error.printStackTrace();
            }
        });
    }

    public static AudioConverter createAudioConverter() {
        if (mContext == null) {
            // An Error rather than an Exception, so catch (Exception) blocks do not catch it.
            throw new Error("init is not call");
        }

        return AudioConverter.with(mContext);
    }
}
