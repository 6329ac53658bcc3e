/*
 * Assigns each view field of a ClinicViewHolder by finding the child of the given cell view with
 * the matching resource id and casting it to the field's declared type. The ids match the
 * @ViewBinding names on the holder, and a view of the wrong class would throw ClassCastException
 * at its cast.
 */
package me.garsavio.family.offlineclinic;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.FlowLayout;

public class ClinicViewHolder$$Processor<T extends ClinicViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T holder, View view) {
        holder.image = (WebImageView) getView(view, AppResources.IdRes2.cell_find_clinic_image, holder.image);
        // No cast is needed here because the field is a plain View, so any view type with this id
        // fits.
        holder.communityInsurance = getView(view, AppResources.IdRes2.cell_find_clinic_community_insurance, holder.communityInsurance);
        holder.name = (TextView) getView(view, AppResources.IdRes2.cell_find_clinic_name, holder.name);
        holder.docNum = (TextView) getView(view, AppResources.IdRes2.cell_find_clinic_doc_num, holder.docNum);
        holder.area = (TextView) getView(view, AppResources.IdRes2.cell_find_clinic_area, holder.area);
        holder.distance = (TextView) getView(view, AppResources.IdRes2.cell_find_clinic_distance, holder.distance);
        holder.clinicsFlowLayout = (FlowLayout) getView(view, AppResources.IdRes2.cell_find_clinic_departments, holder.clinicsFlowLayout);
    }
}
