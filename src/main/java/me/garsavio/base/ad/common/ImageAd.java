package me.garsavio.base.ad.common;

import android.content.Context;
import android.util.AttributeSet;

import me.garsavio.base.image.WebImageView;

/**
 * An ad shown as one picture loaded from the network (setImageURL).
 */
public class ImageAd extends WebImageView {

    public ImageAd(Context context) {
        super(context);
    }

    public ImageAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
