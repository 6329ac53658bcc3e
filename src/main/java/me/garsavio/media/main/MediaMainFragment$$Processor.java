/*
 * Inflates fragment_media_main for MediaMainFragment and binds its views. Clicks are routed to the
 * fragment's toFeedback, enterChoosePanel and quitChoosePanel methods, matching the ids in its
 * @ClickResponder annotations. The five @ViewBinding fields are filled from the same root view.
 */
package me.garsavio.media.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.R;

public class MediaMainFragment$$Processor<T extends MediaMainFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.fragment_media_main;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View root) {
        // Each click target is looked up with a null fallback, and a listener is attached only if
        // the view exists in the layout.
        View toFeedback = getView(root, R.id.news_choose_table_to_feedback, null);
        if (toFeedback != null) {
            toFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.toFeedback(v);
                }
            });
        }
        View enterChoosePanel = getView(root, R.id.news_choose_down_button, null);
        if (enterChoosePanel != null) {
            enterChoosePanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.enterChoosePanel(v);
                }
            });
        }
        View quitChoosePanel = getView(root, R.id.news_choose_up_button, null);
        if (quitChoosePanel != null) {
            quitChoosePanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.quitChoosePanel(v);
                }
            });
        }
        // Both the up button and the close zone call quitChoosePanel, so the variable is reused
        // for the second view.
        quitChoosePanel = getView(root, R.id.news_choose_close_zone, null);
        if (quitChoosePanel != null) {
            quitChoosePanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.quitChoosePanel(v);
                }
            });
        }
        // The fields are package-private so this class can assign them directly. Each lookup
        // passes the field's current value as the third argument, where the click views pass null.
        fragment.mViewPager = (ViewPager) getView(root, R.id.news_viewpager, fragment.mViewPager);
        fragment.mNewsChoosePanel = (LinearLayout) getView(root, R.id.news_choose_panel, fragment.mNewsChoosePanel);
        fragment.mNewsChooseTable = (TableLayout) getView(root, R.id.news_choose_table, fragment.mNewsChooseTable);
        fragment.mNewsTabsContainer = (HorizontalScrollView) getView(root, R.id.newstabs_container, fragment.mNewsTabsContainer);
        fragment.mTabsLayout = (LinearLayout) getView(root, R.id.newstabs_layout_tabs, fragment.mTabsLayout);
    }
}
