/*
 * Tells the base processor which layout to inflate and copies the intent extras "z4" and "z0" into
 * the activity's fields; an absent key keeps the field's current value.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HealthPlanSubscriptionActivity$$Processor<T extends HealthPlanSubscriptionActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_common_web_view_40;
    }
    
    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // A null bundle leaves both fields at their declared defaults.
        if (extras == null) {
            return;
        }
        activity.mProgramType = extras.getString("z4", activity.mProgramType);
        activity.planId = extras.getString("z0", activity.planId);
    }
}
