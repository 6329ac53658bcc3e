/*
 * Binds the five views of a FindHospitalViewHolder by looking up each id in the given container
 * and storing the result in the matching holder field. The adapter calls this once for each newly
 * inflated row, and the field's current value is passed to getView as its third argument.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FindHospitalAdapter$FindHospitalViewHolder$$Processor<T extends FindHospitalAdapter.FindHospitalViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View container) {
        target.mClinicClassLogo = (WebImageView) this.getView(container, R.id.clinic_class_logo, target.mClinicClassLogo);
        target.mClinicClassName = (TextView) this.getView(container, R.id.clinic_class_name, target.mClinicClassName);
        target.mFirstHospital = (TextView) this.getView(container, R.id.first_hospital, target.mFirstHospital);
        target.mSecondHospital = (TextView) this.getView(container, R.id.second_hospital, target.mSecondHospital);
        target.mThirdHospital = (TextView) this.getView(container, R.id.third_hospital, target.mThirdHospital);
    }
}
