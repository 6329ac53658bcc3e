/*
 * Assigns the expertise text view of an ExpertiseViewHolder by looking up tv_expertise in the
 * given item view.
 */
package me.garsavio.askdoc.DoctorService;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ExpertiseViewHolder$$Processor<T extends ExpertiseViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View source) {
        target.expertiseTextView = (TextView) getView(source, AppResourceIds.IdRes2.tv_expertise, target.expertiseTextView);
    }
}
