/*
 * Gives AddRegListFragment the refreshable list-view layout; no views, clicks or arguments are
 * bound here.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AddRegListFragment$$Processor<T extends AddRegListFragment> extends V4FragmentProcessor<T>  {

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }
}
