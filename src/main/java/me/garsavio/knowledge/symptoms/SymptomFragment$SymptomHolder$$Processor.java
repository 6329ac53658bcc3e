/*
 * Assigns SymptomHolder's one text view from a row view by the cell_symptoms_list id; this is the
 * view its setData writes the symptom name into.
 */
package me.garsavio.knowledge.symptoms;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SymptomFragment$SymptomHolder$$Processor <T extends SymptomFragment.SymptomHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mTvSymptom = (TextView) getView(source, ResourceIds.Id.cell_symptoms_list, target.mTvSymptom);
    }

}
