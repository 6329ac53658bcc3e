/*
 * Generated binder for the cancel screen: it supplies the cancel layout, binds the message
 * EditText and reads the h18 extra into mServiceId.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhoneServiceCancelActivity$$Processor<T extends PhoneServiceCancelActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_phone_service_cancel;
    }

    @Override
    protected void bindViewsInternal(T target) {
        target.mEtMsg = (EditText) getView(target, AppResourceIds.IdRes2.ps_cancel_et_msg, target.mEtMsg);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // With no extras, mServiceId stays null, and that null is then sent with the cancel
        // request.
        if (bundle == null) {
            return;
        }
        target.mServiceId = bundle.getString("h18", target.mServiceId);
    }
}
