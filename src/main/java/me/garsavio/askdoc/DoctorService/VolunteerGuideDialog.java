/*
 * Shows a dismissible guide dialog built from a two-page ViewPager. Each page is inflated from its
 * own layout, and a tap on either page closes the dialog.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StyleRes;

public class VolunteerGuideDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.cyDialogTheme_Fix_NotDim);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	Context ctx = inflater.getContext();
    	ViewPager pager = new ViewPager(ctx);
    	pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	pager.setAdapter(new VolunteerGuidePagerAdapter());
		return pager;
	}

	/**
	 * Page count and getLayoutId must stay in step: count 2 matches cases 0 and 1.
	 */
	private class VolunteerGuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view is itself the key returned by instantiateItem, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Pages use the activity as context rather than the inflater passed to onCreateView.
			Context ctx = getActivity();
			// Inflated with a null root, then added to the pager at index 0.
			View view = LayoutInflater.from(ctx).inflate(getLayoutId(position), null);
			view.setOnClickListener(pageClickListener);
			((ViewPager)container).addView(view, 0);
			return view;
		}

		private int getLayoutId(int position) {
			switch (position) {
			case 0:
				return LayoutRes.doc_service_volunteer_left_guide;
			case 1:
				return LayoutRes.doc_service_volunteer_right_guide;
			}
			return 0;
		}

		/**
		 * Shared by both pages, so tapping anywhere on a page dismisses the whole dialog.
		 */
		private OnClickListener pageClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
	}
}
