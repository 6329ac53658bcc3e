/*
 * Supplies the layout resource, fragment_refreshable_listview_demo, that FindHospitalListFragment
 * is built from.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FindHospitalListFragment$$Processor<T extends FindHospitalListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }
}
