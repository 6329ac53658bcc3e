/*
 * Fills the shared news row layout from the first FeedItem of a MediaItem's contentList: its image
 * or a default background color, the title, the date, a top marker, and read and support counts.
 * The counts are formatted through TopicUtils.formatTopicNum into string resources. The tag and
 * channel views are always hidden. The chosen FeedItem is kept in mContent, which is protected, so
 * subclasses can read the item of the current bind.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.R;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;

public class NewsViewHolder extends G7ViewHolder<MediaItem> {

    @ViewBinding(idStr = "media_item_news_imageview")
    WebImageView mImageView;
    @ViewBinding(idStr = "media_item_news_textview_title")
    TextView mTitle;
    @ViewBinding(idStr = "media_item_news_textview_tag")
    TextView mTag;
    @ViewBinding(idStr = "media_item_news_textview_channel")
    TextView mChannel;
    @ViewBinding(idStr = "media_item_news_textview_date")
    TextView mDate;
    @ViewBinding(idStr = "media_item_news_textview_favor")
    TextView mFavor;
    @ViewBinding(idStr = "media_item_news_textview_reply")
    TextView mReply;
    @ViewBinding(idStr = "media_item_news_layout")
    View mLayout;

    @ViewBinding(idStr = "media_item_news_top")
    TextView mTop;

    /**
     * Holds the item from the latest successful bind. It is left unchanged when setData returns
     * early.
     */
    protected FeedItem mContent;

    @Override
    public int getViewLayout(MediaItem item) {
        return R.layout.cell_media_item_news;
    }

    @Override
    protected void setData(Context context, MediaItem item) {
        ArrayList<FeedItem> contentList = item.contentList;
        // On a null or empty list nothing is reset, so a recycled row keeps the text, image and
        // mContent from its previous bind.
        if (contentList == null || contentList.isEmpty()) {
            return;
        }

        // Only the first entry is shown; any further entries in the list are ignored.
        mContent = contentList.get(0);
        if (!TextUtils.isEmpty(mContent.image)) {
            mImageView.setDefaultResourceId(R.color.default_image_bkg);
            mImageView.setImageURL(mContent.image, context);
        } else {
            mImageView.setImageResource(R.color.default_image_bkg);
        }
        mTitle.setText(mContent.title);
        mTag.setVisibility(View.GONE);
        mChannel.setVisibility(View.GONE);
        mDate.setText(mContent.dateStr);
        // mTop is shown only when is_top is true and is hidden otherwise, so a recycled row never
        // keeps the marker by mistake.
        mTop.setVisibility(mContent.is_top ? View.VISIBLE : View.GONE);
        mFavor.setText(context.getString(R.string.media_read_num, TopicUtils.formatTopicNum(mContent.viewTimes)));
        mReply.setText(context.getString(R.string.media_support_num, TopicUtils.formatTopicNum(mContent.praiseNum)));
    }

}
