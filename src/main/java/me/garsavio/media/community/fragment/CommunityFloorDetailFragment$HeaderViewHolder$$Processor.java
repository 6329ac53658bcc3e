/*
 * Fills each field of a CommunityFloorDetailFragment.HeaderViewHolder with the view found under
 * the matching id inside the floor detail header. The fragment's getHeaderView gets this processor
 * through ProcessorLookup and calls bindViews with a new holder and the freshly inflated header.
 * It then stores the holder as the header's tag, where updateHeaderView and updatePostView read
 * these fields.
 */
package me.garsavio.media.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources;

public class CommunityFloorDetailFragment$HeaderViewHolder$$Processor<T extends CommunityFloorDetailFragment.HeaderViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T t, View view) {
        // postLayout, floorLayout and mReplyDivider stay plain View; every other lookup is cast to
        // its field's type, so a layout element of another class under that id throws
        // ClassCastException here.
        t.postLayout = getView(view, MediaResources.IdRes2.post_layout, t.postLayout);
        // The post_ ids make up the enclosing post's block, which updateHeaderView shows or hides
        // as a whole through postLayout.
        t.postPortrait = (WebImageView) getView(view, MediaResources.IdRes2.post_user_imageview_portrait, t.postPortrait);
        t.postUserTag = (ImageView) getView(view, MediaResources.IdRes2.post_user_imageview_user_tag, t.postUserTag);
        t.postUserTextTag = (TextView) getView(view, MediaResources.IdRes2.post_textview_user_tag, t.postUserTextTag);
        t.postHostName = (TextView) getView(view, MediaResources.IdRes2.post_textview_host_name, t.postHostName);
        t.postTime = (TextView) getView(view, MediaResources.IdRes2.post_textview_time, t.postTime);
        t.postTitle = (TextView) getView(view, MediaResources.IdRes2.post_textview_title, t.postTitle);
        t.postContent = (TextView) getView(view, MediaResources.IdRes2.post_textview_content, t.postContent);
        t.postMore = (TextView) getView(view, MediaResources.IdRes2.post_textview_more, t.postMore);
        // From here on the floor_ and cell_floor_ ids make up the floor's own block, which stays
        // visible whether or not a post is shown.
        t.floorLayout = getView(view, MediaResources.IdRes2.cell_floor_layout, t.floorLayout);
        t.portrait = (WebImageView) getView(view, MediaResources.IdRes2.floor_user_imageview_portrait, t.portrait);
        t.userTag = (ImageView) getView(view, MediaResources.IdRes2.floor_user_imageview_user_tag, t.userTag);
        t.floorHostName = (TextView) getView(view, MediaResources.IdRes2.floor_textview_host_name, t.floorHostName);
        t.time = (TextView) getView(view, MediaResources.IdRes2.floor_textview_time, t.time);
        t.textContentTV = (TextView) getView(view, MediaResources.IdRes2.floor_text_content_tv, t.textContentTV);
        t.mReplyDivider = getView(view, MediaResources.IdRes2.floor_view_message_divider, t.mReplyDivider);
        t.imageLayout = (LinearLayout) getView(view, MediaResources.IdRes2.cell_floor_image_layout, t.imageLayout);
    }
}
