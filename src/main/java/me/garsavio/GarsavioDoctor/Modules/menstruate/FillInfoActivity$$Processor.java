/*
 * Wires FillInfoActivity's click handlers, views, saved extras and layout to match that activity's
 * annotations. bindViewsInternal attaches one listener to each selector layout and to the submit
 * button, each forwarding to the public method of the same purpose, then assigns the four TextView
 * fields. parseExtrasInternal restores the focus type, and layoutResource returns the activity's
 * layout.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FillInfoActivity$$Processor<T extends FillInfoActivity> extends ActivityProcessor<T> {


    @Override
    protected void bindViewsInternal(final T target) {
        View view;

        view = getView(target, R.id.age_select_layout, null);
        // A listener is attached only when the view exists, so a layout lacking one of these ids
        // leaves that handler unwired instead of failing.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    target.ageChoice(view);
                }
            });
        }

        view = getView(target, R.id.menstruate_duration_select_layout, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    target.menstruateDurationChoice(view);
                }
            });
        }

        view = getView(target, R.id.menstruate_cycle_select_layout, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    target.menstruateCycleChoice(view);
                }
            });
        }

        view = getView(target, R.id.start_time_select_layout, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    target.selectStartTime(view);
                }
            });
        }

        view = getView(target, R.id.submit, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    target.submit(view);
                }
            });
        }

        // The four TextView fields are assigned last, with ids matching the @ViewBinding
        // annotations on them.
        target.mAgeSelectView = (TextView) getView(target, R.id.age_select_view, target.mAgeSelectView);
        target.mStartTimeSelectView = (TextView) getView(target, R.id.start_time_select_view, target.mStartTimeSelectView);
        target.mMenstruateDurationSelectView = (TextView) getView(target, R.id.menstruate_duration_select_view, target.mMenstruateDurationSelectView);
        target.mMenstruateCycleSelectView = (TextView) getView(target, R.id.menstruate_cycle_select_view, target.mMenstruateCycleSelectView);
    }

    @Override
    protected void parseExtrasInternal(final T target, final Bundle savedInstanceState) {
        // Without a bundle the field keeps its initializer value, an empty string.
        if (savedInstanceState == null) {
            return;
        }
        // The key matches the @IntentArgs key on mFocusType; a missing entry keeps the existing
        // value as Bundle.getString's default.
        target.mFocusType = savedInstanceState.getString("ARG_MENSTRUATE_USER_TYPE", target.mFocusType);
    }

    @Override
    protected int layoutResource(final T target, final Context context) {
        return R.layout.activity_fill_info;
    }
}
