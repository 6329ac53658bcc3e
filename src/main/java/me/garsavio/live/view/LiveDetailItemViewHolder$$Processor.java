/*
 * Fills the view fields of a LiveDetailItemViewHolder by looking up each one by resource id under
 * the root view and casting it to the field's type. The ids share their names with the idStr
 * values on the holder's @ViewBinding fields.
 */
package me.garsavio.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.AppResources;

public class LiveDetailItemViewHolder$$Processor<T extends me.garsavio.live.view.LiveDetailItemViewHolder> extends GeneralProcessor<T> {
    public LiveDetailItemViewHolder$$Processor() {
    }

    /**
     * Each field's current value goes into getView, and the result replaces the field. A view of
     * the wrong class under an id throws ClassCastException at the cast.
     */
    protected void bindViewsInternal(T viewHolder, View view) {
        viewHolder.mImageView = (WebImageView)this.getView(view, AppResources.IdRes2.live_item_bg, viewHolder.mImageView);
        viewHolder.mStatusView = (TextView)this.getView(view, AppResources.IdRes2.live_item_tv_status, viewHolder.mStatusView);
        viewHolder.mViewNumView = (TextView)this.getView(view, AppResources.IdRes2.live_item_tv_view_num, viewHolder.mViewNumView);
        viewHolder.mLivePlayIcon = (ImageView)this.getView(view, AppResources.IdRes2.live_play_icon, viewHolder.mLivePlayIcon);
        viewHolder.mLiveStartTip = (TextView)this.getView(view, AppResources.IdRes2.live_start_tip, viewHolder.mLiveStartTip);
        viewHolder.mSegmentContainer = (LinearLayout)this.getView(view, AppResources.IdRes2.video_segment_container, viewHolder.mSegmentContainer);
        viewHolder.mSwitch = (TextView)this.getView(view, AppResources.IdRes2.live_tip_switch, viewHolder.mSwitch);
    }
}
