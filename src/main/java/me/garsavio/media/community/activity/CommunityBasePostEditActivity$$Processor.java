/*
 * Wires CommunityBasePostEditActivity's views. It supplies the edit-post layout and attaches a
 * click listener to the image button that calls onImageBtnClick. It then fills the text-edit
 * fragment, image container, post container and title fields from the inflated layout.
 */
package me.garsavio.media.community.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.fragment.CommunityPostEditFragment;

public class CommunityBasePostEditActivity$$Processor<T extends CommunityBasePostEditActivity>
		extends
			ActivityProcessor<T> {

	@Override
	protected int layoutResource(T t, Context context) {
		return me.garsavio.media.MediaResources.LayoutRes2.activity_community_edit_post;
	}

	@Override
	protected void bindViewsInternal(T t) {
		View view;

		// Null is passed as the current value because no field holds this view; when no view is
		// found for the id, no listener is attached and the button does nothing.
		view = getView(t, MediaResources.IdRes2.edit_post_community_iv_image, null);
		if (view != null) {
            View.OnClickListener proxy = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.onImageBtnClick(view);
                }
            };
			view.setOnClickListener(proxy);
		}
		// This id names a support-library fragment rather than a view, so it is looked up with
		// getV4Fragment.
		t.mTextEditFragment = (CommunityPostEditFragment) getV4Fragment(t, MediaResources.IdRes2.community_post_edit_fragment, t.mTextEditFragment);
		t.imageLayout = getView(t, MediaResources.IdRes2.fragment_upload_image_layout, t.imageLayout);
		t.mEditPostContainer = (LinearLayout) getView(t, MediaResources.IdRes2.community_container, t.mEditPostContainer);
		t.mTitleView = getView(t, MediaResources.IdRes2.post_edit_edittext_title_layout, t.mTitleView);
	}
}
