/*
 * Supplies only the layout for GeneralPurchaseEntryActivity. No views are bound and no extras are
 * parsed.
 */
package me.garsavio.family.purchase;

import android.content.Context;

/**
 * auto generated file
 */
public class GeneralPurchaseEntryActivity$$Processor<T extends GeneralPurchaseEntryActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context mContext) {
        return me.garsavio.family.AppResources.Layout2.activity_common_web_view_40;
    }
}
