/*
 * Supplies the refreshable list layout for FamousDocNewsListFragment; no extras are read here.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FamousDocNewsListFragment$$Processor<T extends FamousDocNewsListFragment> extends V4FragmentProcessor<T> {
	@Override
	protected int layoutResource(T t, Context context) {
		return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
	}
}
