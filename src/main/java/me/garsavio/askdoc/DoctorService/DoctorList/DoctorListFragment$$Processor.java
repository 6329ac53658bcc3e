/*
 * Copies the fragment's arguments into its fields. "z4" goes into mType, keeping the current value
 * when absent. "view_holder_class" is read only when the key exists, so the default holder class
 * otherwise stays. It also supplies the refreshable list layout.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DoctorListFragment$$Processor<T extends DoctorListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void parseExtrasInternal(T dest, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        dest.mType = bundle.getString("z4", dest.mType);
        if (bundle.containsKey("view_holder_class")) {
            dest.mViewHolderClass = (Class) bundle.get("view_holder_class");
        }
    }

    @Override
    protected int layoutResource(T dest, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
