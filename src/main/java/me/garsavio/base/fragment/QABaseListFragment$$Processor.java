/*
 * Gives the fragment processor the layout resource for QABaseListFragment and its subclasses; the
 * result ignores the instance and the context.
 */
package me.garsavio.base.fragment;

import android.content.Context;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * Processor for QABaseListFragment.
 */
public class QABaseListFragment$$Processor<T extends QABaseListFragment> extends V4FragmentProcessor<T> {


    @Override
    protected int layoutResource(T instance, Context context) {
        return AppResources.LayoutRes2.fragment_data_list_model;
    }

}
