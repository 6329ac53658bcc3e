/*
 * Gives V4FragmentProcessor the layout for DocListVolunteerInquriyFragment. It is the same
 * refreshable list layout for every instance and context.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DocListVolunteerInquriyFragment$$Processor<T extends DocListVolunteerInquriyFragment>
        extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T instance, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }
}
