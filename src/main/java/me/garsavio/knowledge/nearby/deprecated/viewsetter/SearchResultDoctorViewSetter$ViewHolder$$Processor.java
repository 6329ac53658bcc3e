/*
 * Fills the four view fields of SearchResultDoctorViewSetter.ViewHolder from a row view, one
 * resource id per field. The ids match the id strings in the holder's ViewBinding annotations, and
 * each lookup passes the field's current value as the last argument to getView.
 */
package me.garsavio.knowledge.nearby.deprecated.viewsetter;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SearchResultDoctorViewSetter$ViewHolder$$Processor<T extends SearchResultDoctorViewSetter.ViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mPortraitView = (WebImageView) getView(view, ResourceIds.Id.search_doctor_imageview_portrait, t.mPortraitView);
		t.mNameView = (TextView) getView(view, ResourceIds.Id.search_doctor_textview_name, t.mNameView);
		t.mDepartmentView = (TextView) getView(view, ResourceIds.Id.search_doctor_textview_department, t.mDepartmentView);
		t.mHospitalView = (TextView) getView(view, ResourceIds.Id.search_doctor_textview_hospital, t.mHospitalView);
	}
}
