/*
 * Supplies AccountDetailFragment's layout by looking up the fragment_refreshable_listview_demo
 * name in the app package at runtime.
 */
package me.garsavio.payment.activity;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AccountDetailFragment$$Processor <T extends AccountDetailFragment>
        extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetObject, Context context) {
        return targetObject.getResources().getIdentifier("fragment_refreshable_listview_demo", "layout", context.getPackageName());
    }

}
