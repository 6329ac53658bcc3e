/*
 * Gives TopicListFragment its layout resource; there are no extras or view bindings.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class TopicListFragment$$Processor<T extends TopicListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
