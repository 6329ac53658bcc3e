/*
 * Binds QuickFindViewHolder's clinic name text and icon image from an item view, using each
 * field's current value in the lookup.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QuickFindViewHolder$$Processor<T extends QuickFindViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(final T holder, View view) {
		holder.clinicNameView = (TextView) getView(view, AppResourceIds.IdRes2.department_text, holder.clinicNameView);
		holder.iconView = (ImageView) getView(view, AppResourceIds.IdRes2.department_image, holder.iconView);
	}
}
