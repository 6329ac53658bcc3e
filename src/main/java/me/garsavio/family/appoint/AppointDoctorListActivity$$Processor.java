/*
 * Supplies the activity's layout and copies intent extras into its fields under the same short
 * keys that its IntentArgs annotations declare.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AppointDoctorListActivity$$Processor<T extends AppointDoctorListActivity> extends ActivityProcessor<T> {

  @Override
  protected int layoutResource(T target, Context context) {
    return AppResources.LayoutRes2.activity_appoint_doctor_list;
  }

  @Override
  protected void parseExtrasInternal(T target, Bundle extras) {
    if (extras == null) return;

    // Each read passes the field's current value as the default, so a missing key leaves that
    // field unchanged.
    target.mCity = extras.getString("m6", target.mCity);
    target.mAppointId = extras.getString("z0", target.mAppointId);
    target.mUrl = extras.getString("z5", target.mUrl);
  }

}
