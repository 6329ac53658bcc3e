/*
 * Supplies the layout resource id activity_famous_doctor_list for FamousDoctorListActivity through
 * the ActivityProcessor base; it matches the name in that activity's ContentView annotation.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FamousDoctorListActivity$$Processor<T extends FamousDoctorListActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_famous_doctor_list;
    }
}
