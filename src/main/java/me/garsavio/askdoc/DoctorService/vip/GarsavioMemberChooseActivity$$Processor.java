/*
 * Connects GarsavioMemberChooseActivity to its layout and widgets. layoutResource returns the
 * choose screen's layout id, and bindViewsInternal looks up the list container and the pay button
 * by id and casts each one to its field's widget type.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class GarsavioMemberChooseActivity$$Processor<T extends GarsavioMemberChooseActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_garsavio_member_choose;
    }

    @Override
    protected void bindViewsInternal(T t) {
        // The field's current value goes along with the id. A layout whose view under that id is
        // not a LinearLayout fails here with a ClassCastException.
        t.mChooseListView = (LinearLayout) getView(t, AppResourceIds.IdRes2.garsavio_member_choose_list_view, t.mChooseListView);
        t.mPayButton = (TextView) getView(t, AppResourceIds.IdRes2.garsavio_member_choose_pay_button, t.mPayButton);
    }

}
