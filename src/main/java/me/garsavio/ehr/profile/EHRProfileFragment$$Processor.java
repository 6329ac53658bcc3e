/*
 * Supplies EHRProfileFragment's layout by returning one fixed layout resource id, whatever
 * fragment instance or context is passed in.
 */
package me.garsavio.ehr.profile;

import android.content.Context;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class EHRProfileFragment$$Processor<T extends me.garsavio.ehr.profile.EHRProfileFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.LayoutRes2.fragment_ehr_profile;
    }
}
