/*
 * Renders one ClinicDetail as a clinic list cell. getViewLayout chooses the cell layout, the
 * annotated fields hold its child views once the matching processor has bound them, and setData
 * fills those views from the detail. setData dereferences every bound field, so binding must
 * happen before it runs.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.FlowLayout;

public class ClinicViewHolder extends G7ViewHolder<ClinicDetail> {

    @ViewBinding(idStr = "cell_find_clinic_image")
    protected WebImageView image;
    @ViewBinding(idStr = "cell_find_clinic_community_insurance")
    protected View communityInsurance;
    @ViewBinding(idStr = "cell_find_clinic_name")
    protected TextView name;
    @ViewBinding(idStr = "cell_find_clinic_doc_num")
    protected TextView docNum;
    @ViewBinding(idStr = "cell_find_clinic_area")
    protected TextView area;
    @ViewBinding(idStr = "cell_find_clinic_distance")
    protected TextView distance;
    @ViewBinding(idStr = "cell_find_clinic_departments")
    protected FlowLayout clinicsFlowLayout;


    @Override
    public int getViewLayout(ClinicDetail detail) {
        return AppResources.Layout2.cell_find_clinic;
    }

    @Override
    protected void setData(Context context, ClinicDetail detail) {
        // The placeholder is set on every call, so a clinic with a null or empty image list still
        // shows it. Only the first URL is ever loaded.
        image.setDefaultResourceId(AppResources.DrawableRes2.default_thumb);
        if (detail.images != null && !detail.images.isEmpty()) {
            image.setImageURL(detail.images.get(0), context);
        }
        communityInsurance.setVisibility(detail.isCommunity ? View.VISIBLE : View.GONE);
        name.setText(detail.name);
        // Writing an empty string clears any text left by an earlier call when doctorNum is null
        // or empty.
        if (!TextUtils.isEmpty(detail.doctorNum)) {
            docNum.setText(detail.doctorNum);
        } else {
            docNum.setText("");
        }
        area.setText(detail.district);
        if (!TextUtils.isEmpty(detail.distance)) {
            distance.setText(detail.distance);
            distance.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the row does not shift when
            // distance is missing.
            distance.setVisibility(View.INVISIBLE);
        }
        // Clearing first stops repeated setData calls from stacking department tags.
        clinicsFlowLayout.removeAllViews();
        ArrayList<String> departments = detail.departments;
        if (departments != null && !departments.isEmpty()) {
            clinicsFlowLayout.setVisibility(View.VISIBLE);
            // For example, ["A", "", "B"] shows only A. If the first entry is empty, the layout
            // stays visible with no tags.
            for (String department : departments) {
                // stop at the first empty department name
                if (TextUtils.isEmpty(department)) {
                    break;
                } else {
                    // Passing the parent with attach set to false gives the tag FlowLayout params,
                    // while addView does the actual attaching.
                    View view = LayoutInflater.from(context).inflate(
                            AppResources.Layout2.find_clinic_department_item, clinicsFlowLayout, false);
                    TextView tv = (TextView) view.findViewById(AppResources.IdRes2.find_clinic_departments_tv);
                    tv.setText(department);
                    clinicsFlowLayout.addView(view);
                }
            }
        } else {
            clinicsFlowLayout.setVisibility(View.GONE);
        }
    }
}
