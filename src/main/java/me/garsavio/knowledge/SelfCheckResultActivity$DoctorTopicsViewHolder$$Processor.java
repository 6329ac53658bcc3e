/*
 * Looks up the title text view and the divider under one inflated topic row, which
 * setDoctorTopicsResult then fills with topic text and a per-row divider visibility.
 */
package me.garsavio.knowledge;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class SelfCheckResultActivity$DoctorTopicsViewHolder$$Processor<T extends SelfCheckResultActivity.DoctorTopicsViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View root) {
        target.title = (TextView) getView(root, ResourceIds.Id.search_ad_textview_title, target.title);
        target.divider = getView(root, ResourceIds.Id.divider, target.divider);
    }
}
