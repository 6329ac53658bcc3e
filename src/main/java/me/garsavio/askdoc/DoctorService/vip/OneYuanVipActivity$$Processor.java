/*
 * Supplies the activity's layout by looking up the resource named activity_one_yuan_vip in the
 * app's package at run time; getIdentifier returns 0 if there is no such resource.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class OneYuanVipActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.vip.OneYuanVipActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context source) {
        return target.getResources().getIdentifier("activity_one_yuan_vip", "layout", source.getPackageName());
    }

}
