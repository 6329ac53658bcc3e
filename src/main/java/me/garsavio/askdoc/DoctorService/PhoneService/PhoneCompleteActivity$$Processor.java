/*
 * Binds PhoneCompleteActivity: it supplies the layout, looks up the tip view and both bottom
 * buttons by id, and copies the order id from the h14 extra.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhoneCompleteActivity$$Processor<T extends PhoneCompleteActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T object, Context context) {
    return R.layout.activity_phone_complete;
  }

  @Override
  protected void bindViewsInternal(T object) {
    object.mTipView = (TextView) getView(object, R.id.phone_complete_tip_2, object.mTipView);
    object.mBottomButton1 = (TextView) getView(object, R.id.phone_complete_button_1, object.mBottomButton1);
    object.mBottomButton2 = (TextView) getView(object, R.id.phone_complete_button_2, object.mBottomButton2);
  }

  @Override
  protected void parseExtrasInternal(T object, Bundle extras) {
    // With no extras, mOrderId is left alone; with extras, getString falls back to the current
    // value when h14 is missing.
    if(extras == null){
      return;
    }
    object.mOrderId = extras.getString("h14", object.mOrderId);
  }
}
