/*
 * Shows a video segment cell from the first feed item in a media item's content list: a thumbnail,
 * the duration, the title and the subject. A tap anywhere on the layout opens the live video
 * screen for that item and logs a click event. The views are filled by the generated processor
 * before this runs. A null or empty content list returns before any view is touched.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.LiveNavigation;
import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.model.utils.EventTracker;

public class VideoSegmentItemHolder extends G7ViewHolder<MediaItem> {
    @ViewBinding(idStr = "media_item_imageview")
    protected WebImageView mImageView;
    @ViewBinding(idStr = "video_duration")
    protected TextView mVideoDuration;
    @ViewBinding(idStr = "media_item_textview_title")
    protected TextView mTitle;
    @ViewBinding(idStr = "media_item_subject_textview")
    protected TextView mSubject;
    @ViewBinding(idStr = "media_item_layout")
    protected View mLayout;

    @Override
    public int getViewLayout(MediaItem mediaItem) {
        return MediaResources.LayoutRes2.cell_media_item_video_segment;
    }

    @Override
    protected void setData(final Context context, MediaItem mediaItem) {
        final ArrayList<FeedItem> feedItems = mediaItem.contentList;
        // With no feed item the holder returns early, leaving the views and the click listener as
        // they were last set.
        if (feedItems == null || feedItems.isEmpty()) {
            return;
        }

        final FeedItem feedItem = feedItems.get(0);
        // With no image URL, the default background colour resource is shown and no image is
        // loaded.
        if (TextUtils.isEmpty(feedItem.image)) {
            mImageView.setDefaultResourceId(MediaResources.ColorRes2.default_image_bkg);
        } else {
            mImageView.setImageURL(feedItem.image, context);
        }

        mVideoDuration.setText(feedItem.duration);
        mTitle.setText(feedItem.title);
        mSubject.setText(feedItem.subject);

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feed item's numeric id is passed as a string, together with its room id and
                // lecture id, under the video_live key.
                LiveNavigation.gotoLiveActivity(context, "video_live", feedItem.roomId, feedItem.lectureId, String.valueOf(feedItem.id));
                // Each tap records a LiveVideoSegmentsClick event tagged with the hot-list entry
                // value and the segment title.
                Map<String, String> params = new HashMap<>();
                params.put("enter", "热点列表");
                params.put("title", feedItem.title);
                EventTracker.getInstance(context).addEvent("LiveVideoSegmentsClick", params);
            }
        });
    }
}
