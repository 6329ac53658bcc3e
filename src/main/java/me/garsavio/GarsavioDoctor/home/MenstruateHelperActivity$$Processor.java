/*
 * Supplies activity_fragment_wraper as the layout for MenstruateHelperActivity; nothing else is
 * bound.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MenstruateHelperActivity$$Processor<T extends MenstruateHelperActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_fragment_wraper;
    }
}
