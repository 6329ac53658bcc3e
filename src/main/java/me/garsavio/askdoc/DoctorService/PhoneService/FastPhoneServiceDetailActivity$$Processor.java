/*
 * Supplies the layout resource for FastPhoneServiceDetailActivity; the fast phone detail screen
 * reuses the general phone-service detail layout.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FastPhoneServiceDetailActivity$$Processor<T extends FastPhoneServiceDetailActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T object, Context context) {
    return R.layout.activity_phone_service_detail;
  }
}
