/*
 * Tells the V4FragmentProcessor base which layout resource to use for BabyWeightEditFragment; it
 * binds no views and sets no click handlers.
 */
package me.garsavio.ehr.tool.baby;

import android.content.Context;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * The Processor for BabyWeightEditFragment
 */
public class BabyWeightEditFragment$$Processor<T extends BabyWeightEditFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T injectTarget, Context context) {
        return AppResources.LayoutRes2.fragment_weight_edit;
    }
}
