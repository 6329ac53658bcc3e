/*
 * Binds the single annotated QATextView field of a QATextViewHolder, looking it up by the
 * qa_text_view id.
 */
package me.garsavio.base.adapter;

import android.view.View;

import me.garsavio.base.AppResources;
import me.garsavio.base.view.QATextView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QATextViewHolder$$Processor<T extends QATextViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T viewH, View view) {
        viewH.mTextView = (QATextView) getView(view, AppResources.IdRes2.qa_text_view, viewH.mTextView);
    }
}
