package me.garsavio.base.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.request.RequestListener;

/**
 * The image view that loads its picture from a URL (through cycommon's Glide loader) and keeps
 * that URL. With {@link #autoFit()} its height follows the picture's aspect ratio when only the
 * width is fixed.
 */
public class WebImageView extends me.garsavio.cycommon.view.WebImageView {

    private String mImageURL;
    private RequestListener<Drawable> mImageDownloadSuccessListener;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURL(String url, Context context) {
        mImageURL = url;
        super.setImageURL(url, context, mImageDownloadSuccessListener);
    }

    /**
     * Told when a picture set by URL has loaded, or has failed to.
     */
    public void setImageDownloadSuccessListener(RequestListener<Drawable> listener) {
        mImageDownloadSuccessListener = listener;
    }

    /**
     * Subclasses that size themselves from the URL read setImageSize; here it changes nothing.
     */
    public void setImageURL(String url, Context context, boolean setImageSize) {
        setImageURL(url, context);
    }

    public String getImageURL() {
        return mImageURL;
    }

    /**
     * Whether the height follows the picture's aspect ratio when the width is fixed.
     */
    protected boolean autoFit() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (!autoFit() || drawable == null
                || MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * h / w;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }
}
