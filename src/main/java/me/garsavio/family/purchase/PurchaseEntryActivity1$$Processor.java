/*
 * Returns activity_purchase_entry as the layout resource for PurchaseEntryActivity1 and any
 * subclass, through the ActivityProcessor layout hook.
 */
package me.garsavio.family.purchase;

import android.content.Context;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PurchaseEntryActivity1$$Processor<T extends PurchaseEntryActivity1>
        extends ActivityProcessor<T>
{
  @Override
  protected int layoutResource(T paramT, Context paramContext)
  {
    return R.layout.activity_purchase_entry;
  }
}
