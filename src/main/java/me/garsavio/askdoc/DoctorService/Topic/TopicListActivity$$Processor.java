/*
 * Supplies the layout for TopicListActivity and copies its two string extras into the activity
 * fields.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class TopicListActivity$$Processor<T extends TopicListActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_refreshable_list_demo;
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if (bundle != null) {
            // getString with a default keeps the field's current value when the key is absent.
            // Without a bundle, both fields stay untouched.
            t.mDoctorId = bundle.getString("f4", t.mDoctorId);
            t.mDoctorName = bundle.getString("f5", t.mDoctorName);
        }
    }
}
