/*
 * Binds the drug-name holder's single text field to the cell_symptoms_list view found inside each
 * inflated row view.
 */
package me.garsavio.knowledge.drugs;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DrugsFragment$DrugsItemViewHolder$$Processor<T extends DrugsFragment.DrugsItemViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mTextView = (TextView) getView(view, ResourceIds.Id.cell_symptoms_list, target.mTextView);
    }
}
