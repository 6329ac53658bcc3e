/*
 * Binds ClinicProblemsViewHolder's title view to the title text view in each problem row.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class ClinicProblemsViewHolder$$Processor<T extends ClinicProblemsViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(final T holder, View view) {
		holder.titleView = getView(view, me.garsavio.askdoc.R.id.cell_searchresult_problem_textview_title, holder.titleView);
	}

}
