/*
 * Binds HotWordViewHolder's keyword container field to the hot_search_keyword_layout view in the
 * row's inflated layout.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class HotWordViewHolder$$Processor<T extends HotWordViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T t, View view) {
        t.mContainer = (LinearLayout) getView(view, R.id.hot_search_keyword_layout, t.mContainer);
    }

}
