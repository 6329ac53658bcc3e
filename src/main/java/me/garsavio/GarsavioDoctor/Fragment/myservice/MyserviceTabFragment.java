/*
 * Shows a three-page ViewPager with current services, my doctors and service history, under a
 * custom action bar and an ad slot. Three text tabs both select a page and show which page is
 * selected. Each onResume runs init, which either opens the login screen or shows the content and
 * applies any pending tab index. isLoginShowFlag and isDefaultShowFlag carry state from one resume
 * to the next. Activity results are passed on to every child fragment.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.ad.independentAd.IndependentAdFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.fragment.MainPageActionBarFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;

@Deprecated
@ContentView(idStr = "fragment_myservice_tab")
public class MyserviceTabFragment extends CYDoctorFragment implements ViewPager.OnPageChangeListener{

	@ViewBinding(id = R.id.tab_myservice_actionbar_fragment)
	protected MainPageActionBarFragment mActionBarFragment;
	
	@ViewBinding(idStr = "myserviece_viewpager")
	protected ViewPager mViewPager;

	protected IndependentAdFragment mAdFragment;
	
	@ViewBinding(idStr = "current_service")
	TextView mCurrentService;
	
	@ViewBinding(idStr = "my_doctor")
	TextView mMyDoctor;
	
	@ViewBinding(idStr = "service_history")
	TextView mServiceHistory;
	
	@ViewBinding(idStr = "myservice_default_layout")
	View mDefaultLayout;
	
	private boolean isLoginShowFlag = false;
	private boolean isDefaultShowFlag = false;
	
	/**
	 * -1 means no pending tab. A value from 0 to 2 is applied once by init and then reset to -1.
	 */
	@IntentArgs(key = "f0")
	protected int mTargetIndex = -1;

	public void setTargetIndex(int mTargetIndex) {
		this.mTargetIndex = mTargetIndex;
	}
	
	
	/**
	 * Must match the pages built in getItem and the three tabs that onPageSelected handles by
	 * fixed index.
	 */
	public static final int TAB_SIZE = 3;
	
	private static class MyservicePagerAdapter extends FragmentPagerAdapter { 

		public MyservicePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 or 1 falls to the history list, so position 2 builds
			// HistoryServiceListFragment.
			if(position == 0) {
				return new CurrentServiceListFragment();
			} else if(position == 1) {
				return new MyDoctorListFragment();
			}else {
				return new HistoryServiceListFragment();
			}
		}

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is dropped here instead of being passed to super.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getCount() {
            return TAB_SIZE;
        }
		
	}
	
	@Override
	protected boolean useDefaultActionBar() {
		return false;
	}
	
	@Override
	protected void initView(View contentView) {
		super.initView(contentView);
		mActionBarFragment.setTitleBar(false, getResources().getString(R.string.tab_bar_doc_myservice));
        
		mViewPager.setAdapter(new MyservicePagerAdapter(getChildFragmentManager()));
		mViewPager.setOnPageChangeListener(this);
		// A limit of 2 with three pages keeps every page alive, whichever one is shown.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageMargin((int) getResources().getDimension(R.dimen.margin2));
		
		initAd();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
	
	private void initAd() {
		// The null check stops a second ad fragment from being added if initView runs again while
		// mAdFragment is set.
		if (mAdFragment == null) {
			mAdFragment = IndependentAdFragment.newInstance("service", true, false, false);
			addFragment(R.id.tab_myservice_ad, mAdFragment);
		}
	}
	
	private void init() {
	    if(User.getUser(getAppContext()).isLoggedIn()) { // 已登录
	        isLoginShowFlag = false;
	        boolean targetApplied = false;
	        // For example, 1 selects the doctor page and resets the index to -1. A value of 3 or
	        // -1 is ignored and kept.
	        if(mTargetIndex >=0 && mTargetIndex < TAB_SIZE) {
                mViewPager.setCurrentItem(mTargetIndex);
                mTargetIndex = -1;
                targetApplied = true;
            }
	        
	        // After the content has been shown once, later resumes stop here, so the page the user
	        // is on is not reset.
	        if(isDefaultShowFlag) {
                return;
            }
	        
	        isDefaultShowFlag = true;
		    if(mDefaultLayout != null) {
	            mDefaultLayout.setVisibility(View.VISIBLE);
	        }
	        
	        // On the first logged-in resume with no target, the first page opens. A target page
	        // has already been selected above.
	        if(!targetApplied) {
	            mViewPager.setCurrentItem(0);
	        }
	      }else { // 未登录
	          // A second resume while still logged out, such as coming back from login without
	          // signing in, goes home and clears the flag. A third resume would open login again.
	          if(isLoginShowFlag) {
	              isLoginShowFlag = false;
	              NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
	              return ;
	          }
	          // Clearing this flag makes the next logged-in resume show the default layout and
	          // select a page again.
	          isDefaultShowFlag = false;
	          if(mDefaultLayout != null) {
	              mDefaultLayout.setVisibility(View.GONE);
	          }
	          NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
	          isLoginShowFlag = true;
	      }
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    init();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
	    // The tab for the selected page is disabled and given the selected color. The other two
	    // tabs stay enabled.
	    mCurrentService.setEnabled(position != 0);
	    mCurrentService.setTextColor(getColor(position == 0));
	    
	    mMyDoctor.setEnabled(position != 1);
	    mMyDoctor.setTextColor(getColor(position == 1));
	    
	    mServiceHistory.setEnabled(position != 2);
	    mServiceHistory.setTextColor(getColor(position == 2));
	}
	
	private int getColor(boolean isSelected) {
	    return getResources().getColor(isSelected ? R.color.myservice_selected_tv : R.color.myservice_unselected_tv);
	}
	
	@ClickResponder(idStr = { "current_service", "my_doctor", "service_history"})
    protected void onTabClick(View v) {
        // The tag must be a String that holds the page index, so "2" selects the history page. A
        // non-String or non-numeric tag throws.
        mViewPager.setCurrentItem(Integer.parseInt((String) v.getTag()));
        if ("0".equals(v.getTag())) {
        } else if ("1".equals(v.getTag())) {
        } else if ("2".equals(v.getTag())) {
        }
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// invoke all fragments
		List<Fragment> fghs = getChildFragmentManager().getFragments();
		// getFragments can return null when no child fragments have been added, so the loop is
		// skipped in that case.
		if (fghs != null) {
			for (Fragment fgh : fghs) {
				fgh.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
