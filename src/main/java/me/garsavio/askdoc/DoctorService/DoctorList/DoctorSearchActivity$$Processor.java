/*
 * Supplies DoctorSearchActivity's layout resource, activity_experts_search, to the
 * ActivityProcessor base. It binds no views or extras.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class DoctorSearchActivity$$Processor<T extends DoctorSearchActivity> extends ActivityProcessor<T> {
   protected int layoutResource(T host, Context context) {
      return AppResourceIds.LayoutRes2.activity_experts_search;
   }
}
