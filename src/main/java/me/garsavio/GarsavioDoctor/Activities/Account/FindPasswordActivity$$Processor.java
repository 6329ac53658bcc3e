/*
 * Wires FindPasswordActivity to the activity_find_pass layout. It routes clicks on the submit
 * button to onSubmitPhone and fills the activity's phone field from the layout.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FindPasswordActivity$$Processor<T extends FindPasswordActivity> extends ActivityProcessor<T> {
  @Override
  protected void bindViewsInternal(final T activity) {
    View view;
    view = getView(activity, R.id.findpass_button_submit, null);
    // If the layout has no submit button, the listener is simply not attached instead of causing a
    // crash.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.onSubmitPhone(view);
        }
      });
    }
    // The field's current value is passed to getView along with the id. The cast requires the view
    // with this id to be an EditText.
    activity.mPhoneEdit = (android.widget.EditText) getView(activity, R.id.findpass_edittext_phone, (android.widget.EditText) activity.mPhoneEdit);
  }

  @Override
  protected int layoutResource(T activity, Context context) {
    return R.layout.activity_find_pass;
  }
}
