/*
 * Binds the system hint's text view and icon onto a QASystemClickableMessageHolder by resource id,
 * casting each found view to its field type.
 */
package me.garsavio.base.adapter;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QASystemClickableMessageHolder$$Processor<T extends QASystemClickableMessageHolder> extends GeneralProcessor<T> {


    @Override
    protected void bindViewsInternal(T target, View found) {
        target.mContentView = (TextView)getView(found, R.id.myproblem_system_hint_textview, target.mContentView);
        target.mIconView = (WebImageView)getView(found, R.id.myproblem_system_hint_icon, target.mIconView);
    }
}
