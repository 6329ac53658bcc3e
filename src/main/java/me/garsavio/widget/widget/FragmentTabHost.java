package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab host of the app's tab screens: the support library's fragment tab host, one fragment a
 * tab.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
