/*
 * Binds the health-live fragment's layout into its fields and wires the right-hand navigation
 * button's clicks to the fragment's onTitleClick. The layout id it returns matches the one the
 * fragment declares in its ContentView annotation.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeHealthLiveFragment$$Processor<T extends HomeHealthLiveFragment> extends V4FragmentProcessor<T> {

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        View innerView;
        // The listener is attached only when getView finds a view for this id, so a layout without
        // the right button is left unwired.
        innerView = getView(view, R.id.home_navigation_bar_right_button, null);
        if (null != innerView) {
            innerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     fragment.onTitleClick(v);
                }
            });
        }
        fragment.mTitleView = (TextView) getView(view, R.id.home_navigation_bar_center, fragment.mTitleView);
        fragment.mItemsList = (LinearLayout) getView(view, R.id.health_live_layout_items, fragment.mItemsList);
        // This id is the one wired to onTitleClick above, so mMoreView is the very view whose
        // clicks send the hot-list broadcast.
        fragment.mMoreView = (TextView) getView(view, R.id.home_navigation_bar_right_button, fragment.mMoreView);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.fragment_home_health_live;
    }
}
