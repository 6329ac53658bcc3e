/*
 * Supplies the input_bottom_bar_v2 layout for InputBottomBarFragment through the
 * V4FragmentProcessor layoutResource hook.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.chat;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class InputBottomBarFragment$$Processor<T extends InputBottomBarFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context root) {
        return me.garsavio.askdoc.R.layout.input_bottom_bar_v2;
    }

}
