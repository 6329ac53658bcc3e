/*
 * Supplies the layout for HealthDailyFragment and binds that layout's views into the fragment.
 * bindViewsInternal attaches the two flip buttons' click listeners and assigns each view field by
 * resource id. All ids come from AppResources.IdRes2 and match the idStr values in the fragment's
 * ViewBinding and ClickResponder annotations.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.CYNumberSwitcher;
import me.garsavio.widget.widget.PedometerEdgeArcView;

/**
 * Typed on T so the protected fields and click handlers of any HealthDailyFragment subtype can be
 * set directly; this class is in the same package, which is what gives it access to those members.
 */
public class HealthDailyFragment$$Processor<T extends HealthDailyFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        // Matches the fragment's ContentView idStr, fragment_health_daily.
        return AppResources.LayoutRes2.fragment_health_daily;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View transmitter) {
        View _view;
        // Null is passed as the third argument here, and the null check skips listener setup
        // whenever getView yields no view for this id.
        _view = getView(transmitter, AppResources.IdRes2.fragment_health_daily_left, null);
        if (_view != null) {
            _view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the final fragment parameter and forwards the clicked
                    // view to its ClickResponder handler, which pages the parent ViewPager.
                    fragment.onFlipLeftClick(v);
                }
            });
        }
        _view = getView(transmitter, AppResources.IdRes2.fragment_health_daily_right, null);
        if (_view != null) {
            _view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onFlipRightClick(v);
                }
            });
        }
        // Each field's current value goes in as the third argument. The result is cast to the
        // declared field type, so a view of a different class at this id throws ClassCastException
        // here.
        fragment.mTimeLayout = getView(transmitter, AppResources.IdRes2.pedometer_time_layout, fragment.mTimeLayout);
        fragment.mTimeTip = (TextView) getView(transmitter, AppResources.IdRes2.pedometer_time_tip, fragment.mTimeTip);
        fragment.mKilometerTextView = (TextView) getView(transmitter, AppResources.IdRes2.pedometer_kilometer, fragment.mKilometerTextView);
        fragment.mCaloriesTextView = (TextView) getView(transmitter, AppResources.IdRes2.pedometer_calories, fragment.mCaloriesTextView);
        fragment.mSleepTimeTextView = (TextView) getView(transmitter, AppResources.IdRes2.pedometer_sleep_time, fragment.mSleepTimeTextView);
        fragment.mGoalTextView = (TextView) getView(transmitter, AppResources.IdRes2.pedometer_textview_goal, fragment.mGoalTextView);
        fragment.mGoalRateTextView = (TextView) getView(transmitter, AppResources.IdRes2.pedometer_textview_rate, fragment.mGoalRateTextView);
        fragment.mNumberSwitcher = (CYNumberSwitcher) getView(transmitter, AppResources.IdRes2.pedometer_textview_steps, fragment.mNumberSwitcher);
        fragment.mArcViewStep = (PedometerEdgeArcView) getView(transmitter, AppResources.IdRes2.pedometer_arcview_step, fragment.mArcViewStep);
        fragment.mShortcutView = (LinearLayout) getView(transmitter, AppResources.IdRes2.shortcut_view, fragment.mShortcutView);
        // The flip buttons are looked up again after their listeners were set, so the fragment
        // holds them and can hide them on the first or last page in initView.
        fragment.mBtnFlipLeft = getView(transmitter, AppResources.IdRes2.fragment_health_daily_left, fragment.mBtnFlipLeft);
        fragment.mBtnFlipRight = getView(transmitter, AppResources.IdRes2.fragment_health_daily_right, fragment.mBtnFlipRight);
    }
}
