/*
 * Gives the media search web page the shared web-view layout and reads the search key from extra
 * "z7". The existing key stays when the extra is missing.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MediaSearchResultWebActivity$$Processor<T extends MediaSearchResultWebActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_common_web_view_40;
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        if (extras == null) {
            return;
        }
        // The field's current value is the default, so a missing key leaves the empty-string
        // initialiser.
        activity.mSearchKey = extras.getString("z7", activity.mSearchKey);
    }
}
