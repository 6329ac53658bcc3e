/*
 * Supplies VipPayActivity's layout id by looking up "activity_vip_pay" by name at run time. It
 * also copies the intent extras into the activity's fields: the VipIntro under "vip1" only if that
 * key is present, and the int and boolean extras with each field's current value as the default.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.cycommon.bean.VipIntro;

public class VipPayActivity$$Processor<T extends VipPayActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return activity.getResources().getIdentifier("activity_vip_pay", "layout", context.getPackageName());
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // A null bundle leaves all three fields as they were.
        if (bundle != null) {
            if (bundle.containsKey("vip1")) {
                activity.mVipIntro = (VipIntro) bundle.get("vip1");
            }
            activity.mViewFrom = bundle.getInt("z4", activity.mViewFrom);
            activity.mUsePhone = bundle.getBoolean("vip_use_phone", activity.mUsePhone);
        }
    }
}
