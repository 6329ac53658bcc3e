/*
 * Gives the V4FragmentProcessor base class the refreshable list view layout for
 * FamilyDocHistoryFragment, whatever fragment or context is passed in.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FamilyDocHistoryFragment$$Processor<T extends FamilyDocHistoryFragment> extends V4FragmentProcessor<T> {
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
