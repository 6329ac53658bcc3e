/*
 * Binds DialogClinicsViewHolder's clinic name text, default-choice tip, icon and check mark to the
 * views of one clinic row in ClinicListDialogFragment's list.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class DialogClinicsViewHolder$$Processor<T extends DialogClinicsViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(final T holder, View view) {
		// Each lookup is also passed the holder field's current value.
		holder.clinicNameView = getView(view, me.garsavio.askdoc.R.id.clinic_list_tv_clinic_name, holder.clinicNameView);
		holder.defaultSelectedTip = getView(view, me.garsavio.askdoc.R.id.clinic_list_default_select_tip, holder.defaultSelectedTip);
		holder.iconView = getView(view, me.garsavio.askdoc.R.id.clinic_list_iv_icon, holder.iconView);
		holder.selectedView = getView(view, me.garsavio.askdoc.R.id.clinic_list_iv_selected, holder.selectedView);
	}

}
