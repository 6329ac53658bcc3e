/*
 * Supplies KidneyFragment with its layout and binds its three number fields and one radio group
 * from the inflated view by resource id. Each View that getView returns is cast to the field's
 * type, so a widget of another type under one of these ids throws ClassCastException.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class KidneyFragment$$Processor<T extends KidneyFragment>
        extends
            V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetHelper, Context context) {
        return ResourceIds.layout.fragment_kidney;
    }

    @Override
    protected void bindViewsInternal(T targetHelper, View contentView) {
        targetHelper.mETBun = (EditText) getView(contentView, ResourceIds.id.laboratory_et_bun,
                targetHelper.mETBun);
        targetHelper.mETSrc = (EditText) getView(contentView, ResourceIds.id.laboratory_et_src,
                targetHelper.mETSrc);
        // The id name laboratory_et_alb is also bound by LiverFragment's processor, which looks it
        // up in the liver layout.
        targetHelper.mETAlb = (EditText) getView(contentView, ResourceIds.id.laboratory_et_alb,
                targetHelper.mETAlb);
        targetHelper.mRGLdhl = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_ldhl,
                targetHelper.mRGLdhl);
    }

}
