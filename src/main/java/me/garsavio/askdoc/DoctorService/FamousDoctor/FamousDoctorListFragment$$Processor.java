/*
 * Supplies the layout resource for FamousDoctorListFragment through the V4FragmentProcessor base.
 * It is a generic refreshable list-view layout rather than one specific to famous doctors.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FamousDoctorListFragment$$Processor<T extends FamousDoctorListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
