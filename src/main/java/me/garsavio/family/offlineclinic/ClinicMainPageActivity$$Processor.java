/*
 * Prepares a ClinicMainPageActivity: it supplies the layout and binds mListView to the doctor_item
 * id. It copies clinic_appoint_info_id from the extras into clinicId, keeping the current value
 * when the extras are null or lack the key.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicMainPageActivity$$Processor<T extends ClinicMainPageActivity> extends ActivityProcessor<T> {

  @Override
  protected int layoutResource(T target, Context context) {
   return AppResources.Layout2.activity_clinic_main_page;
  }

  @Override
  protected void bindViewsInternal(final T target) {
    target.mListView = (ListView) getView(target, me.garsavio.family.AppResources.IdRes2.doctor_item, target.mListView);

  }

  @Override
  protected void parseExtrasInternal(final T target, Bundle extras) {
    if (extras == null) return;
    target.clinicId = extras.getString("clinic_appoint_info_id", target.clinicId);
  }

}
