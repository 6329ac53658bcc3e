/*
 * Gives PastLiveListActivity its layout by looking up activity_fragment_wraper by name in the
 * app's package at runtime; getIdentifier yields 0 if absent.
 */
package me.garsavio.askdoc.DoctorService.live.activity;

import android.content.Context;
import android.content.res.Resources;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class PastLiveListActivity$$Processor<T extends PastLiveListActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T finder, Context context) {
        Resources resources = finder.getResources();
        return resources.getIdentifier("activity_fragment_wraper", "layout", context.getPackageName());
    }
}
