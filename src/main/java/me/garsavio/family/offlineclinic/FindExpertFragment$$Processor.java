/*
 * Tells the v4 fragment processor which layout to inflate for FindExpertFragment and its
 * subclasses; nothing else is overridden, so no views are bound here.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FindExpertFragment$$Processor<T extends FindExpertFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return me.garsavio.family.AppResources.Layout2.fragment_refreshable_listview_demo;
    }

}
