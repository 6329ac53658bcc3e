/*
 * Binds a CommonAdDetail to an ad cell: it picks the cell layout, sizes the image container, loads
 * the image with Picasso and wires up two click handlers. setData leaves the views untouched when
 * the data, its image info or its image URL is missing. Tapping the image opens a web page only
 * when a jump link is set. Tapping cancel logs the ad's event type and detaches the whole cell
 * from its parent.
 */
package me.garsavio.base.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * Common ads. Support Cancel(click x to close the ad.), link url(click image to link to a url), etc.
 *
 */
public class CommonAdHolder extends G7ViewHolder<CommonAdDetail> {

    private static final String tag = "CommonAdHolder";

    /**
     * The cancel handler removes this view, not the image layout, so the bottom line and cancel
     * button disappear with it.
     */
    @ViewBinding(idStr = "common_ad_layout")
    public View rootView;
    @ViewBinding(idStr = "common_ad_image_layout")
    public RelativeLayout adImageLayout;
    @ViewBinding(idStr = "common_ad_image")
    public WebImageView adImageView;
    @ViewBinding(idStr = "common_ad_cancel")
    public ImageView cancelButton;
    @ViewBinding(idStr = "common_ad_bottom_line")
    public View bottomLine;

    @Override
    public int getViewLayout(CommonAdDetail data) {
            return me.garsavio.base.a_2.f.cell_common_ad;
    }

    @Override
    public void setData(final Context ctx, final CommonAdDetail data) {
        // With no usable image URL, none of the visibility, size or listener changes below are
        // applied.
        if (data == null || data.imageInfo == null || TextUtils.isEmpty(data.imageInfo.imageUrl)) {
            return;
        }

        // if bottom line needed
        bottomLine.setVisibility(data.isShowBottomLine ? View.VISIBLE : View.GONE);

        // if cancel button needed
        cancelButton.setVisibility(data.isShowCancel ? View.VISIBLE : View.GONE);

        // fall back to a 320x90 ratio when the image size is unknown
        int height;
        // The fallback applies when either dimension is zero or negative, e.g. width 640 with
        // height 0.
        if (data.imageInfo.height <= 0 || data.imageInfo.width <= 0) {
            height = me.garsavio.cyutil.os.a_2.getHeightWithWidth(ctx, 320, 90);
        } else {
            height = me.garsavio.cyutil.os.a_2.getHeightWithWidth(ctx, data.imageInfo.width, data.imageInfo.height);
        }
        // Width always fills the parent and only the height is computed, replacing any earlier
        // layout params on the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        adImageLayout.setLayoutParams(layoutParams);

        // bind ImageView
        Picasso.with(ctx.getApplicationContext()).load(data.imageInfo.imageUrl).into(adImageView, new Callback() {

            // A failed or successful load triggers nothing more here.
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
            }

        });

        // set imageview click listener
        adImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without a jump link, tapping the image does nothing.
                if (TextUtils.isEmpty(data.clickJumpLink)) {
                    return;
                }
                Intent intent = MiddlePageWebActivity.getWebViewOfCommonAdsIntent(ctx, data);
                ctx.startActivity(intent);
            }
        });

        // set cancel click listener
        cancelButton.setOnClickListener(new View.OnClickListener() {

            // The event is posted before removal, and the view is removed only when its parent is
            // a ViewGroup.
            @Override
            public void onClick(View arg0) {
                // posting click event
                DataCollecter.onEvent(ctx, data.eventType);
                // remove the ad view
                if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
            }
        });
    }
}
