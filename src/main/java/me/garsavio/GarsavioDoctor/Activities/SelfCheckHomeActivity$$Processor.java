/*
 * Connects SelfCheckHomeActivity to the fragment_self_check_home layout. A tap on the search field
 * goes to onClickSearchEdit, and the container, banner image, ad layout and cancel icon fields are
 * filled by id lookups through getView.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class SelfCheckHomeActivity$$Processor<T extends SelfCheckHomeActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
	@Override
	protected void bindViewsInternal(final T t) {
		View view = null;
		view = getView(t, me.garsavio.GarsavioDoctor.R.id.self_check_search_et, null);
		// The click listener is attached only when getView finds a view with the search id.
		if (view != null) {
			view.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					t.onClickSearchEdit(v);
				}
			});
		}
		// Each lookup passes the field's current value to getView as the last argument, alongside
		// the id.
		t.mContainer = (LinearLayout) getView(t, me.garsavio.GarsavioDoctor.R.id.self_check_container_ll, t.mContainer);
		t.mWebImageView = (me.garsavio.base.image.WebImageView) getView(t, me.garsavio.GarsavioDoctor.R.id.self_check_imageview_ad_banner, t.mWebImageView);
		t.mAdLayout = getView(t, me.garsavio.GarsavioDoctor.R.id.self_check_layout_ad, t.mAdLayout);
		t.mCancelIcon = (android.widget.ImageView) getView(t, me.garsavio.GarsavioDoctor.R.id.self_check_imageview_cancel_ad, t.mCancelIcon);
	}

	@Override
	protected int layoutResource(T t, Context context) {
		return me.garsavio.GarsavioDoctor.R.layout.fragment_self_check_home;
	}
}
