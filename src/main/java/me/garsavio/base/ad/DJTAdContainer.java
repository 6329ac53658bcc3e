package me.garsavio.base.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The frame that a third-party (DJT) banner view is added to; the ad cells show or hide it and
 * fill it with the banner.
 */
public class DJTAdContainer extends LinearLayout {

    public DJTAdContainer(Context context) {
        super(context);
    }

    public DJTAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DJTAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
