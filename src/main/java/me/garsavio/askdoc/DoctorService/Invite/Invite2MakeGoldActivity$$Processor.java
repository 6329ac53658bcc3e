/*
 * Supplies Invite2MakeGoldActivity's layout resource and copies its two boolean intent extras into
 * the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.Invite;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class Invite2MakeGoldActivity$$Processor<T extends Invite2MakeGoldActivity> extends ActivityProcessor<T> {
  public Invite2MakeGoldActivity$$Processor() {
  }

  @Override
  protected int layoutResource(final T t, final Context context) {
    return AppResourceIds.LayoutRes2.activity_invite_to_make_gold;
  }

  @Override
  protected void parseExtrasInternal(final T t, final Bundle bundle) {
    if (bundle == null) {
      return;
    }
    // Each read falls back to the field's current value, so a missing "arg_4" or "arg_3" leaves
    // that flag as it was, false by default.
    t.isFinishedWX = bundle.getBoolean("arg_4", t.isFinishedWX);
    t.isFinishedSMS = bundle.getBoolean("arg_3", t.isFinishedSMS);
  }
}
