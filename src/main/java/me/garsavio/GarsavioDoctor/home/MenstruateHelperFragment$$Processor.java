/*
 * Binds MenstruateHelperFragment to its layout by supplying the layout resource and, given a root
 * view, wiring two click handlers and filling the fragment's view fields by resource id. The
 * processor writes straight into the target's protected fields, which works because it sits in the
 * same package. Each id here matches the @ViewBinding or @ClickResponder annotation on the
 * fragment. The regist_layout and content views are looked up twice, once for a click listener and
 * once for the field.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/*
 * $$ 表示自动生成
 */
public class MenstruateHelperFragment$$Processor<T extends MenstruateHelperFragment> extends V4FragmentProcessor<T> {

    @Override
    protected void bindViewsInternal(final T target, View rootView) {

        // The null check skips the listener when getView returns null for this id.
        View registRef = getView(rootView, R.id.regist_layout, null);

        if (registRef != null) {
            registRef.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    target.regist(v);
                }
            });
        }

        // The whole content area forwards clicks to more(), which opens CalendarActivity.
        View moreRef = getView(rootView, R.id.content, null);

        if (moreRef != null) {
            moreRef.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    target.more(v);
                }
            });
        }

        // Each field lookup passes the field's current value as the third argument, the same slot
        // that takes null for the click views above.
        target.mNextPeriodView = (TextView) getView(rootView, R.id.sub_title, target.mNextPeriodView);

        target.mPregnancyRateView = (TextView) getView(rootView, R.id.menstruate_pregnancy_rate, target.mPregnancyRateView);

        target.mRegistLayout = (ViewGroup) getView(rootView, R.id.regist_layout, target.mRegistLayout);

        target.mContentLayout = (ViewGroup) getView(rootView, R.id.content, target.mContentLayout);

        target.mTimelineTVAt1 = (TextView) getView(rootView, R.id.timeline_at_1, target.mTimelineTVAt1);

        target.mTimelineTVAt2 = (TextView) getView(rootView, R.id.timeline_at_2, target.mTimelineTVAt2);

        target.mTimelineTVAt3 = (TextView) getView(rootView, R.id.timeline_at_3, target.mTimelineTVAt3);

        target.mIndicatorViewAt1 = getView(rootView, R.id.indicator_at_1, target.mIndicatorViewAt1);

        target.mIndicatorViewAt2 = getView(rootView, R.id.indicator_at_2, target.mIndicatorViewAt2);

        target.mIndicatorViewAt3 = getView(rootView, R.id.indicator_at_3, target.mIndicatorViewAt3);

        target.mIndicatorViewAt4 = getView(rootView, R.id.indicator_at_4, target.mIndicatorViewAt4);

        target.mTimelineTitleAt1TV = (TextView) getView(rootView, R.id.timeline_title_at_1, target.mTimelineTitleAt1TV);

        target.mTimelineTitleAt2TV = (TextView) getView(rootView, R.id.timeline_title_at_2, target.mTimelineTitleAt2TV);

        target.mTimelineTitleAt3TV = (TextView) getView(rootView, R.id.timeline_title_at_3, target.mTimelineTitleAt3TV);

        target.mTimelineTitleAt4TV = (TextView) getView(rootView, R.id.timeline_title_at_4, target.mTimelineTitleAt4TV);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.fragment_menstruate_helper;
    }

}
