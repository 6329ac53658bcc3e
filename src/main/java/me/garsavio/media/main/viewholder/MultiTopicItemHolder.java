/*
 * Renders one feed row holding up to four topics from a MediaItem's contentList, one topic per
 * slot view bound by MultiTopicItemHolder$$Processor. setData decides which slots are visible and
 * passes each filled slot, with its FeedItem, to initTopicItem. initTopicItem fills in the topic
 * name and attend count and attaches a click handler. That handler records an event whose name
 * depends on the row's position string, then opens CommunityDetailWapActivity with a topic path
 * built from the topic name. Every slot is set to VISIBLE or GONE on each bind, so a recycled row
 * never keeps a stale slot showing.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.R;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.model.utils.EventTracker;

public class MultiTopicItemHolder extends G7ViewHolder<MediaItem> {

    @ViewBinding(idStr = "media_item_multi_topic_layout_1")
    View mTopicLayout1;
    @ViewBinding(idStr = "media_item_multi_topic_layout_2")
    View mTopicLayout2;
    @ViewBinding(idStr = "media_item_multi_topic_layout_3")
    View mTopicLayout3;
    @ViewBinding(idStr = "media_item_multi_topic_layout_4")
    View mTopicLayout4;

    @Override
    public int getViewLayout(MediaItem item) {
        return R.layout.cell_media_item_multi_topic;
    }

    @Override
    protected void setData(final Context context, final MediaItem item) {
        final ArrayList<FeedItem> contentList = item.contentList;
        // A null or empty list hides all four slots and returns here.
        if (contentList == null || contentList.isEmpty()) {
            mTopicLayout1.setVisibility(View.GONE);
            mTopicLayout2.setVisibility(View.GONE);
            mTopicLayout3.setVisibility(View.GONE);
            mTopicLayout4.setVisibility(View.GONE);
            return;
        }

        // The array order matches contentList order, so topic 0 always lands in slot 1.
        View[] views = {mTopicLayout1, mTopicLayout2, mTopicLayout3, mTopicLayout4};
        // Stops at the shorter of the two lengths. For example, 6 topics fill all 4 slots, while 2
        // topics fill only slots 1 and 2. Slots without a topic are hidden.
        for (int index = 0; index < views.length; index++) {
            if (index < contentList.size()) {
                views[index].setVisibility(View.VISIBLE);
                initTopicItem(context, item.position, views[index], contentList.get(index));
            } else {
                views[index].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one slot from one topic. The name and attend views are looked up inside the slot view,
     * so the same ids are repeated in each of the four slot layouts. The listener is replaced on
     * every bind, so a recycled slot opens its current topic.
     */
    private void initTopicItem(final Context context, final String position, @NonNull View topicItem, @NonNull final FeedItem topic) {
        TextView nameTextView = (TextView) topicItem.findViewById(R.id.topic_item_textview_name);
        TextView attendTextView = (TextView) topicItem.findViewById(R.id.topic_item_textview_attend);
        nameTextView.setText(topic.topicName);
        // The %d is filled from attendNum and followed by a fixed suffix. For example, 42 gives
        // "42" followed by that suffix.
        attendTextView.setText(String.format("%d人参与", topic.attendNum));

        topicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a position equal to "position_hot" selects the first event name. Any other
                // value, including null, selects the second, because the call is made on the
                // literal.
                EventTracker.getInstance(context).addEvent("position_hot".equals(position) ?
                       "TalkHotTopic" : "TalkChannelTopicRecommend");
                // The topic name is URL-encoded before it goes into the query string, so spaces or
                // '&' in a name can't split the parameter. The one-argument URLEncoder.encode uses
                // the platform default charset.
                NV.o(context, CommunityDetailWapActivity.class,
                        "z5", String.format("/community/wap/topic/?topic_name=%s", URLEncoder.encode(topic.topicName))
                );
            }
        });
    }
}
