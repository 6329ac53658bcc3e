/*
 * Binds the single text view of a disease row onto DiseaseHolder.mTvSymptom, which its setData
 * fills with the disease name.
 */
package me.garsavio.knowledge.diseases;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DiseaseFragment$DiseaseHolder$$Processor<T extends DiseaseFragment.DiseaseHolder> extends GeneralProcessor<T> {


    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mTvSymptom = (TextView) getView(source, ResourceIds.Id.cell_symptoms_list, target.mTvSymptom);
    }
}
