/*
 * Supplies ConfirmPhotoActivity's layout, wires the confirm button to onConfirmBtnClicked, binds
 * mPhoto, and copies the "j4" extra into mImageUriString.
 */
package me.garsavio.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ConfirmPhotoActivity$$Processor<T extends ConfirmPhotoActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.LayoutRes2.activity_confirm_photo;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // The click listener is only set when a confirm view is found, so a layout without that id
        // does not fail here.
        View confirmView = getView(activity, AppResources.IdRes2.confirm, null);
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onConfirmBtnClicked(view);
                }
            });
        }
        activity.mPhoto = (ImageView) getView(activity, AppResources.IdRes2.photo, activity.mPhoto);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no extras the field stays as it was. When extras exist but lack "j4", the current
        // value is passed as the default and also survives.
        if (bundle == null) {
            return;
        }
        activity.mImageUriString = bundle.getString("j4", activity.mImageUriString);
    }
}
