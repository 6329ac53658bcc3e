/*
 * Fills the photo viewer's fields from intent extras and binds its seven views from the shared id
 * table. The position is always read, using the current value as the default. The two lists are
 * assigned only when their keys are present, so an absent list keeps its earlier value.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhotoViewerActivity$$Processor<T extends PhotoViewerActivity>
        extends ActivityProcessor<T> {

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // If the key is missing, mPosition keeps its current value, which is 0 for a new activity.
        target.mPosition = bundle.getInt("ARG_IMAGE_POSITION", target.mPosition);
        // The containsKey checks keep mUrls and mDescriptions from being overwritten when their
        // extras are absent; mUrls must end up non-null because the viewer calls size() on it.
        if (bundle.containsKey("Arg.ARG_IMAGE_URLS")) {
            // This raw cast is unchecked, so elements that are not strings only fail later, when
            // they are read.
            target.mUrls = (ArrayList) bundle.get("Arg.ARG_IMAGE_URLS");
        }
        if (bundle.containsKey("Arg.ARG_IMAGE_DESC")) {
            target.mDescriptions = (ArrayList) bundle.get("Arg.ARG_IMAGE_DESC");
        }
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_photo_viewer;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        // No binding here depends on another, so their order does not matter; each cast fails with
        // ClassCastException if the layout's view type does not match the field's type.
        target.mActionBarContainer =
                getView(target, AppResourceIds.IdRes2.view_action_bar_normal_container,
                        target.mActionBarContainer);
        target.mTitle = (TextView) getView(target, AppResourceIds.IdRes2.doc_style_tv_ab_title,
                target.mTitle);
        target.mBackIcon = getView(target, AppResourceIds.IdRes2.doc_style_iv_ab_back,
                target.mBackIcon);
        target.mViewPager =
                (ViewPager) getView(target, AppResourceIds.IdRes2.view_picture_viewPager,
                        target.mViewPager);
        target.mDescContainer =
                getView(target, AppResourceIds.IdRes2.photo_view_sv_desc_container,
                        target.mDescContainer);
        target.mPageNum = (TextView) getView(target, AppResourceIds.IdRes2.photo_view_tv_num,
                target.mPageNum);
        target.mPhotoDesc = (TextView) getView(target, AppResourceIds.IdRes2.photo_view_tv_desc,
                target.mPhotoDesc);
    }
}
