/*
 * Binds the single TextView of a DiseaseViewHolder, the cell_tv_text view of its row, before
 * setData fills it with the disease name.
 */
package me.garsavio.knowledge.laboratory;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class LabReportActivity$DiseaseViewHolder$$Processor<T extends  LabReportActivity.DiseaseViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(final T holder, android.view.View view) {
        holder.mTVDiseaseName = (android.widget.TextView) getView(view, ResourceIds.Id.cell_tv_text, holder.mTVDiseaseName);
    }
}
