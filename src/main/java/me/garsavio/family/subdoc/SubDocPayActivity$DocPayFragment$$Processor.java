/*
 * Supplies the payment layout that the activity's embedded DocPayFragment inflates.
 */
package me.garsavio.family.subdoc;

import android.content.Context;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class SubDocPayActivity$DocPayFragment$$Processor<T extends SubDocPayActivity.DocPayFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.Layout2.fragment_payment_520;
    }
}
