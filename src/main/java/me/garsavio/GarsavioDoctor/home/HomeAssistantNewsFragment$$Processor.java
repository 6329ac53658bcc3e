/*
 * Binds the news fragment's view fields to the views found by id under the inflated root, and
 * names the layout that the fragment inflates.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeAssistantNewsFragment$$Processor<T extends HomeAssistantNewsFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T fragment, View rootView) {
        fragment.mTitleLayout = getView(rootView, R.id.home_news_navigation_bar, fragment.mTitleLayout);
        // Each lookup also receives the field's current value, and the result is cast to that
        // field's widget type.
        fragment.mTitleTextView = (TextView) getView(rootView, R.id.home_navigation_bar_center, fragment.mTitleTextView);
        fragment.mHomeMore = (TextView) getView(rootView, R.id.home_navigation_bar_right_button, fragment.mHomeMore);
        fragment.mNewsList = (LinearLayout) getView(rootView, R.id.home_news_list, fragment.mNewsList);
    }

    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.doc_home_news_layout;
    }
}
