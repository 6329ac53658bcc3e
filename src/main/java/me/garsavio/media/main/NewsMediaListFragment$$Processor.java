/*
 * Tells the fragment processor to inflate fragment_data_list_model for NewsMediaListFragment. No
 * views or click handlers are bound here.
 */
package me.garsavio.media.main;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.R;

public class NewsMediaListFragment$$Processor<T extends NewsMediaListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.fragment_data_list_model;
    }
}
