/*
 * Connects the live action bar fragment to its layout by wiring clicks and filling its view
 * fields. The back and share icons get click listeners that call the fragment's onBackClick and
 * onShareClick. Each view field is then assigned from a lookup of its id in the container.
 * layoutResource names the layout to inflate for the fragment.
 */
package me.garsavio.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveActionBarFragment$$Processor<T extends LiveActionBarFragment> extends V4FragmentProcessor<T> {

	@Override
	protected void bindViewsInternal(final T fragment, View container) {
		View v;
		// A listener is attached only when the lookup finds the view, so a layout without the back
		// icon leaves clicks unwired instead of failing.
		v = getView(container, AppResources.IdRes2.live_actionbar_iv_back, null);
		if(v != null) {
			v.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   fragment.onBackClick(v);
			   }
			});
		}
		v = getView(container, AppResources.IdRes2.live_actionbar_iv_share, null);
		if(v != null) {
			v.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   fragment.onShareClick(v);
			   }
			});
		}
		// Field assignment comes after listener wiring, so the back and share views are looked up
		// twice; the current field value goes in as the third argument.
		fragment.mRootLayout = (ViewGroup) getView(container, AppResources.IdRes2.live_actionbar_layout_root, fragment.mRootLayout);
		fragment.mBackView = (ImageView) getView(container, AppResources.IdRes2.live_actionbar_iv_back, fragment.mBackView);
		fragment.mTitleView = (TextView) getView(container, AppResources.IdRes2.live_actionbar_tv_title, fragment.mTitleView);
		fragment.mPartinNumView = (TextView) getView(container, AppResources.IdRes2.live_actionbar_tv_partin_num, fragment.mPartinNumView);
		fragment.mShareView = (ImageView) getView(container, AppResources.IdRes2.live_actionbar_iv_share, fragment.mShareView);
		fragment.mBarContainer = (LinearLayout) getView(container, AppResources.IdRes2.live_actionbar_container, fragment.mBarContainer);
	}

	@Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.LayoutRes2.fragment_live_actionbar;
    }
}
