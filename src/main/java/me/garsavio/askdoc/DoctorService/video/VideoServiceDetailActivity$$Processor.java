/*
 * Copies the is_from_list and is_appoint extras onto the activity's flags, keeping each field's
 * current value when the bundle or key is absent.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class VideoServiceDetailActivity$$Processor<T extends VideoServiceDetailActivity> extends ActivityProcessor<T> {
    public VideoServiceDetailActivity$$Processor() {
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if(bundle != null) {
            t.mIsFromList = bundle.getBoolean("is_from_list", t.mIsFromList);
            t.mIsAppoint = bundle.getBoolean("is_appoint", t.mIsAppoint);
        }
    }
}
