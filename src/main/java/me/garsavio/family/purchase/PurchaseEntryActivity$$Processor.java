/*
 * Returns activity_common_web_view_40 as the layout resource for PurchaseEntryActivity and any
 * subclass, through the ActivityProcessor layout hook.
 */
package me.garsavio.family.purchase;

import android.content.Context;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PurchaseEntryActivity$$Processor<T extends PurchaseEntryActivity>
        extends ActivityProcessor<T>
{
  @Override
  protected int layoutResource(T activity, Context context)
  {
    return R.layout.activity_common_web_view_40;
  }
}
