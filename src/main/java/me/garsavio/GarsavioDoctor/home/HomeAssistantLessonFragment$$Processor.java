/*
 * Wires HomeAssistantLessonFragment to the doc_home_lesson_layout layout and assigns its five view
 * fields. Unlike the health plan binder it adds no click listeners; the fragment registers its own
 * listener on the refresh button.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeAssistantLessonFragment$$Processor<T extends HomeAssistantLessonFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.doc_home_lesson_layout;
    }

    @Override
    protected void bindViewsInternal(T fragment, View mainView) {
        // The navigation bar's center and right-button views become the title and the refresh
        // button.
        fragment.mTitleView = (TextView) getView(mainView, R.id.home_navigation_bar_center, fragment.mTitleView);
        fragment.mMoreContent = (TextView) getView(mainView, R.id.home_navigation_bar_right_button, fragment.mMoreContent);
        fragment.mNewsContent = (TextView) getView(mainView, R.id.assistant_news_content, fragment.mNewsContent);
        fragment.mNewsTitle = (TextView) getView(mainView, R.id.assistant_news_title, fragment.mNewsTitle);
        fragment.mNewsBottomLine = getView(mainView, R.id.assistant_news_bottom_line, fragment.mNewsBottomLine);
    }
}
