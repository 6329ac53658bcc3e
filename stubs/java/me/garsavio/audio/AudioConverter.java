package me.garsavio.audio;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

import me.garsavio.audio.callback.ConvertCallback;
import me.garsavio.audio.callback.FileConvertCallback;

/**
 * Stand-in for the FFmpeg-based audio converter library (native encoder, not available here).
 * load always succeeds; toMp3 does no re-encoding and hands back the recorded file itself, so
 * the send and upload paths that follow still run. A missing source file is reported as a failure.
 */
public class AudioConverter {

    private final Context mContext;

    private AudioConverter(Context context) {
        mContext = context;
    }

    public static void load(Context context, ConvertCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static AudioConverter with(Context context) {
        return new AudioConverter(context);
    }

    public void toMp3(String path, FileConvertCallback callback) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            callback.onFailure(new FileNotFoundException(String.valueOf(path)));
            return;
        }
        callback.onSuccess(file);
    }
}
