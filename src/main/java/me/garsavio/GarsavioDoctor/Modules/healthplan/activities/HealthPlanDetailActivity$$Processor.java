/*
 * Sets up a HealthPlanDetailActivity from its layout and launch extras. bindViewsInternal looks up
 * the web view fragment, the status icon, the status text and the submit button, and stores them
 * in the activity's fields. It also makes a click on submit_button call onCompleteButtonClicked.
 * parseExtrasInternal copies four extras from the bundle into the activity's fields.
 * layoutResource supplies the layout id.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.CommonWebViewFragment;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HealthPlanDetailActivity$$Processor<T extends HealthPlanDetailActivity> extends ActivityProcessor<T>
{
    protected void bindViewsInternal(final T activity)
    {
        View submitView = getView(activity, R.id.submit_button, null);
        if (submitView != null)
            submitView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    activity.onCompleteButtonClicked(view);
                }
            });
        activity.webview = ((CommonWebViewFragment)getV4Fragment(activity, R.id.fragment_webview, activity.webview));
        activity.mStatusIcon = ((ImageView)getView(activity, R.id.status_icon, activity.mStatusIcon));
        activity.mStatusText = ((TextView)getView(activity, R.id.status_text, activity.mStatusText));
        activity.mSubmitButton = ((LinearLayout)getView(activity, R.id.submit_button, activity.mSubmitButton));
    }

    protected void parseExtrasInternal(T activity, Bundle bundle)
    {
        // With no bundle, every field keeps its initializer: ids of -1, a current day of 0 and an
        // empty program type.
        if (bundle == null)
            return;
        // Each field's current value is the default, so a key missing from the bundle leaves that
        // field as it was.
        activity.subscribeId = bundle.getInt("health_plan_subscribe_id", activity.subscribeId);
        activity.planId = bundle.getInt("health_plan_id", activity.planId);
        activity.mCurrent = bundle.getInt("health_plan_current", activity.mCurrent);
        activity.mProgramType = bundle.getString("z4", activity.mProgramType);
    }

    protected int layoutResource(T activity, Context context)
    {
        return R.layout.activity_health_plan_detail;
    }
}
