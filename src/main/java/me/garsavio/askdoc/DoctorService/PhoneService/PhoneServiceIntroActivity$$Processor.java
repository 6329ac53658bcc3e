/*
 * Supplies the layout resource that the activity framework inflates for PhoneServiceIntroActivity,
 * the shared service introduction layout.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhoneServiceIntroActivity$$Processor<T extends PhoneServiceIntroActivity> extends ActivityProcessor<T> {
  protected int layoutResource(T t, Context context) {
    return R.layout.activity_service_intro;
  }
}
