/*
 * Generated binding for VipBindingActivity. It fills the card-number input field from its view id
 * and supplies the activity_bind_vip layout.
 */
package me.garsavio.family.startup;

import android.content.Context;
import android.widget.EditText;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VipBindingActivity$$Processor<T extends VipBindingActivity> extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(T o) {
        o.mVipInput = (EditText) getView(o, AppResources.IdRes2.bind_vip_et_input_card, o.mVipInput);
    }

    @Override
    protected int layoutResource(T o, Context context) {
        return AppResources.Layout2.activity_bind_vip;
    }
}
