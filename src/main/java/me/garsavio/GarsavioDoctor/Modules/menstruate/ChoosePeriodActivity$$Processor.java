/*
 * Wires ChoosePeriodActivity for the annotation framework, matching the annotations declared on
 * that class. bindViewsInternal routes clicks on three views to the activity's handlers and fills
 * the title and back-to-home fields. parseExtrasInternal restores isFirstUpgrade from saved state,
 * and layoutResource supplies the same layout as @ContentView.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ChoosePeriodActivity$$Processor<T extends ChoosePeriodActivity> extends ActivityProcessor<T> {
    @Override
    protected void bindViewsInternal(final T activity) {
        View view;

        view = getView(activity,R.id.back_to_home, null);
        // A listener is attached only when the view is found, so a layout without this id is
        // skipped without error.
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // back_to_home gets both a click handler here and a field binding below.
                    activity.onBackToHomePressed(v);
                }
            });
        view = getView(activity,R.id.record, null);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onRecordLayoutPressed(v);
                }
            });
        view = getView(activity,R.id.remind, null);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onRemindLayoutPressed(v);
                }
            });

        activity.mTitleLayout = (View) getView(activity,R.id.title_layout, activity.mTitleLayout);
        activity.mBackToHomeView = (View) getView(activity,R.id.back_to_home, activity.mBackToHomeView);

    }

    @Override
    protected void parseExtrasInternal(final T activity, final Bundle savedInstanceState) {
        // With no saved state the field keeps its current value.
        if (savedInstanceState == null)
            return;

        // Same key as the @IntentArgs field; the current value is the fallback when the key is
        // absent.
        activity.isFirstUpgrade = savedInstanceState.getBoolean("ARG_MENSTRUATE_FIRST_UPGRADE", activity.isFirstUpgrade);
    }

    @Override
    protected int layoutResource(final T activity, final Context context) {
        return R.layout.activity_choose_period;
    }
}
