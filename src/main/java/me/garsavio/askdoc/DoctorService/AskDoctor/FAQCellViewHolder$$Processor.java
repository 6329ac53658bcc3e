/*
 * Fills the six widget fields of a FAQCellViewHolder from an inflated FAQ cell. Each field gets
 * the child that the inherited getView helper finds for one cell_faq IdRes2 id, cast to the
 * field's type.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FAQCellViewHolder$$Processor<T extends FAQCellViewHolder>
        extends GeneralProcessor<T> {

    /**
     * Reached through bindViews, which FAQCellViewHolder.inflateView calls right after inflating
     * the cell. A widget of another type under any of these ids makes its cast throw
     * ClassCastException.
     */
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.titleView = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_faq_textview_title,
                target.titleView);
        target.foldablePart = (ViewGroup) getView(view,
                me.garsavio.askdoc.AppResourceIds.IdRes2.cell_faq_relativelayout_foldablepart,
                target.foldablePart);
        target.doctorView = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_faq_textview_doctor,
                target.doctorView);
        target.replyView = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_faq_textview_reply,
                target.replyView);
        target.portraitView = (WebImageView) getView(view,
                me.garsavio.askdoc.AppResourceIds.IdRes2.cell_faq_webimageview_portrait,
                target.portraitView);
        target.hospitalView = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_faq_textview_hospital,
                target.hospitalView);
    }
}
