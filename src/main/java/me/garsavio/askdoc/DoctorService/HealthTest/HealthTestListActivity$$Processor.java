/*
 * Supplies HealthTestListActivity's layout and copies the ARG_FROM_MENSTRUATE extra into its
 * fromMenstruate field.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HealthTestListActivity$$Processor<T extends HealthTestListActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T healthTestListActivity, Context context) {
        return AppResourceIds.LayoutRes2.activity_refreshable_list_demo;
    }

    @Override
    protected void parseExtrasInternal(T healthTestListActivity, Bundle intentExtras) {
        // With no extras, the field keeps its initial false. With extras but no such key, its
        // current value is the fallback.
        if (intentExtras == null) return;
        healthTestListActivity.fromMenstruate = intentExtras.getBoolean(HealthTestListFragment.ARG_FROM_MENSTRUATE, healthTestListActivity.fromMenstruate);
    }
}
