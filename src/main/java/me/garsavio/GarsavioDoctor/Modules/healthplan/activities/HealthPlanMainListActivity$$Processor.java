/*
 * Gives the main list activity its layout resource, activity_health_plan_list, for the
 * annotation-driven setup.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HealthPlanMainListActivity$$Processor<T extends HealthPlanMainListActivity> extends ActivityProcessor<T> {
  @Override protected int layoutResource(T activity, Context context) {
    return R.layout.activity_health_plan_list;
  }
}
