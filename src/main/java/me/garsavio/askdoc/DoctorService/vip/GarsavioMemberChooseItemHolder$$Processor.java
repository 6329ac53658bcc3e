/*
 * Binds the five child views of a GarsavioMemberChooseItemHolder row by looking them up by id
 * inside the given root view. Each one is cast to its field's widget type, except rootView, which
 * stays a plain View. The holder's setData uses every one of these fields, so this binding has to
 * run before it.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class GarsavioMemberChooseItemHolder$$Processor<T extends GarsavioMemberChooseItemHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T t, View rootView) {
        t.rootView = getView(rootView, AppResourceIds.IdRes2.garsavio_member_choose_item_root, t.rootView);
        t.iconView = (WebImageView) getView(rootView, AppResourceIds.IdRes2.garsavio_member_choose_item_icon, t.iconView);
        // The checkbox is looked up under item_medicine_select_button, the same id the holder's
        // ViewBinding names, so the row layout must use that id.
        t.checkButton = (CheckBox) getView(rootView, AppResourceIds.IdRes2.item_medicine_select_button, t.checkButton);
        t.titleView = (TextView) getView(rootView, AppResourceIds.IdRes2.garsavio_member_choose_item_title, t.titleView);
        t.contentLayout = (LinearLayout) getView(rootView, AppResourceIds.IdRes2.garsavio_member_choose_item_content_layout, t.contentLayout);
    }

}
