/*
 * Binds the four text views of a FamousSingleDocNewsViewHolder news row (title, creation time,
 * favor and share) from the row's view by resource id. Each result is cast to TextView, so a
 * different view type under one of these ids throws ClassCastException.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FamousSingleDocNewsViewHolder$$Processor<T extends FamousSingleDocNewsViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T t, View view) {
        t.mTVTitle = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_title, t.mTVTitle);
        t.mTVCreateTime = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_create_time, t.mTVCreateTime);
        t.mTVFavor = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_favor, t.mTVFavor);
        t.mTVShare = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_share, t.mTVShare);
    }
}
