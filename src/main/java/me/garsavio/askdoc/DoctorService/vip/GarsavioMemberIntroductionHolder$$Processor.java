/*
 * Binds the title TextView and the description LinearLayout of a GarsavioMemberIntroductionHolder
 * row by id inside the row's root view. The holder's setData uses both fields, so this binding has
 * to run first.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class GarsavioMemberIntroductionHolder$$Processor<T extends GarsavioMemberIntroductionHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T t, View rootView) {
        t.titleView = (TextView) getView(rootView, AppResourceIds.IdRes2.garsavio_member_introduction_item_title, t.titleView);
        t.contentLayout = (LinearLayout) getView(rootView, AppResourceIds.IdRes2.garsavio_member_introduction_item_content_layout, t.contentLayout);
    }

}
