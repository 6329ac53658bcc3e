/*
 * Connects GarsavioMemberIntroductionActivity to its layout. layoutResource returns the
 * introduction screen's layout id, and bindViewsInternal finds the list container and the
 * extra-tip text by id and casts them to LinearLayout and TextView.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class GarsavioMemberIntroductionActivity$$Processor<T extends GarsavioMemberIntroductionActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_garsavio_member_introduction;
    }

    @Override
    protected void bindViewsInternal(T t) {
        // The lookup also receives the field's current value alongside the id.
        t.mIntroductionListView = (LinearLayout) getView(t, AppResourceIds.IdRes2.garsavio_member_introduction_list_view, t.mIntroductionListView);
        t.mExtraTipView = (TextView) getView(t, AppResourceIds.IdRes2.garsavio_member_introduction_extra_tip, t.mExtraTipView);
    }

}
