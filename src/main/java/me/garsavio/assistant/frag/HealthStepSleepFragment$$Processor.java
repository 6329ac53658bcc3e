/*
 * Supplies the step/sleep fragment's layout id, copies its IS_SLEEP argument into the fragment,
 * and connects the layout's views to it. The step and sleep tab views are each bound twice: first
 * as click targets that call onTabClick, then as the TextView fields that the fragment recolors
 * when the page changes.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Generated Class. Don't modify it!
 */
public class HealthStepSleepFragment$$Processor<T extends me.garsavio.assistant.frag.HealthStepSleepFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return me.garsavio.assistant.AppResources.LayoutRes2.fragment_step_sleep;
    }

    @Override
    protected void parseExtrasInternal(final T fragment, final Bundle extras) {
        // With no argument bundle, mIsSleep keeps its field initializer value of false.
        if (extras == null) {
            return;
        }

        // The current field value is the default, so a bundle without IS_SLEEP leaves the flag
        // unchanged.
        fragment.mIsSleep = extras.getBoolean("IS_SLEEP", fragment.mIsSleep);
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        View anon;

        // Null is passed as the default here, so the listener is attached only when the tab view
        // is found.
        anon = getView(view, me.garsavio.assistant.AppResources.IdRes2.step_tab, null);
        if (anon != null) {
            anon.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(android.view.View p0) {
                            fragment.onTabClick(p0);
                        }
                    });
        }

        anon = getView(view, me.garsavio.assistant.AppResources.IdRes2.sleep_tab, null);
        if (anon != null) {
            anon.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(android.view.View p0) {
                            fragment.onTabClick(p0);
                        }
                    });
        }

        fragment.mViewPager = (android.support.v4.view.ViewPager)getView(view, me.garsavio.assistant.AppResources.IdRes2.step_sleep_viewpager, fragment.mViewPager);
        // These are the same step_tab and sleep_tab views that got click listeners above, so the
        // tab the user taps is the one onPageSelected later enables, disables and recolors.
        fragment.mStep = (android.widget.TextView)getView(view, me.garsavio.assistant.AppResources.IdRes2.step_tab, fragment.mStep);
        fragment.mSleep = (android.widget.TextView)getView(view, me.garsavio.assistant.AppResources.IdRes2.sleep_tab, fragment.mSleep);
    }
}
