/*
 * Shows health tests as a swipeable pager of two-item pages with a dot indicator, plus a title
 * that opens the full list. newInstance stores the menstruation flag in the arguments and initView
 * reads it back. updateView takes the data once the views are bound, installs the adapter and
 * sizes the dots. The title click, the adapter and the page listener all share the flag, the list
 * and the current page.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.GuideDotView;

@ContentView(idStr = "fragment_health_test")
public class HealthTestFragment extends CYDoctorFragment implements ViewPager.OnPageChangeListener {
	
	private static String ARG_IS_FROM_MENSTRUATE = "ARG_IS_FROM_MENSTRUATE";

	@ViewBinding(idStr = "health_test_viewpager")
	protected ViewPager mViewPager;
	@ViewBinding(idStr = "doc_service_view_guide_dot")
	protected GuideDotView mBannerDotView;

	/**
	 * Decides whether the title passes ARG_FROM_MENSTRUATE, and is copied into each page's
	 * arguments.
	 */
	private boolean isFromMenstruateHelper = false;
	
	private ArrayList<HealthTestItem> mHealthTestItemList;
	
	/**
	 * Set by onPageSelected and reapplied when updateView installs a new adapter.
	 */
	private int mCurrentPage = 0;

	@ClickResponder(idStr = "health_test_title_tv")
	protected void onTitleClick(View v) {
		if (!isFromMenstruateHelper) {
			NV.o(getActivity(), HealthTestListActivity.class);
		} else {
			// This key matches HealthTestListFragment.ARG_FROM_MENSTRUATE, which the list
			// activity's processor reads into its field.
			NV.o(getActivity(), HealthTestListActivity.class, "ARG_FROM_MENSTRUATE", true);
		}
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		try {
			// A fragment built without newInstance has no arguments and keeps the default false.
			if (getArguments() != null) {
				isFromMenstruateHelper = getArguments().getBoolean(ARG_IS_FROM_MENSTRUATE, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static HealthTestFragment newInstance(boolean isFromMenstruate) {
		HealthTestFragment fragment = new HealthTestFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_IS_FROM_MENSTRUATE, isFromMenstruate);
		fragment.setArguments(args);
		return fragment;
	}

	

	public void updateView(ArrayList<HealthTestItem> healthTestItemList) {
		mHealthTestItemList = healthTestItemList;
		// Installs a new adapter on each call. mViewPager and mBannerDotView must already be
		// bound, and a null list fails at size().
		mViewPager.setAdapter(new HealthTestPagerAdapter(getChildFragmentManager()));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setPageMargin((int) getResources().getDimension(AppResourceIds.DimenRes2.margin10));
        if (mCurrentPage < healthTestItemList.size()) {
            mViewPager.setCurrentItem(mCurrentPage);
        }
		
		mBannerDotView.setVisibility(View.VISIBLE);
		// One dot per page, using the same (size + 1) / 2 as getCount, so 5 items give 3 dots.
		mBannerDotView.setDotNum((mHealthTestItemList.size() + 1) / 2);
		ViewGroup.LayoutParams params = mBannerDotView.getLayoutParams();
		// 15 dp per dot, converted to pixels: 3 dots make the indicator 45 dp wide.
		params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (mHealthTestItemList.size() + 1) / 2 * 15, getResources().getDisplayMetrics());
		mBannerDotView.setLayoutParams(params);
		mBannerDotView.invalidate();
	}
	
	private class HealthTestPagerAdapter extends FragmentStatePagerAdapter {

		public HealthTestPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new HealthPageItemFragment();
			Bundle args = new Bundle();
			args.putInt(HealthPageItemFragment.ARG_PAGE, position);
			// Each page gets the whole list plus its own index, and HealthPageItemFragment picks
			// its two items from them.
			args.putSerializable(HealthPageItemFragment.ARG_ARRAY, mHealthTestItemList);
			args.putBoolean(HealthPageItemFragment.ARG_FROM_MENSTRUATE, isFromMenstruateHelper);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// Rounds up so an odd last item gets its own page; an empty list gives 0 pages.
			return (mHealthTestItemList.size() + 1) / 2;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, so notifyDataSetChanged makes the pager drop and
			// recreate its page fragments.
			return POSITION_NONE;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dots and mCurrentPage in step with swipes.
		mBannerDotView.setPosition(position);
		mCurrentPage = position;
	}

}
