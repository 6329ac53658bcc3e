/*
 * Finds the doctor card's ten views by id inside the row view and stores them in
 * ClinicAllDoctorViewHold's fields. Each getView call gets the field's current value, and the
 * result is cast to the field's type.
 */
package me.garsavio.family.offlineclinic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ClinicAllDoctorViewHold$$Processor<T extends ClinicAllDoctorViewHold> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T target, View container) {
		target.clinicDocLayout = (android.widget.RelativeLayout) getView(container, AppResources.IdRes2.clinic_doc_detail, target.clinicDocLayout);
		target.docPortrait = (me.garsavio.base.image.RoundedImageView) getView(container, AppResources.IdRes2.doc_portrait, target.docPortrait);
		target.docName = (android.widget.TextView) getView(container, AppResources.IdRes2.doc_name, target.docName);
		target.goodAt = (android.widget.TextView) getView(container, AppResources.IdRes2.good_at, target.goodAt);
		target.hospital = (android.widget.TextView) getView(container, AppResources.IdRes2.hospital, target.hospital);
		target.realPrice = (android.widget.TextView) getView(container, AppResources.IdRes2.real_price, target.realPrice);
		target.showPrice = (android.widget.TextView) getView(container, AppResources.IdRes2.show_price, target.showPrice);
		target.title = (android.widget.TextView) getView(container, AppResources.IdRes2.title, target.title);
		// The field named clinic is bound to the doc_clinic id and shows the department.
		target.clinic = (android.widget.TextView) getView(container, AppResources.IdRes2.doc_clinic, target.clinic);
		// No cast is needed because bottomLine is declared as a plain View.
		target.bottomLine = getView(container, AppResources.IdRes2.doc_bottom_line, target.bottomLine);
	}
}
