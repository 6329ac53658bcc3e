/*
 * Binding helper for HospitalDoctorTopicFragment. It supplies the shared hospital list layout and
 * fills mLlHotTopicList from the view with id hospital_ll_list, matching the fragment's
 * annotations.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HospitalDoctorTopicFragment$$Processor<T extends HospitalDoctorTopicFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.fragment_hospital_list;
    }

    @Override
    protected void bindViewsInternal(T target, View root) {
        target.mLlHotTopicList = (LinearLayout)this.getView(root, R.id.hospital_ll_list, target.mLlHotTopicList);
    }
}
