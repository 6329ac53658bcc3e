/*
 * Gives AddRegDocHomeActivity its content layout, the shared service introduction layout.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;

public class AddRegDocHomeActivity$$Processor<T extends AddRegDocHomeActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {

    @Override
    protected int layoutResource(T instance, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_service_intro;
    }

}
