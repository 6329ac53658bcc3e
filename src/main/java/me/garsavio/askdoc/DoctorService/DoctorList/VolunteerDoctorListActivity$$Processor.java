/*
 * Supplies the volunteer doctor list screen's layout and binds its members. When the back control
 * exists, its click calls onClickBack. The filter fragment is looked up by its container id and
 * the divider line by its view id.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VolunteerDoctorListActivity$$Processor<T extends VolunteerDoctorListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T object, Context context) {
        return AppResourceIds.LayoutRes2.activity_volunteer_doctor_list;
    }

    @Override
    protected void bindViewsInternal(final T object) {
        View view;
        view = this.getView(object, AppResourceIds.IdRes2.ll_back, null);
        // A layout without the back control simply gets no click handler.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    object.onClickBack(view);
                }
            });
        }
        object.mFilterFragment = (DoctorFilterFragment) this.getV4Fragment(object, AppResourceIds.IdRes2.doctorlist_fragment_filter, object.mFilterFragment);
        object.mLine = (View) this.getView(object, AppResourceIds.IdRes2.filter_line, object.mLine);
    }
}
