/*
 * Web image view that rewrites each image URL before loading and sizes itself from the loaded
 * drawable. setImageURL passes the URL through processUrl, which calls preProcessUrl to split off
 * an imageView2/2 width and height query, then picks the plain base URL, a crop request or a zoom
 * request from those sizes. The three parsed fields hold values only between those two calls.
 * onMeasure then scales the view from the drawable's intrinsic size, capped by IMAGE_MAX_LENGTH.
 */
package me.garsavio.media.community.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.regex.Pattern;

import me.garsavio.base.image.WebImageView;

/* 社区专属的IMAGEURLVIEW 强制开启imageView2 */
public class CommunityWebImageView extends WebImageView {
    /**
     * Both limits are static and mutable, so a change applies to every instance; their ratio, 480
     * / 240 = 2, is the aspect ratio above which processUrl crops.
     */
    public static int IMAGE_MAX_LENGTH = 480;   // 加载图片时最大边是这些
    public static int IMAGE_MIN_LENGTH = 240;   // 裁剪图片时最短边是这些
    private static final String URL_PATTERN = ".+\\?imageView2/2/w/\\d+/h/\\d+";
    private static final String ZOOM_OUT_URL = "%s?imageView2/2/w/%d/h/%d";
    private static final String CUT_IMAGE_URL = "%s?imageView2/5/w/%d/h/%d";

    private String mOriginUrl = null;
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;

    public CommunityWebImageView(Context context) {
        super(context);
    }

    public CommunityWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunityWebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void preProcessUrl(String originUrl) {
        mOriginUrl = null;
        mOriginWidth = 0;
        mOriginHeight = 0;
        if (TextUtils.isEmpty(originUrl)) return;
        // Example: base?imageView2/2/w/1000/h/300 splits into base and w/1000/h/300, whose parts
        // w, 1000, h, 300 give width 1000 and height 300. A URL without the marker keeps its full
        // text as the base URL and both sizes stay 0.
        String[] s = originUrl.split("\\?imageView2/2/");
        mOriginUrl = s[0];
        if (!Pattern.matches(URL_PATTERN, originUrl) || s.length != 2) return;
        String[] sizeParts = s[1].split("/");
        try {
            mOriginWidth = Integer.parseInt(sizeParts[1]);
            mOriginHeight = Integer.parseInt(sizeParts[3]);
        } catch (Exception e) {
            // A number that does not fit an int leaves the size 0 or only the width set, and
            // processUrl treats either as unsized.
            e.printStackTrace();
        }
    }

    private String processUrl(String originUrl) {
        preProcessUrl(originUrl);
        if (TextUtils.isEmpty(originUrl)) return originUrl;
        String formatUrl;
        // With 1000 by 300 the ratio 3.33 exceeds 2, giving base?imageView2/5/w/480/h/240; 800 by
        // 600 gives the 480 by 480 zoom; 400 by 300 fits and returns the base URL without the
        // query.
        if (mOriginWidth > 0 && mOriginHeight > 0) {
            if (mOriginHeight <= IMAGE_MAX_LENGTH && mOriginWidth <= IMAGE_MAX_LENGTH) {
                // 不超过最大边长的图片直接返回原始地址
                formatUrl = mOriginUrl;
            } else if ((float) mOriginHeight / mOriginWidth > (float) IMAGE_MAX_LENGTH / IMAGE_MIN_LENGTH ||
                    (float) mOriginWidth / mOriginHeight > (float) IMAGE_MAX_LENGTH / IMAGE_MIN_LENGTH) {
                // 以裁剪的方式进行切图
                formatUrl = String.format(CUT_IMAGE_URL, mOriginUrl, IMAGE_MAX_LENGTH, IMAGE_MIN_LENGTH);
            } else {
                // 以缩放的方式切图
                formatUrl = String.format(ZOOM_OUT_URL, mOriginUrl, IMAGE_MAX_LENGTH, IMAGE_MAX_LENGTH);
            }
        } else {
            // 如果没自带长宽比例, 则直接按照缩放模式进行处理
            formatUrl = String.format(ZOOM_OUT_URL, mOriginUrl, IMAGE_MAX_LENGTH, IMAGE_MAX_LENGTH);
        }
        return formatUrl;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = this.getDrawable();
        int height = 0;
        int width = 0;
        if (drawable != null) {
            int originHeight = drawable.getIntrinsicHeight();
            int originWidth = drawable.getIntrinsicWidth();
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (originHeight > 0 && originWidth > 0) {
                // Example with 1080 available width and a 240 by 600 drawable: width 1080 * 240 /
                // 480 = 540 and height 540 * 600 / 240 = 1350, which exceeds 480 and becomes 192
                // by 480. A drawable without an intrinsic size measures 0 by 0, and with no
                // drawable super's measurement stays.
                if (originWidth < IMAGE_MAX_LENGTH) {
                    width = size * originWidth / IMAGE_MAX_LENGTH;
                } else {
                    width = size;
                }
                height = width * originHeight / originWidth;
                if (height > IMAGE_MAX_LENGTH) {
                    width = originWidth * IMAGE_MAX_LENGTH / originHeight;
                    height = IMAGE_MAX_LENGTH;
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void setImageURL(String url, Context context) {
        super.setImageURL(processUrl(url), context);
    }
}
