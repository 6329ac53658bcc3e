/*
 * Binds the age field and sex radio group that every LaboratoryFragment shares from the content
 * view by resource id, casting each to its widget type.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class LaboratoryFragment$$Processor<T extends LaboratoryFragment>
        extends
            V4FragmentProcessor<T> {

    @Override
    protected void bindViewsInternal(T targetHelper, View contentView) {
        targetHelper.mETAge = (EditText) getView(contentView, ResourceIds.id.laboratory_et_age,
                targetHelper.mETAge);
        targetHelper.mRGSex = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_sex,
                targetHelper.mRGSex);
    }

}
