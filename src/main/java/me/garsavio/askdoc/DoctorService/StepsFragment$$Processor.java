/*
 * Binds StepsFragment to the fragment_steps layout and assigns its mRootLayout field from the view
 * with id fragment_steps_layout_root, matching the annotations on that class.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class StepsFragment$$Processor<T extends StepsFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.fragment_steps;
    }

    @Override
    protected void bindViewsInternal(T fragment, View source) {
        fragment.mRootLayout = (android.widget.LinearLayout)getView(source, R.id.fragment_steps_layout_root, fragment.mRootLayout);
    }
}
