/*
 * Fills the five TextView fields of a ReportViewHolder from one cell_lab_report row view, one id
 * per field, so that setData can write the lab item's names, value, unit and health text.
 */
package me.garsavio.knowledge.laboratory;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class LabReportActivity$ReportViewHolder$$Processor<T extends  LabReportActivity.ReportViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(final T holder, android.view.View view) {
        // Each lookup passes the field's current value as the third argument of getView.
        holder.mTVEnglishName = (android.widget.TextView) getView(view, ResourceIds.Id.cell_lab_report_tv_english_name, holder.mTVEnglishName);
        holder.mTVChineseName = (android.widget.TextView) getView(view, ResourceIds.Id.cell_lab_report_tv_chinese_name, holder.mTVChineseName);
        holder.mTVValue = (android.widget.TextView) getView(view, ResourceIds.Id.cell_lab_report_tv_value, holder.mTVValue);
        holder.mTVUnit = (android.widget.TextView) getView(view, ResourceIds.Id.cell_lab_report_tv_unit, holder.mTVUnit);
        holder.mTVHealthy = (android.widget.TextView) getView(view, ResourceIds.Id.cell_lab_report_tv_healthy, holder.mTVHealthy);
    }
}
