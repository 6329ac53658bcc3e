/*
 * Supplies the list fragment's layout, a refreshable list view layout, for the annotation-driven
 * fragment setup.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HealthPlanListFragment$$Processor<T extends HealthPlanListFragment> extends V4FragmentProcessor<T> {
  @Override protected int layoutResource(T fragment, Context context) {
    return R.layout.fragment_refreshable_listview_demo;
  }
}
