/*
 * Supplies the layout resource EHRMoreFragment inflates. Unlike the other processors here, it
 * restores no state and binds no views.
 */
package me.garsavio.ehr.more;

import android.content.Context;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class EHRMoreFragment$$Processor<T extends EHRMoreFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
