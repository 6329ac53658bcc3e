/*
 * Gives AddRegDocListActivity the activity_doc_list_addreg layout, matching its @ContentView
 * idStr.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;

public class AddRegDocListActivity$$Processor<T extends AddRegDocListActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {

    @Override
    protected int layoutResource(T instance, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_doc_list_addreg;
    }

}
