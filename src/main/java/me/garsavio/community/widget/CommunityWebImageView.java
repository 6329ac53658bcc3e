/*
 * Image view that sizes itself from the loaded drawable and frees bitmaps when it is hidden.
 * onLayout checks visibility on each layout pass. When the view is hidden, onHide recycles a
 * bitmap the ImageLoader's LRU cache does not hold. When it is shown again, onShow reloads the
 * image from the stored URL. onMeasure takes its width from the width spec and its height from the
 * image's aspect ratio.
 */
package me.garsavio.community.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import me.garsavio.base.image.ImageLoader;
import me.garsavio.base.image.WebImageView;

public class CommunityWebImageView extends WebImageView {

    /**
     * Reference width: images narrower than this are drawn at a proportionally smaller share of
     * the available width.
     */
    public static int IMAGE_MAX_WIDTH = 480;

    public CommunityWebImageView(Context context) {
        super(context);
    }

    public CommunityWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunityWebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    protected void onHide() {
        if(this.getDrawable() != null) {
            Drawable displayingDrawable = this.getDrawable();
            if(this.getImageURL() != null) {
                ImageLoader imageLoader = ImageLoader.getInstance(this.getContext());
                // Only bitmaps missing from the LRU cache are recycled here, since a cached bitmap
                // may still be in use elsewhere. The drawable is cleared before recycle so the
                // view no longer draws a recycled bitmap.
                if(!imageLoader.isInLruCache(this.getImageURL()) && displayingDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable)displayingDrawable).getBitmap();
                    this.setImageBitmap(null);
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(this.isShown()) {
            this.onShow();
        } else {
            this.onHide();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = this.getDrawable();
        if(drawable != null) {
            int h=0, w=0, size = 0;
            h = drawable.getIntrinsicHeight();
            w = drawable.getIntrinsicWidth();
            size = View.MeasureSpec.getSize(widthMeasureSpec);
            // Drawables with no intrinsic size, such as colour drawables, report -1; the view is
            // then measured as 0×0.
            if(h <= 0 || w <= 0) {
                h = w = 0;
            } else {
                if(w < IMAGE_MAX_WIDTH) {
                    // With a width spec of 720 and a 240×120 image, the width becomes 720*240/480
                    // = 360 and the height 360*120/240 = 180. A 960×480 image keeps the full 720
                    // and gets a height of 360.
                    size = size * w / IMAGE_MAX_WIDTH;
                }
                h = size * h / w;
                w = size;
            }
            setMeasuredDimension(w, h);
        }
    }


    protected void onShow() {
        // Triggers a reload only when onHide has cleared the drawable, so a view that still has
        // its image does not fetch it again.
        if(this.getDrawable() == null && this.getImageURL() != null) {
            this.setImageURL(this.getImageURL(), this.getContext());
        }
    }

}
