/*
 * Supplies HepatitisFragment with its layout and binds its five radio groups from the inflated
 * view by resource id, casting each to RadioGroup. V4FragmentProcessor drives both methods, and
 * the layout returned here must contain every id bound below.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class HepatitisFragment$$Processor<T extends HepatitisFragment>
        extends
            V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetHelper, Context context) {
        return ResourceIds.layout.fragment_hepatitis;
    }

    @Override
    protected void bindViewsInternal(T targetHelper, View contentView) {
        // The fragment reads these groups by child position, so the first two children of each
        // group must be the two answer buttons.
        targetHelper.mRGHbsag = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_hbsag,
                targetHelper.mRGHbsag);
        targetHelper.mRGHbsab = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_hbsab,
                targetHelper.mRGHbsab);
        targetHelper.mRGHbeag = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_hbeag,
                targetHelper.mRGHbeag);
        targetHelper.mRGHbeab = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_hbeab,
                targetHelper.mRGHbeab);
        targetHelper.mRGHbcab = (RadioGroup) getView(contentView, ResourceIds.id.laboratory_rg_hbcab,
                targetHelper.mRGHbcab);
    }

}
