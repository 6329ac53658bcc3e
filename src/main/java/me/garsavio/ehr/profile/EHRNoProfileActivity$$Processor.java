/*
 * Supplies EHRNoProfileActivity's layout and binds its views. Each view is found by id and stored
 * in its matching field, and taps on the bottom layout are routed to onClickCreate.
 */
package me.garsavio.ehr.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRNoProfileActivity$$Processor<T extends EHRNoProfileActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context ctx) {
        return AppResources.LayoutRes2.list_empty_view_with_bottom;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        // The bottom layout is looked up twice, once here for the click listener and again below
        // as mContentLayout; if it is missing, no listener is set.
        View view = getView(target, AppResources.Id.list_empty_view_bottom_layout, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickCreate(v);
                }
            });
        }
        target.mIcon = (ImageView) getView(target, AppResources.Id.list_empty_view_icon, target.mIcon);
        target.mTip1 = (TextView) getView(target, AppResources.Id.list_empty_view_tip1, target.mTip1);
        target.mTip2 = (TextView) getView(target, AppResources.Id.list_empty_view_tip2, target.mTip2);
        target.mContent = (TextView) getView(target, AppResources.Id.list_empty_view_content, target.mContent);
        target.mContentLayout = (RelativeLayout) getView(target, AppResources.Id.list_empty_view_bottom_layout, target.mContentLayout);
    }
}
