/*
 * Prepares a CommunityImageUploadFragment from its layout and arguments. It names the layout to
 * inflate, finds the image grid and tips views in the inflated view and stores them in the
 * fragment, and reads an optional image limit from the extras bundle.
 */
package me.garsavio.media.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.MediaResources;

public class CommunityImageUploadFragment$$Processor<T extends CommunityImageUploadFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return MediaResources.LayoutRes2.fragment_upload_image_gridview_item;
    }

    @Override
    protected void bindViewsInternal(T t, View result) {
        t.mImageGridView = (android.widget.GridView) getView(result, MediaResources.IdRes2.community_gridview_image, t.mImageGridView);
        t.mTVTips = (android.widget.TextView) getView(result, MediaResources.IdRes2.upload_image_tv_tips, t.mTVTips);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        if (extras == null) {
            return;
        }

        // The fragment's current value is the fallback, so without the key the limit stays as it
        // was (9 by default).
        t.MAX_IMAGE_COUNT = extras.getInt("max_image_count", t.MAX_IMAGE_COUNT);
    }
}
