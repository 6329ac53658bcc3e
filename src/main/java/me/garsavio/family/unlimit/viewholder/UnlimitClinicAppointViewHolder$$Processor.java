/*
 * Binds the clinic appointment card's clickable layout, title and tips text views into
 * UnlimitClinicAppointViewHolder. Its showContentView fills them and attaches the click handler.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitClinicAppointViewHolder$$Processor<T extends UnlimitClinicAppointViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T viewHolder, View view) {
        viewHolder.mLayout = getView(view, AppResources.IdRes2.layout_problem_doc_post_clinic_appoint, viewHolder.mLayout);
        viewHolder.mTVTitle = ((TextView)getView(view, AppResources.IdRes2.problem_item_tv_appoint_title, viewHolder.mTVTitle));
        viewHolder.mTVTips = ((TextView)getView(view, AppResources.IdRes2.problem_item_tv_appoint_tips, viewHolder.mTVTips));
    }
}
