/*
 * Assigns the holder's text view from the inflated cell by looking it up with the
 * phone_service_info_list_item id. The holder runs this binding right after inflating its layout.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class PhoneServiceInfoListHolder$$Processor<T extends PhoneServiceInfoListHolder>
  extends GeneralProcessor<T>
{
  @Override
  protected void bindViewsInternal(T holder, View view)
  {
    holder.mTextView = ((TextView)getView(view, R.id.phone_service_info_list_item, holder.mTextView));
  }
}
