/*
 * Shows a topic cell using only the first feed item of a media item's content list: its topic
 * name, its participant count, and a confirm button that opens CommunityDetailWapActivity for that
 * topic. The text views are filled by the generated processor from their ViewBinding ids before
 * this runs. When the list is null or empty, no view is set or cleared, so the views keep what was
 * last put in them.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;

public class TopicItemViewHolder extends G7ViewHolder<MediaItem> {
    @ViewBinding(idStr = "media_item_topic_textview_title")
    TextView mTitle;
    @ViewBinding(idStr = "media_item_topic_textview_attend")
    TextView mAttend;
    @ViewBinding(idStr = "media_item_topic_textview_confirm")
    TextView mConfirm;

    @Override
    public int getViewLayout(MediaItem mediaItem) {
        return MediaResources.LayoutRes2.cell_media_item_topic;
    }

    @Override
    protected void setData(final Context context, MediaItem mediaItem) {
        final ArrayList<FeedItem> feedItems = mediaItem.contentList;
        // 只取了第一个
        if (feedItems != null && !feedItems.isEmpty()) {
            final FeedItem feedItem = feedItems.get(0);
            mTitle.setText(feedItem.topicName);
            // The count is placed before the fixed suffix, so an attendNum of 12 shows as "12人参与".
            mAttend.setText(String.format("%d人参与", feedItem.attendNum));
            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The topic name is URL-encoded into the query string, so a name with spaces
                    // or non-ASCII characters stays one topic_name value; the loading flag is
                    // passed as a second extra.
                    NV.o(context, CommunityDetailWapActivity.class,
                            "z5", String.format("/community/wap/topic/?topic_name=%s", URLEncoder.encode(feedItem.topicName)),
                            "IS_SHOW_CIRCLE_LOADING", true);
                }
            });
        }
    }
}
