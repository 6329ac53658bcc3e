/*
 * Returns the same layout resource for GarsavioGuojiWebViewAct, whatever instance or context is
 * passed.
 */
package me.garsavio.askdoc.DoctorService.chunyuguoji;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class GarsavioGuojiWebViewAct$$Processor<T extends GarsavioGuojiWebViewAct> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_common_web_view_40;
    }
}
