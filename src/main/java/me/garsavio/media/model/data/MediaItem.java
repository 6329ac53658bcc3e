package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * One row of a media channel: its type ("news", "post", "amateur", "topic", "topic_4",
 * "video_segment", "special", "ad_banner") picks the view holder, and its contents are the feeds
 * the row shows.
 */
public class MediaItem {

    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "content_list")
    public ArrayList<FeedItem> contentList;

    /**
     * "position_hot" in the default channel, "position_normal" in the others; set by the model.
     */
    public String position;

    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
