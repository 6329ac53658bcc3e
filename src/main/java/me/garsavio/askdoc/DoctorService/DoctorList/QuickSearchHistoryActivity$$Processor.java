/*
 * Copies launch extras into QuickSearchHistoryActivity's @IntentArgs fields, using each field's
 * annotation key. A null bundle returns at once, and every getter falls back to the field's
 * current value, so any absent key keeps that field's default.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class QuickSearchHistoryActivity$$Processor<T extends QuickSearchHistoryActivity> extends ActivityProcessor<T> {
    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (extras == null) {
            return;
        }
        target.mSearchKey = extras.getString("z7", target.mSearchKey);
        target.mFrom = extras.getString("k1", target.mFrom);
        target.mAlwaysShowCancel = extras.getBoolean("always_show_cancel", target.mAlwaysShowCancel);
    }
}
