/*
 * Supplies the PIN code screen's layout to ActivityProcessor; it binds no views, so only
 * layoutResource is overridden.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PinCodeActivity$$Processor<T extends PinCodeActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_pin_code;
    }
}
