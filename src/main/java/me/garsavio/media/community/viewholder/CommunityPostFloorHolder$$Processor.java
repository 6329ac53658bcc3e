/*
 * Binds the fifteen views of a post floor cell onto a CommunityPostFloorHolder host.
 * bindViewsInternal receives the cell's root view and looks up each child through getView. It uses
 * the MediaResources id that matches the idStr of that field's ViewBinding annotation, casts the
 * result to the field's declared type and writes it into the host's protected field, which this
 * class can reach because it shares the holder's package. Because T is bounded by
 * CommunityPostFloorHolder, subclasses of the holder can use the same binding.
 */
package me.garsavio.media.community.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources;

public class CommunityPostFloorHolder$$Processor<T extends CommunityPostFloorHolder> extends GeneralProcessor<T> {

    /**
     * Each id here must stay in step with the idStr on the matching holder field; changing one
     * without the other binds the wrong view or fails the cast to the field's type.
     */
    @Override
    protected void bindViewsInternal(T host, View view) {
        host.mPortraitView = (RoundedImageView) getView(view, MediaResources.IdRes2.cell_floor_imageview_portrait, host.mPortraitView);
        host.mUserTagIv = (ImageView) getView(view, MediaResources.IdRes2.cell_floor_imageview_user_tag, host.mUserTagIv);
        host.mHostNameTv = (TextView) getView(view, MediaResources.IdRes2.cell_floor_textview_host_name, host.mHostNameTv);
        host.mDeleteIcon = (ImageView) getView(view, MediaResources.IdRes2.cell_floor_imageview_delete_icon, host.mDeleteIcon);
        host.mReplyIcon = (ImageView) getView(view, MediaResources.IdRes2.cell_floor_imageview_reply_icon, host.mReplyIcon);
        host.mFloorNumView = (TextView) getView(view, MediaResources.IdRes2.cell_floor_textview_floor_num, host.mFloorNumView);
        host.mTimeView = (TextView) getView(view, MediaResources.IdRes2.cell_floor_textview_time, host.mTimeView);
        host.mFavorIcon = (ImageView) getView(view, MediaResources.IdRes2.cell_floor_iv_favor_icon, host.mFavorIcon);
        host.mTextContentTv = (TextView) getView(view, MediaResources.IdRes2.cell_floor_text_content_tv, host.mTextContentTv);
        host.mImageLayout = (LinearLayout) getView(view, MediaResources.IdRes2.cell_floor_image_layout, host.mImageLayout);
        // mMessageDivider is declared as a plain View, so its lookup needs no cast.
        host.mMessageDivider = getView(view, MediaResources.IdRes2.cell_floor_view_message_divider, host.mMessageDivider);
        host.mMessageLayout = (LinearLayout) getView(view, MediaResources.IdRes2.cell_floor_message_layout, host.mMessageLayout);
        host.mShowMoreView = (TextView) getView(view, MediaResources.IdRes2.cell_floor_textview_show_more, host.mShowMoreView);
        host.mFloorFavorNum = (TextView) getView(view, MediaResources.IdRes2.cell_floor_textview_favor_num, host.mFloorFavorNum);
        host.mOwnerBadge = (TextView) getView(view, MediaResources.IdRes2.cell_floor_textview_owner, host.mOwnerBadge);
    }

}
