/*
 * Supplies fragment_data_list_model as the layout resource the V4FragmentProcessor uses for
 * Data4G7ListModelFragment and its subclasses.
 */
package me.garsavio.base.fragment;

import android.content.Context;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class Data4G7ListModelFragment$$Processor<T extends Data4G7ListModelFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.fragment_data_list_model;
    }
}
