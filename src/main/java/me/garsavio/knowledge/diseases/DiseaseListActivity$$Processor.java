/*
 * Supplies DiseaseListActivity's layout id and wires its two tab views. Each view gets a click
 * listener that forwards to the matching activity method, and both are then stored in the TextView
 * fields.
 */
package me.garsavio.knowledge.diseases;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DiseaseListActivity$$Processor<T extends DiseaseListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return ResourceIds.Layout2.activity_disease_list;
    }

    @Override
    protected void bindViewsInternal(final T target) {

        // A null result means the layout lacks this view, and the listener is then skipped.
        View disease_tv_people_0 = getView(target, ResourceIds.Id.disease_tv_people, null);
        if (disease_tv_people_0 != null) {
            disease_tv_people_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onPeopleClick(v);
                }
            });
        }

        View disease_tv_clinic_1 = getView(target, ResourceIds.Id.disease_tv_clinic, null);
        if (disease_tv_clinic_1 != null) {
            disease_tv_clinic_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClinicClick(v);
                }
            });
        }


        // These fields are what onPeopleClick and onClinicClick enable and disable, so they must
        // be set before either handler runs.
        target.mTvPeople = (TextView) getView(target, ResourceIds.Id.disease_tv_people, target.mTvPeople);
        target.mTvClinic = (TextView) getView(target, ResourceIds.Id.disease_tv_clinic, target.mTvClinic);
    }
}
