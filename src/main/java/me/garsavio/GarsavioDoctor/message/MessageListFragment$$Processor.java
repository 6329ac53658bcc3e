/*
 * Supplies fragment_data_list_model as the layout MessageListFragment inflates, whatever the
 * instance or context.
 */
package me.garsavio.GarsavioDoctor.message;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MessageListFragment$$Processor<T extends MessageListFragment> extends V4FragmentProcessor<T> {

    protected int layoutResource(final T obj, Context context) {
        return R.layout.fragment_data_list_model;
    }

}
