/*
 * Binds the holder's expertiseTextView to the R.id.tv_expertise view inside the given item view,
 * passing the current field value as getView's third argument.
 */
package me.garsavio.askdoc.DoctorService;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ChildExpertiseViewHolder$$Processor<T extends ChildExpertiseViewHolder>
        extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(final T holder, View view) {
        holder.expertiseTextView = (TextView) getView(view, R.id.tv_expertise, holder.expertiseTextView);
    }
}
