/*
 * Fills the five ViewBinding fields of ClinicDoctorProblemViewHolder from the cell's view,
 * assigning each the result of getView for the id named in that field's annotation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ClinicDoctorProblemViewHolder$$Processor<T extends ClinicDoctorProblemViewHolder> extends GeneralProcessor<T> {
	public ClinicDoctorProblemViewHolder$$Processor() {
	}

	protected void bindViewsInternal(T holder, View view) {
		// The field's current value is passed to getView as its third argument, and the result is
		// cast to the field's widget type.
		holder.mUsernameView = (TextView)this.getView(view, AppResourceIds.IdRes2.doctor_problem_textview_username, holder.mUsernameView);
		holder.mAssessLevelView = (TextView)this.getView(view, AppResourceIds.IdRes2.doctor_problem_tv_assess_level, holder.mAssessLevelView);
		holder.mAssessTagLayout = (LinearLayout)this.getView(view, AppResourceIds.IdRes2.doctor_problem_layout_asses_tag, holder.mAssessTagLayout);
		holder.mRemarkView = (TextView)this.getView(view, AppResourceIds.IdRes2.doctor_problem_textview_remark, holder.mRemarkView);
		holder.mAskView = (TextView)this.getView(view, AppResourceIds.IdRes2.doctor_problem_textview_ask, holder.mAskView);
	}
}
