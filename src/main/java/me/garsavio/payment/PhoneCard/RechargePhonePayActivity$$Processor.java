/*
 * Wires RechargePhonePayActivity at runtime by resource name. It resolves the layout id, hooks the
 * recharge button's click listener, fills the three view fields and copies the amount from the
 * launch extras.
 */
package me.garsavio.payment.PhoneCard;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class RechargePhonePayActivity$$Processor <T extends RechargePhonePayActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T targetObject, Context context) {
        // getIdentifier returns 0 when no layout with this name exists in the app package.
        return targetObject.getResources().getIdentifier("activity_recharge_phone_pay", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T targetObject) {
        android.view.View view;
        view = getView(targetObject, "rechargephonepay_btn_recharge", null);
        if (view != null) {
            // The listener receives both this processor and the activity; if the button is not
            // found, no listener is attached.
            view.setOnClickListener(new RechargeButtonClickListener(this, targetObject));
        }
        targetObject.mInfoView = (android.widget.TextView) getView(targetObject, "rechargephonepay_tv_info", targetObject.mInfoView);
        targetObject.mCardNumView = (android.widget.EditText) getView(targetObject, "rechargephonepay_et_card_num", targetObject.mCardNumView);
        targetObject.mCardPwdView = (android.widget.EditText) getView(targetObject, "rechargephonepay_et_card_pwd", targetObject.mCardPwdView);
    }

    @Override
    protected void parseExtrasInternal(T targetObject, Bundle extras) {
        if (extras != null) {
            // The current mAmount is passed as the default, so a missing key leaves the field
            // unchanged; null extras skip the read entirely.
            targetObject.mAmount = extras.getInt("hp18", targetObject.mAmount);
        }
    }

}
