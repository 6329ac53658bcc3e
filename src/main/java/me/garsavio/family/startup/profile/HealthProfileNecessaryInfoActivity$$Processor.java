/*
 * Connects HealthProfileNecessaryInfoActivity to its layout, its intent extra and its views,
 * matching the annotations declared on that activity. The ActivityProcessor base drives these
 * hooks. This class supplies the layout id, copies the "z13" extra into mPersonalDetail, and binds
 * two click targets and three view fields. It writes the activity's fields and calls its handlers
 * directly, so those members must stay package-private or protected in this package.
 */
package me.garsavio.family.startup.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HealthProfileNecessaryInfoActivity$$Processor<T extends HealthProfileNecessaryInfoActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.Layout2.activity_health_necessary_info;
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if (bundle == null)
            return;
        // A value under "z13" that is not a HealthPersonalDetail throws ClassCastException;
        // without the key, mPersonalDetail is left untouched.
        if (bundle.containsKey("z13"))
            t.mPersonalDetail = (HealthPersonalDetail) bundle.get("z13");
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view = this.getView(activity, AppResources.IdRes2.next_step, null);
        // A layout without this view gets no listener, and onNextStepClick is then never called.
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onNextStepClick(view);
                }
            });
        view = this.getView(activity, AppResources.IdRes2.activity_health_profile_layout_id, null);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onSetIdentityCardClick(view);
                }
            });
        activity.mNameView = (EditText) getView(activity,
                AppResources.IdRes2.activity_health_profile_et_name, activity.mNameView);
        activity.mNameLayout = (LinearLayout) getView(activity,
                AppResources.IdRes2.activity_health_profile_layout_name, activity.mNameLayout);
        activity.mIdView = (TextView) getView(activity,
                AppResources.IdRes2.activity_health_profile_et_id, activity.mIdView);
    }
}
