/*
 * Supplies the filter header layout and wires it to FindClinicHeaderFragment. Three tap areas get
 * click listeners that call the matching show method with the tapped view, and three label text
 * views are stored on the fragment. Each tap area is looked up with null as its current value and
 * is skipped when the layout lacks that id. A missing area then leaves its filter without a
 * trigger instead of failing.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FindClinicHeaderFragment$$Processor<T extends FindClinicHeaderFragment> extends V4FragmentProcessor<T >
{
    @Override
    protected int layoutResource(T instance, Context context)
    {
         return me.garsavio.family.R.layout.fragment_offline_clinic_filter;
    }
    @Override
    protected void bindViewsInternal(T holder, View contentView)
    {
        View clinicLayout = getView(contentView,me.garsavio.family.R.id.offline_clinic_filter_clinic_layout,null);
        if(clinicLayout != null){
            clinicLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.showClinicFilter(v);
                }
            });
        }
        View departmentLayout = getView(contentView,me.garsavio.family.R.id.offline_clinic_filter_department_layout,null);
        if(departmentLayout != null){
            departmentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.showDepartmentFilter(v);
                }
            });
        }
        View timeLayout = getView(contentView,me.garsavio.family.R.id.offline_clinic_filter_time_layout,null);
        if(timeLayout != null){
            timeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.showTimeFilter(v);
                }
            });
        }
        // The labels are cast without a null check, and the show methods later restyle them
        // through selectFilter.
        holder.mClinicTv = (TextView) getView(contentView,me.garsavio.family.R.id.offline_clinic_filter_clinic_tv,holder.mClinicTv);
        holder.mDepartmentTv = (TextView) getView(contentView,me.garsavio.family.R.id.offline_clinic_filter_department_tv,holder.mDepartmentTv);
        holder.mTimeTv = (TextView) getView(contentView,me.garsavio.family.R.id.offline_clinic_filter_time_tv,holder.mTimeTv);

    }
}
