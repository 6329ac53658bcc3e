/*
 * Gives the keyword-search doctor list fragment its refreshable list layout. It also copies the
 * filter info, sort type and search key from the arguments into the fragment, and leaves each
 * field unchanged when its key is absent.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class KeySearchDoctorListFragment$$Processor<T extends KeySearchDoctorListFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }

    @Override
    protected void parseExtrasInternal(T fragment, Bundle extras) {
        if (extras == null) {
            return;
        }
        if (extras.containsKey("z13")) {
            // The key is checked first, so a missing "z13" keeps the fragment's default filter
            // object.
            fragment.mFilterInfo = (FindDoctorFilterInfo) extras.get("z13");
        }
        fragment.mSort = extras.getString("z12", fragment.mSort);
        fragment.mSearchKey = extras.getString("z7", fragment.mSearchKey);
    }
}
