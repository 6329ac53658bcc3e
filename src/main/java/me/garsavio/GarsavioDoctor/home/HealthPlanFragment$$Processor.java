/*
 * Wires HealthPlanFragment to its layout. layoutResource supplies the layout id, and
 * bindViewsInternal fills in the views. Click listeners on three views forward to the fragment's
 * handlers. Each getView call also receives the field's current value as its third argument. Two
 * of the clickable views, unlogin_state and show_more_schedule, are also stored in fields, so the
 * fragment can change the visibility of the same views that handle the clicks.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.InsetListView;

public class HealthPlanFragment$$Processor<T extends HealthPlanFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        // Same layout that the fragment names in its @ContentView annotation.
        return R.layout.fragment_health_plan;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View mainView) {
        // The null check skips the listener when getView returns null for add_more_plan. The same
        // pattern guards the next two listeners.
        View addMoreView = getView(mainView, R.id.add_more_plan, null);
        if (addMoreView != null) {
            addMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onAddMoreClick(v);
                }
            });
        }
        // Clicking the logged-out panel calls onHealthPlanClick, which either opens login or opens
        // the plan list.
        View unloginView = getView(mainView, R.id.unlogin_state, null);
        if (unloginView != null) {
            unloginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onHealthPlanClick(v);
                }
            });
        }
        View showMoreView = getView(mainView, R.id.show_more_schedule, null);
        if (showMoreView != null) {
            showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onShowmoreClick(v);
                }
            });
        }
        // Field assignment comes after the listeners and uses the same ids, so mUnloginView and
        // mShowMoreView are the views that got listeners above.
        fragment.mUnloginView = getView(mainView, R.id.unlogin_state, fragment.mUnloginView);
        fragment.mHavaPlanView = getView(mainView, R.id.have_plan_state, fragment.mHavaPlanView);
        // The casts throw ClassCastException if the layout declares a different view type for
        // these ids.
        fragment.mHealthPlan = (InsetListView) getView(mainView, R.id.health_schedule_detail, fragment.mHealthPlan);
        fragment.mHealthPlanMore = (InsetListView) getView(mainView, R.id.health_schedule_more, fragment.mHealthPlanMore);
        fragment.mNoPlanBadge = getView(mainView, R.id.no_plan_badge, fragment.mNoPlanBadge);
        fragment.mHavePlanBadge = getView(mainView, R.id.have_plan_badge, fragment.mHavePlanBadge);
        fragment.mIcon = (ImageView) getView(mainView, R.id.show_more_icon, fragment.mIcon);
        fragment.mShowMoreView = getView(mainView, R.id.show_more_schedule, fragment.mShowMoreView);
        fragment.mShowMoreText = (TextView) getView(mainView, R.id.show_more_text, fragment.mShowMoreText);
        fragment.mSecondDivider = getView(mainView, R.id.second_list_divider, fragment.mSecondDivider);
    }
}
