/*
 * Looks up the favor bar's divider and its two text buttons inside a given view and stores them on
 * the component. Each lookup passes the field's current value as getView's fallback.
 */
package me.garsavio.media.news;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.R;

public class NewsFavorComponent$$Processor<T extends NewsFavorComponent> extends GeneralProcessor<T>{

    @Override
    protected void bindViewsInternal(T t, View view) {
        t.mViewDivider = getView(view, R.id.favor_bar_view_divider, t.mViewDivider);
        t.mTextRightBtn = (TextView)getView(view, R.id.favor_bar_textview_share, t.mTextRightBtn);
        t.mTextRightBtn2 = (TextView)getView(view, R.id.favor_bar_textview_favor, t.mTextRightBtn2);
    }
}
