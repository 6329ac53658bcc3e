/*
 * Supplies BloodRtFragment with its layout resource and fills its five number fields and LY unit
 * spinner from the inflated content view by resource id. V4FragmentProcessor calls layoutResource
 * and bindViewsInternal; each binding casts the View that getView returns to the field's widget
 * type.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class BloodRtFragment$$Processor<T extends BloodRtFragment>
        extends
            V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetHelper, Context context) {
        // Every id bound below must exist in this layout.
        return ResourceIds.layout.fragment_blood_rt;
    }

    @Override
    protected void bindViewsInternal(T targetHelper, View contentView) {
        // A widget of another type under one of these ids makes the cast throw ClassCastException.
        targetHelper.mETWbc = (EditText) getView(contentView, ResourceIds.id.laboratory_et_wbc,
                targetHelper.mETWbc);
        targetHelper.mETRbc = (EditText) getView(contentView, ResourceIds.id.laboratory_et_rbc,
                targetHelper.mETRbc);
        targetHelper.mETPlt = (EditText) getView(contentView, ResourceIds.id.laboratory_et_plt,
                targetHelper.mETPlt);
        targetHelper.mETPct = (EditText) getView(contentView, ResourceIds.id.laboratory_et_pct,
                targetHelper.mETPct);
        targetHelper.mETLy = (EditText) getView(contentView, ResourceIds.id.laboratory_et_ly,
                targetHelper.mETLy);
        targetHelper.mSLy = (Spinner) getView(contentView, ResourceIds.id.laboratory_s_ly,
                targetHelper.mSLy);
    }

}
