/*
 * Supplies StoolRtFragment with its layout and binds its four radio groups from the inflated view
 * by resource id. Each View that getView returns is cast to RadioGroup, so these ids must name
 * radio groups in the stool layout.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class StoolRtFragment$$Processor<T extends StoolRtFragment>
        extends
            V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetHelper, Context context) {
        return ResourceIds.layout.fragment_stool_rt;
    }

    @Override
    protected void bindViewsInternal(T targetHelper, View contentView) {
        targetHelper.mRGLeu = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_leu,
                targetHelper.mRGLeu);
        // laboratory_rg_rbc is a separate id from laboratory_et_rbc, the EditText id the blood
        // screen binds.
        targetHelper.mRGRbc = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_rbc,
                targetHelper.mRGRbc);
        targetHelper.mRGBld = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_bld,
                targetHelper.mRGBld);
        targetHelper.mRGBil = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_bil,
                targetHelper.mRGBil);
    }

}
