/*
 * Fills an image bubble from a LiveMessage.ImageMessage. After the base class draws the header,
 * setData picks the right or left image view by isMine. showImage sets the send state and the
 * picture source, and setImageLayout sizes the shared content frame to fit the picture. A local
 * Uri is preferred over the remote URL: a local picture is shown as a decoded thumbnail, a remote
 * one through the view's own URL loading.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import me.garsavio.askdoc.DoctorService.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.widget.LiveWebImageView;
import me.garsavio.askdoc.R;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

public class LiveImageViewHolder extends LiveMsgViewHolder<LiveMessage.ImageMessage> {
    /**
     * Fallback frame size in pixels, used for each side whose measured size is not positive.
     */
    private static final int DEFAULT_WIDTH = 270;
    private static final int DEFAULT_HEIGHT = 410;
    private static final String tag = LiveImageViewHolder.class.getSimpleName();

    @ViewBinding(idStr = "live_msg_left_image_content")
    protected LiveWebImageView mLeftImageContent;
    @ViewBinding(idStr = "live_msg_right_image_content")
    protected LiveWebImageView mRightImageContent;
    @ViewBinding(idStr = "live_msg_right_image_progressbar")
    protected ProgressBar mSendProgressBar;
    @ViewBinding(idStr = "live_msg_layout_content")
    protected FrameLayout mContentLayout;
    @ViewBinding(idStr = "live_msg_right_image_fail")
    protected ImageView mSendFailButton;

    @Override
    public int getViewLayout(LiveMessage.ImageMessage imageMessage) {
        return imageMessage.isMine ? R.layout.cell_live_image_right : R.layout.cell_live_image_left;
    }

    @Override
    protected void setData(Context context, LiveMessage.ImageMessage imageMessage) {
        super.setData(context, imageMessage);
        if (imageMessage.isMine) {
            showImage(mRightImageContent, context, imageMessage);
        } else {
            showImage(mLeftImageContent, context, imageMessage);
        }
    }

    private void showImage(LiveWebImageView target, Context context, LiveMessage.ImageMessage imageMessage) {
        // Only own messages show upload progress or the failure button; the button gets an
        // ImageResendClickListener for this message.
        if (imageMessage.isMine) {
            mSendProgressBar.setVisibility(LiveMessage.MessageStatus.uploading.equals(imageMessage.status) ? View.VISIBLE : View.GONE);
            mSendFailButton.setVisibility(LiveMessage.MessageStatus.failed.equals(imageMessage.status) ? View.VISIBLE : View.GONE);
            mSendFailButton.setOnClickListener(new ImageResendClickListener(this, imageMessage));
        }

        target.setDefaultResourceId(R.drawable.default_thumb);

        // The local Uri wins when present and non-empty, and the remote URL is used only
        // otherwise. With neither, only the default resource id is set and the frame keeps its
        // previous size.
        if (imageMessage.localUri != null && !TextUtils.isEmpty(imageMessage.localUri.toString())) {
            setImageLayout(context, target, imageMessage.localUri.toString(), imageMessage.isMine, false);
            // Asks for a thumbnail bounded by 410 by 410; a null result sets no bitmap.
            Bitmap thumb = ImageUtils.getThumb(context, imageMessage.localUri, 410, 410);
            if (thumb != null) {
                // FIT_CENTER replaces the CENTER_CROP that setImageLayout just chose, because this
                // runs after it.
                target.setScaleType(ImageView.ScaleType.FIT_CENTER);
                target.setImageBitmap(thumb);
            }
        } else if (!TextUtils.isEmpty(imageMessage.remoteUrl)) {
            setImageLayout(context, target, imageMessage.remoteUrl, imageMessage.isMine, true);
            target.setImageURL(imageMessage.remoteUrl, context, false);
        }
    }

    private void setImageLayout(Context context, LiveWebImageView target, String pic, boolean isMine, boolean isNetwork) {
        int defaultWidth;
        int defaultHeight;
        // Converting px to dip and back keeps the constants near 270 and 410 pixels, differing
        // only by rounding.
        defaultWidth = DensityUtil.dip2px(context, DensityUtil.px2dip(context, DEFAULT_WIDTH));
        defaultHeight = DensityUtil.dip2px(context, DensityUtil.px2dip(context, DEFAULT_HEIGHT));
        if (isNetwork) {
            target.setScaleType(ImageView.ScaleType.FIT_XY);
            // The size is read through getFinallyWidth and getFinallyHeight right after
            // getWidthAndHeight(pic); each non-positive value keeps its default.
            target.getWidthAndHeight(pic);
            int w = target.getFinallyWidth();
            int h = target.getFinallyHeight();
            if (w > 0) {
                defaultWidth = w;
            }
            if (h > 0) {
                defaultHeight = h;
            }
        } else {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Reads the local picture's raw size, then scales it with calculateFinallyWH. Each
            // zero or negative entry keeps its default, e.g. {0, 300} gives the default width and
            // a height of 300.
            int[] imageSize = target.getLocalWidthAndHeight(context, Uri.parse(pic));
            int[] size = target.calculateFinallyWH(imageSize[0], imageSize[1]);
            if (size[0] > 0) {
                defaultWidth = size[0];
            }
            if (size[1] > 0) {
                defaultHeight = size[1];
            }
        }
        // The frame, not the image view, receives the size, and both the left and right image
        // fields sit in this one frame.
        ViewGroup.LayoutParams lp = mContentLayout.getLayoutParams();
        lp.width = defaultWidth;
        lp.height = defaultHeight;
        mContentLayout.setLayoutParams(lp);
    }

    @Override
    public boolean fitObject(LiveMessage.ImageMessage t, View view) {
        // Matches the view by the root id of the side's layout, so own and others' images are
        // never mixed up.
        return view.getId() == (t.isMine ? R.id.cell_live_image_right : R.id.cell_live_image_left);
    }
}
