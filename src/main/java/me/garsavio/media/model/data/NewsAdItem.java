package me.garsavio.media.model.data;

import android.text.TextUtils;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * An ad among the rows of a media channel, shown at its position in the list.
 */
public class NewsAdItem {

    @JSONDict(key = "position")
    public int position;

    @JSONDict(key = "priority")
    public int adPriority;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "date_str")
    public String dateStr;

    @JSONDict(key = "channel_name")
    public String channelName;

    @JSONDict(key = "share_info")
    public ShareContent shareContent;

    /**
     * "position_hot" in the default channel, "position_normal" in the others; set by the model.
     */
    public String channelPos;

    /**
     * An ad the server sent, with a title to show; the placeholder the model adds has none.
     */
    public boolean isUsable() {
        return !TextUtils.isEmpty(title);
    }

    public static class ShareContent {
        @JSONDict(key = "title")
        public String mTitle;
        @JSONDict(key = "desc")
        public String mDesc;
        @JSONDict(key = "image")
        public String mImgUrl;
        @JSONDict(key = "url")
        public String mPageUrl;
    }
}
