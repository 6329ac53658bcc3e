/*
 * Supplies the fragment's layout by looking up the resource named fragment_vip_pay_44 in the app's
 * package at run time; getIdentifier returns 0 if it is missing.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class OneYuanVipPayFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.vip.OneYuanVipPayFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context source) {
        return target.getResources().getIdentifier("fragment_vip_pay_44", "layout", source.getPackageName());
    }

}
