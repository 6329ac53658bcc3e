/*
 * Binds the image cell's single QAImageLayout onto a QAImageViewHolder by resource id, casting the
 * found view to that type.
 */
package me.garsavio.base.adapter;

import android.view.View;

import me.garsavio.base.R;
import me.garsavio.base.view.QAImageLayout;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QAImageViewHolder$$Processor<T extends QAImageViewHolder> extends GeneralProcessor<T> {


    @Override
    protected void bindViewsInternal(T target, View found) {
        target.mImageLayout = (QAImageLayout)getView(found, R.id.qa_image_layout, target.mImageLayout);
    }
}
