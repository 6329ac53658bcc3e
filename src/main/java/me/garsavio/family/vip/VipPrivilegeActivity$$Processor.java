/*
 * Gives VipPrivilegeActivity the shared web view layout and copies the arg_vip_paid extra into
 * mIsPaid, leaving the field unchanged when the extras or the key are missing.
 */
package me.garsavio.family.vip;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VipPrivilegeActivity$$Processor<T extends VipPrivilegeActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T target, Context context) {
    return AppResources.Layout2.activity_common_web_view_40;
  }

  @Override
  protected void parseExtrasInternal(final T target, Bundle extras) {
    if (extras == null) return;
    target.mIsPaid = extras.getBoolean("arg_vip_paid", target.mIsPaid);
  }
}
