package me.garsavio.GarsavioDoctor;

import android.content.Context;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;

/**
 * When the user last looked at the media (discover) tab, in milliseconds.
 */
public class MediaClickPrefs {

    private static final String KEY_LAST_MEDIA_CLICK_TIME = "last_media_click_time";

    public static void updateLastMediaClickTime(Context context) {
        PreferenceUtils.set(context.getApplicationContext(), KEY_LAST_MEDIA_CLICK_TIME,
                String.valueOf(System.currentTimeMillis()));
    }
}
