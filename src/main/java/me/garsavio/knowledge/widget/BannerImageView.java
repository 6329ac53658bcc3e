/*
 * Scales a web image view's height to its measured width using a stored image aspect ratio.
 * setImageProperty records the image's pixel size and starts loading the URL, and onMeasure uses
 * that size on every later layout pass.
 */
package me.garsavio.knowledge.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.base.image.WebImageView;

/**
 * 该ImageView用于显示要自适应宽
 *
 */
public class BannerImageView extends WebImageView {

    // 返回图片的宽
    private int mImageWidth = 0;
    // 返回图片的高
    private int mImageHeight = 0;

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * While either stored size is zero, the parent's measurement stands. Otherwise the height is
     * width times imageHeight over imageWidth in integer math, so a 1080-wide view showing a
     * 640x320 image gets 540.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mImageHeight == 0 || mImageWidth == 0)
            return;
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * mImageHeight / mImageWidth;
        setMeasuredDimension(width, height);
    }

    public void setImageProperty(String imgUrl, Context ctx, int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        setImageURL(imgUrl, ctx);
        invalidate();
    }

}
