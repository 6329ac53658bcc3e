/*
 * Binds an image message from the live chat. setData picks the left or right image view by sender.
 * showImage then fills it from a local Uri when one is set, and from a remote URL otherwise, after
 * setImageLayout has sized the surrounding content frame. Own messages also show an upload
 * spinner, or a retry icon whose tap posts the message back on mEventBus. getViewLayout and
 * fitObject choose the right or left variant the same way setData does.
 */
package me.garsavio.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.AppResources;
import me.garsavio.live.LiveEvents;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.live.widget.LiveWebImageView;

public class LiveImageViewHolder extends LiveMsgViewHolder<LiveMessage.ImageMessage> {

    private static final String tag = "LiveImageViewHolder";
    /**
     * Fallback frame size in pixels, 270 wide by 410 tall, used when the image gives no positive
     * size; each value passes through px2dip and back through dip2px before use.
     */
    private static final int DEFAULT_HEIGHT = 410;
    private static final int DEFAULT_WIDTH = 270;

    @ViewBinding(idStr = "live_msg_layout_content")
    protected FrameLayout mContentLayout;

    @ViewBinding(idStr = "live_msg_left_image_content")
    protected LiveWebImageView mLeftImageContent;
    @ViewBinding(idStr = "live_msg_right_image_content")
    protected LiveWebImageView mRightImageContent;
    @ViewBinding(idStr = "live_msg_right_image_progressbar")
    protected ProgressBar mSendProgressBar;
    @ViewBinding(idStr = "live_msg_right_image_fail")
    protected ImageView mSendFailButton;


    @Override
    public int getViewLayout(LiveMessage.ImageMessage message) {
        return message.isMine ? AppResources.LayoutRes2.cell_live_image_right : AppResources.LayoutRes2.cell_live_image_left;
    }

    @Override
    protected void setData(Context context, final LiveMessage.ImageMessage message) {
        super.setData(context, message);

        if (message.isMine) {
            // Only the view on the sender's side is filled; the other one is not touched here.
            showImage(mRightImageContent, context, message);
        }
        else {
            showImage(mLeftImageContent, context, message);
        }

    }

    private void showImage(LiveWebImageView contentImageView, Context context, final LiveMessage.ImageMessage message) {
        if(message.isMine) {
            // Uploading shows the spinner, failed shows the retry icon, and any other status hides
            // both. A tap on the retry icon posts a MessageReceived event with this message.
            mSendProgressBar.setVisibility(LiveMessage.SendStatus.uploading.equals(message.status) ? View.VISIBLE : View.GONE);
            mSendFailButton.setVisibility(LiveMessage.SendStatus.failed.equals(message.status) ? View.VISIBLE : View.GONE);

            mSendFailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventBus.post(new LiveEvents.MessageReceived(message));
                }
            });
        }
        contentImageView.setDefaultResourceId(AppResources.DrawableRes2.default_thumb);

        // A non-empty local Uri takes priority over remoteUrl; with neither set, only the default
        // resource id is applied.
        if(null != message.localUri && !TextUtils.isEmpty(message.localUri.toString())) {
            //设置图片布局大小
            setImageLayout(context, contentImageView, message.localUri.toString(), message.isMine, false);
            // The thumbnail is requested within 410 by 410; when it comes back null, no bitmap is
            // set here.
            Bitmap thumbnail = ImageUtils.getThumb(context, message.localUri, 410, 410);

            if (thumbnail != null) {
                // Overrides the CENTER_CROP that setImageLayout set just above, so the order of
                // these calls decides the final scale type.
                contentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                contentImageView.setImageBitmap(thumbnail);
            }
        }else if(!TextUtils.isEmpty(message.remoteUrl)) {
            //设置图片布局大小
            setImageLayout(context, contentImageView, message.remoteUrl, message.isMine, true);
            contentImageView.setImageURL(message.remoteUrl, context, false);
        }
    }

    private void setImageLayout(Context context, LiveWebImageView contentImageView, String localOrRemoteUrl, boolean isMine, boolean isRemote) {
        int width = DensityUtil.dip2px(context, DensityUtil.px2dip(context, DEFAULT_WIDTH));
        int height = DensityUtil.dip2px(context, DensityUtil.px2dip(context, DEFAULT_HEIGHT));

        if (isRemote)
        {
            contentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // getWidthAndHeight is called for its effect on the view; the sizes are then read back
            // through getFinallyWidth and getFinallyHeight, and only positive values replace the
            // defaults.
            contentImageView.getWidthAndHeight(localOrRemoteUrl);
            if (contentImageView.getFinallyWidth() > 0) {
                width = contentImageView.getFinallyWidth();
            }
            if (contentImageView.getFinallyHeight() > 0) {
                height = contentImageView.getFinallyHeight();
            }
        }
        else
        {
            contentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The local image's raw size goes through calculateFinallyWH. Width and height are
            // replaced separately, so a result of {300, 0} gives width 300 with the default
            // height.
            int[] widthHeight = contentImageView.getLocalWidthAndHeight(context, Uri.parse(localOrRemoteUrl));
            int[] wh = contentImageView.calculateFinallyWH(widthHeight[0], widthHeight[1]);
            if (wh[0]>0) {
                width = wh[0];
            }
            if (wh[1] > 0) {
                height = wh[1];
            }
        }
        // The size goes on the content frame, not on the image view itself, and is applied again
        // on every bind.
        ViewGroup.LayoutParams layoutParams =  mContentLayout.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;
        mContentLayout.setLayoutParams(layoutParams);

    }

    @Override
    public boolean fitObject(LiveMessage.ImageMessage message, View view) {
        // True when the view's id equals the right or left cell id chosen by isMine.
        return view.getId() == (message.isMine ? AppResources.IdRes2.cell_live_image_right : AppResources.IdRes2.cell_live_image_left);
    }
}
