/*
 * Binds the ten annotated view fields of a GarsavioActionBar or a subclass. bindViewsInternal
 * looks up each id from AppResources.IdRes2 under viewRef through the inherited getView and stores
 * the result in the matching field of host. The ids carry the same names as the idStr values in
 * the ViewBinding annotations on those fields.
 */
package me.garsavio.base.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * Fills each ViewBinding field of GarsavioActionBar by its id within viewRef. The casts follow the
 * field types, so a view of another class under that id throws ClassCastException.
 */
public class GarsavioActionBar$$Processor<T extends GarsavioActionBar> extends GeneralProcessor<T> {
    /**
     * Every field is reassigned on each call, so GarsavioActionBar can call this again with
     * another root to rebind. Each field's current value goes to getView as its third argument.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void bindViewsInternal(T host, View viewRef) {
        // mActionBar and mActionBarDivider are declared as View, so these two assignments take no
        // cast.
        host.mActionBar = getView(viewRef, AppResources.IdRes2.action_bar_content, host.mActionBar);
        host.mIVTitle = (ImageView) getView(viewRef, AppResources.IdRes2.action_bar_imageview_title, host.mIVTitle);
        host.mCloseBtn = (ImageView) getView(viewRef, AppResources.IdRes2.action_bar_imageview_close, host.mCloseBtn);
        host.mTVTitle = (TextView) getView(viewRef, AppResources.IdRes2.action_bar_textview_title, host.mTVTitle);
        host.mActionBarDivider = getView(viewRef, AppResources.IdRes2.action_bar_divider, host.mActionBarDivider);
        host.mNaviBtn = (TextView) getView(viewRef, AppResources.IdRes2.action_bar_button_navi, host.mNaviBtn);
        host.mNaviImgBtn = (ImageButton) getView(viewRef, AppResources.IdRes2.action_bar_button_img_navi,
                host.mNaviImgBtn);
        host.mNaviImgBtn2 = (ImageButton) getView(viewRef, AppResources.IdRes2.action_bar_button_img_navi2,
                host.mNaviImgBtn2);
        host.mOverflowBtn = (ImageButton) getView(viewRef, AppResources.IdRes2.action_bar_button_over_flow,
                host.mOverflowBtn);
        host.mLayoutCustom = (LinearLayout) getView(viewRef, AppResources.IdRes2.action_bar_layout_custom,
                host.mLayoutCustom);
    }

}
