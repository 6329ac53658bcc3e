/*
 * Binds VipCardActivity's layout and views: layoutResource supplies the activity_vip_card layout,
 * and bindViewsInternal wires the submit button's clicks to the activity's submit method and fills
 * its three view fields. The type parameter lets subclasses of VipCardActivity reuse the same
 * binding.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VipCardActivity$$Processor<T extends VipCardActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResourceIds.LayoutRes2.activity_vip_card;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;
        view = getView(activity, AppResourceIds.IdRes2.vipcard_button_submit, null);
        // When the layout has no submit button, no listener is attached; the same id is looked up
        // again below to fill mSubmit.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.submit(v);
                }
            });
        }
        activity.mCardNum = (EditText) getView(activity, AppResourceIds.IdRes2.vipcard_edittext_card_num, activity.mCardNum);
        activity.mHint = (TextView) getView(activity, AppResourceIds.IdRes2.vipcard_textview_msg, activity.mHint);
        activity.mSubmit = getView(activity, AppResourceIds.IdRes2.vipcard_button_submit, activity.mSubmit);
    }
}
