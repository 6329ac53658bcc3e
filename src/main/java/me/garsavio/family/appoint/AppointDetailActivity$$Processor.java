/*
 * Supplies the detail activity's layout, binds its button field and copies three intent extras
 * into the activity's fields.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AppointDetailActivity$$Processor<T extends AppointDetailActivity> 
		extends ActivityProcessor<T> {

	public AppointDetailActivity$$Processor() {
		
	}

	@Override
	protected int layoutResource(T activity, Context context) {
		return AppResources.Layout2.activity_appoint_detail;
	}

	@Override
	protected void bindViewsInternal(T activity) {
        activity.mButton = (Button) this.getView(activity, AppResources.IdRes2.appoint_detail_button, activity.mButton);
	}

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no extras, or with a key absent, each field keeps its prior value, which is passed
        // as the default, so isPush stays false.
        if (bundle == null)
            return;

        activity.mStatus = bundle.getString("h0", activity.mStatus);
        activity.isPush = bundle.getBoolean("k1", activity.isPush);
        activity.mAppointId = bundle.getString("z0", activity.mAppointId);
    }
}
