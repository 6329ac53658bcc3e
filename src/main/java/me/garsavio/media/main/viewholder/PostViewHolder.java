/*
 * Fills the shared news row layout from the first FeedItem of a MediaItem, using the item's hot
 * fields: hotImage, hotTitle, timeStr, and the favor and comment counts. The tag view is shown.
 * The two counts are capped as text before they go into string resources. Nothing is changed when
 * contentList is null or empty, so a recycled row then keeps its previous content.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.R;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;

public class PostViewHolder extends G7ViewHolder<MediaItem> {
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

    @Override
    public int getViewLayout(MediaItem item) {
        return R.layout.cell_media_item_news;
    }

    @Override
    protected void setData(Context context, MediaItem item) {
        ArrayList<FeedItem> contentList = item.contentList;
        if (contentList == null || contentList.isEmpty()) {
            return;
        }

        FeedItem content = contentList.get(0);
        // Unlike NewsViewHolder, the branch for an empty hotImage only sets the default resource
        // id and calls no image setter.
        if (!TextUtils.isEmpty(content.hotImage)) {
            mImageView.setDefaultResourceId(R.color.default_image_bkg);
            mImageView.setImageURL(content.hotImage, context);
        } else {
            mImageView.setDefaultResourceId(R.color.default_image_bkg);
        }
        mTitle.setText(content.hotTitle);
        // The tag is made visible here, and the channel view is never touched by this holder.
        mTag.setVisibility(View.VISIBLE);
        mDate.setText(content.timeStr);
        // Counts above 9999 are shown as the text "9999". For example, favorNum 12000 gives "9999"
        // and 150 gives "150". Values at or below 9999, including negative ones, are shown
        // unchanged.
        mFavor.setText(context.getString(R.string.media_favor_num, content.favorNum > 9999 ? "9999" : "" + content.favorNum));
        mReply.setText(context.getString(R.string.media_reply_num, content.commentNum > 9999 ? "9999" : "" + content.commentNum));
    }
}
