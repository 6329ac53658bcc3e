/*
 * Gives AddRegDocListFragment its layout, a refreshable list view.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;

public class AddRegDocListFragment$$Processor<T extends AddRegDocListFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T instance, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }

}
