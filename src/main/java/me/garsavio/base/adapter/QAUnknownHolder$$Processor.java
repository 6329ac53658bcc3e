/*
 * Binds QAUnknownHolder's text field by looking up the myproblem_system_hint_textview id in the
 * given view.
 */
package me.garsavio.base.adapter;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QAUnknownHolder$$Processor<T extends QAUnknownHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T viewH, View view) {
        viewH.mContentView = (TextView) getView(view, AppResources.IdRes2.myproblem_system_hint_textview, viewH.mContentView);
    }
}
