/*
 * Binds a doctor row's views into GoodDoctorViewHolder: each of the eight holder fields is looked
 * up by its view id in the row view, with the field's current value passed as the third argument.
 * The portrait is cast to RoundedImageView and the other seven to TextView, so the row layout must
 * use those view types.
 */
package me.garsavio.family.offlineclinic;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class GoodDoctorViewHolder$$Processor<T extends GoodDoctorViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T holder, View view){
        holder.docPortrait = (RoundedImageView) getView(view, me.garsavio.family.AppResources.IdRes2.doc_portrait, holder.docPortrait);
        holder.docName = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.doc_name, holder.docName);
        holder.clinic = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.doc_clinic, holder.clinic);
        holder.title = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.title, holder.title);
        holder.hospital = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.hospital, holder.hospital);
        holder.goodAt = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.good_at, holder.goodAt);
        holder.realPrice = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.real_price, holder.realPrice);
        holder.showPrice = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.show_price, holder.showPrice);
    }

}
