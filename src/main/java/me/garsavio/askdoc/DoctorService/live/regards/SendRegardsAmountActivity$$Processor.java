/*
 * Binds SendRegardsAmountActivity's layout and amount input by resource name, and reads the preset
 * recharge amount from the "hp18" extra.
 */
package me.garsavio.askdoc.DoctorService.live.regards;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class SendRegardsAmountActivity$$Processor<T extends SendRegardsAmountActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return t.getResources().getIdentifier("activity_recharge_input_amount", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T t) {
        t.mAmountView = (EditText) this.getView(t, "recharge_et_amount", t.mAmountView);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // A null bundle or a missing key keeps the default of 0, which makes the activity open the
        // keyboard instead of prefilling the input.
        if (bundle != null) {
            t.mRechargeAmount = bundle.getInt("hp18", t.mRechargeAmount);
        }
    }
}
