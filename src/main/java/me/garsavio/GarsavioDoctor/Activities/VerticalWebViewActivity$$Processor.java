/*
 * Supplies R.layout.activity_common_web_view_40 as the layout for VerticalWebViewActivity through
 * the ActivityProcessor layoutResource override.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VerticalWebViewActivity$$Processor<T extends VerticalWebViewActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) { return R.layout.activity_common_web_view_40; }
}
