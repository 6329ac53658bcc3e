/*
 * Gives InputBottomBarFragment its layout resource, input_bottom_bar_v2, whatever the target and
 * context are.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class InputBottomBarFragment$$Processor<T extends InputBottomBarFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.input_bottom_bar_v2;
    }
}
