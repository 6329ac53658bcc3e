/*
 * Shows one LiveVideoVodUrl segment as a list row with its image, duration text and title.
 * LiveSegViewHolder$$Processor fills the three annotated views from the ids named in @ViewBinding.
 */
package me.garsavio.live;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.LiveVideoVodUrl;

public class LiveSegViewHolder extends G7ViewHolder<LiveVideoVodUrl> {
    @ViewBinding(idStr = "live_intro_iv_video_seg_image")
    protected WebImageView mImageView;
    @ViewBinding(idStr = "live_intro_iv_video_seg_duration")
    protected TextView mDurationView;
    @ViewBinding(idStr = "live_intro_iv_video_seg_title")
    protected TextView mTitleView;

    @Override
    public int getViewLayout(LiveVideoVodUrl data) {
        // Every segment uses the same row layout, whatever the data holds.
        return AppResources.LayoutRes2.item_live_intro_video_segment;
    }

    @Override
    protected void setData(Context cx, LiveVideoVodUrl data) {
        // The model's image URL, duration string and title go straight into the views without
        // formatting, so the model must already hold display-ready text.
        mImageView.setImageURL(data.mImage, cx);
        mDurationView.setText(data.mDurationStr);
        mTitleView.setText(data.mTitle);
    }
}
