/*
 * Finds the tip and seconds TextViews of a RecordButton by their string ids inside the given view
 * and assigns them to the host's annotated fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;

public class RecordButton$$Processor<T extends RecordButton> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {
  @java.lang.Override
  protected void bindViewsInternal(T host, View view) {
    host.mTipView = (android.widget.TextView)getView(view, "record_textview_tip", host.mTipView); 
    host.mSecondView = (android.widget.TextView)getView(view, "record_textview_second", host.mSecondView); 
  }
  
}
