/*
 * Fills each view field of an expert list row holder by looking up the matching resource id in the
 * inflated row, one statement per field. The superclass getView is handed the root view, the id
 * and the field's current value. Its result is cast to the field's declared type, so a layout
 * whose view under that id has another class fails here with a ClassCastException. The ids are the
 * same ones named in the ViewBinding annotations on ExpertViewHolder, so a new bound field there
 * also needs a line here.
 */
package me.garsavio.family.offlineclinic;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ExpertViewHolder$$Processor<T extends ExpertViewHolder> extends GeneralProcessor<T >
{
    /**
     * ExpertViewHolder.setData dereferences all fourteen fields assigned here without null checks,
     * so each of them must be set before setData runs.
     */
    @Override
    protected void bindViewsInternal(T holder, View contentView)
    {
        holder.mRoundedImageView = (RoundedImageView) getView(contentView,me.garsavio.family.R.id.find_expert_item_doctor_head,holder.mRoundedImageView);
        holder.mName = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_doctor_name,holder.mName);
        holder.mReceptedNum = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_has_recepted_num,holder.mReceptedNum);
        holder.mClinic = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_doctor_clinic,holder.mClinic);
        holder.mTitle = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_doctor_title,holder.mTitle);
        holder.mHospital = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_doctor_hospital,holder.mHospital);
        holder.mGoodAt = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_doctor_goodat,holder.mGoodAt);
        holder.mAvailableTime = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_available_time_content,holder.mAvailableTime);
        holder.mGarsavioClinicListView = (TableLayout) getView(contentView,me.garsavio.family.R.id.find_expert_item_garsavio_clinic_list_layout,holder.mGarsavioClinicListView);
        holder.mAppointment = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_appointment,holder.mAppointment);
        holder.mPrice = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_price,holder.mPrice);
        // The extra tag container is kept as a plain View because setData only toggles its
        // visibility.
        holder.mExtraTagLayout = (View) getView(contentView,me.garsavio.family.R.id.find_expert_item_extra_tag_layout,holder.mExtraTagLayout);
        holder.mExtraTag = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_extra_tag,holder.mExtraTag);
        holder.mExtraTagContent = (TextView) getView(contentView,me.garsavio.family.R.id.find_expert_item_extra_tag_content,holder.mExtraTagContent);

    }
}
