/*
 * Supplies LiverFragment with its layout and binds its four number fields from the inflated view
 * by resource id, casting each to EditText.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class LiverFragment$$Processor<T extends LiverFragment>
        extends
            V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetHelper, Context context) {
        return ResourceIds.layout.fragment_liver;
    }

    @Override
    protected void bindViewsInternal(T targetHelper, View contentView) {
        targetHelper.mETAlt = (EditText) getView(contentView, ResourceIds.id.laboratory_et_alt,
                targetHelper.mETAlt);
        // The bilirubin field uses an id with the hemodiagnosis_ prefix, so the liver layout must
        // define that exact id.
        targetHelper.mETTbili = (EditText) getView(contentView, ResourceIds.id.hemodiagnosis_et_tbili,
                targetHelper.mETTbili);
        targetHelper.mETAlb = (EditText) getView(contentView, ResourceIds.id.laboratory_et_alb,
                targetHelper.mETAlb);
        targetHelper.mETLdhl = (EditText) getView(contentView, ResourceIds.id.laboratory_et_ldhl,
                targetHelper.mETLdhl);
    }

}
