/*
 * Configures ImagePreviewActivity: it names the preview layout, binds the pager and page counter,
 * reads the image list from the launching intent's extras and marks the screen full screen.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class ImagePreviewActivity$$Processor<T extends ImagePreviewActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return me.garsavio.family.AppResources.Layout2.activity_preview_layout;
    }

    @Override
    protected void bindViewsInternal(T activity){
        activity.mViewPager = (ViewPager) getView(activity, me.garsavio.family.AppResources.IdRes2.preview_viewpager, activity.mViewPager);
        activity.mIndex = (TextView) getView(activity, me.garsavio.family.AppResources.IdRes2.preview_index, activity.mIndex);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras){
        if (extras == null) {
            return;
        }
        // The images are read only when the z13 key is present; a missing bundle or key leaves
        // mImages as it was, which on a fresh activity makes it close.
        if (extras.containsKey("z13")) {activity.mImages = (String[])extras.get("z13"); }
    }

    @Override
    protected boolean isFullScreen(){
        return true;
    }

}
