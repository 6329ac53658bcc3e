/*
 * Fills a thank-doctor message row holder. Each of its name, content and price TextView fields is
 * looked up under rootView by resource id through the inherited getView, which is also given the
 * field's current value. The result is cast to TextView and stored back on the holder.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.view.View;

import me.garsavio.askdoc.AppResourceIds;

public class ThankDocMsgListViewHolder$$Processor<T extends me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDocMsgListViewHolder> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T obj, View rootView) {
        obj.mNameView = (android.widget.TextView) getView(rootView, AppResourceIds.IdRes2.cell_thank_doc_tv_msg_name, obj.mNameView);
        
        obj.mContentView = (android.widget.TextView) getView(rootView, AppResourceIds.IdRes2.cell_thank_doc_tv_msg_content, obj.mContentView);
        
        obj.mPriceView = (android.widget.TextView) getView(rootView, AppResourceIds.IdRes2.cell_thank_doc_tv_msg_price, obj.mPriceView);
        
    }

}
