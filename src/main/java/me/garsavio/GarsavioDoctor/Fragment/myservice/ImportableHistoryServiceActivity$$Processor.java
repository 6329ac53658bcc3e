/*
 * Tells the activity framework which layout ImportableHistoryServiceActivity inflates; it binds no
 * views, listeners or extras.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class ImportableHistoryServiceActivity$$Processor<T extends ImportableHistoryServiceActivity> extends ActivityProcessor<T> {
    protected int layoutResource(final T t, final Context context) {
        return me.garsavio.GarsavioDoctor.R.layout.activity_importable_history_service;
    }
}
