/*
 * Supplies the refreshable list layout and restores the problem list fragment's doctor id from a
 * Bundle under key "f4".
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ClinicDoctorAskProblemListFragment$$Processor<T extends ClinicDoctorAskProblemListFragment> extends V4FragmentProcessor<T>{


    protected int layoutResource(T target, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }


    protected void parseExtrasInternal(T target, Bundle savedInstanceState) {

        // With a null Bundle, or without the key, mDoctorId keeps any value already set, for
        // example through setDoctorId.
        if (savedInstanceState == null) return;
        target.mDoctorId= (java.lang.String) savedInstanceState.getString("f4",target.mDoctorId);
        return;
    }
}
