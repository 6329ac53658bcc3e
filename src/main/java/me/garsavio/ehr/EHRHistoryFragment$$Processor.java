/*
 * Supplies the layout resource fragment_ehr_history to the V4FragmentProcessor base for
 * EHRHistoryFragment and its subclasses.
 */
package me.garsavio.ehr;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class EHRHistoryFragment$$Processor<T extends EHRHistoryFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout.fragment_ehr_history;
    }

}
