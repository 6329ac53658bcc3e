/*
 * Gives ThankDoctorListFragment its refreshable list layout and copies the f4 argument into
 * mDoctorId. The field stays unchanged when the bundle is null or the key is absent.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;

public class ThankDoctorListFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorListFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T obj, Context ctx) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }

    @Override
    protected void parseExtrasInternal(T obj, Bundle data) {
        if (data == null) {
            return;
        }
        
        obj.mDoctorId = data.getString("f4", obj.mDoctorId);
        
    }

}
