/*
 * Shows a favored news entry in a cell_media_item_news row, filling the views bound by its
 * processor from a FavoredNews on every showData call.
 */
package me.garsavio.GarsavioDoctor.viewholder.userfavors;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.usercenter.FavoredNews;

public class FavoredNewsViewHolder extends G7ViewHolder<FavoredNews> {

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
    public int getViewLayout(FavoredNews information) {
        // The layout does not depend on the item, so every row built by this holder has the same
        // structure.
        return R.layout.cell_media_item_news;
    }

    @Override
    protected void setData(Context context, FavoredNews favor) {
        mTitle.setText(favor.getTitle());

        mImageView.setDefaultResourceId(R.color.A7);
        mImageView.setImageURL(favor.getMiniImgUrl(), context.getApplicationContext());

        mChannel.setText(favor.getNewsType());
        // The tag view is hidden on every bind, and since fitObject is not overridden, a reused
        // row never shows it either.
        mTag.setVisibility(View.GONE);
        mDate.setText(favor.getDate());
        // Each count is formatted through a string resource taking one argument; a favor count of
        // 12, for example, is inserted into the media_favor_num format.
        mFavor.setText(context.getString(R.string.media_favor_num, favor.getFavorNum()));
        mReply.setText(context.getString(R.string.media_reply_num, favor.getCommentNum()));
    }
}
