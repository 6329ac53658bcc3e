/*
 * Contract for a search result cell: it supplies a layout resource, fills a view from one DATA
 * item and handles clicks.
 */
package me.garsavio.knowledge.search;

import android.support.annotation.LayoutRes;
import android.view.View;

public interface SearchCellBinder<DATA> extends View.OnClickListener {
    @LayoutRes
    int getItemLayoutRes();
    void bind(View view, DATA data);
    @Override
    void onClick(View v);
}
