/*
 * Copies three string fields of a DocTopicListFragment from its argument bundle, where a missing
 * key leaves the field's current value in place, and returns the layout resource used for it.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DocTopicListFragment$$Processor<T extends DocTopicListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void parseExtrasInternal(T t, Bundle args) {
        // A fragment created without arguments keeps its field defaults.
        if (args == null) return;
        t.mFrom = args.getString("k1", t.mFrom);
        t.mQueryStr = args.getString("g20", t.mQueryStr);
        t.mDoctorId = args.getString("f4", t.mDoctorId);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.fragment_data_list_model;
    }
}
