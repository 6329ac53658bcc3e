/*
 * Shows the user's community pages as three pager tabs: own posts, favorites and replies. Each
 * index maps to a tab id, and each tab id maps to a fragment class. The tab views are labeled from
 * their tags and highlighted to match the pager's current item. The starting page comes from the
 * "f0" intent argument.
 */
package me.garsavio.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportFragTabPagerActivity;
import me.garsavio.community.CommunityColorRes;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.fragment.CommunityMyFavorFragment;
import me.garsavio.community.fragment.CommunityMyPostFragment;
import me.garsavio.community.fragment.CommunityReplyMeFragment;

@ContentView(idStr = "activity_community_user_center")
public class CommunityUserCenterActivity extends CYSupportFragTabPagerActivity {
	public static final String MY_POST = "my_post";
	public static final String MY_FAVOR = "my_favor";
	public static final String REPLY_ME = "reply_me";
	
	/**
	 * The order of this array matches pager indices 0 to 2, and updateTabs compares those indices
	 * with it.
	 */
	View[] tabs;
	
	@ViewBinding(idStr = "community_user_center_tab1")
	private View mTab1;
	
	@ViewBinding(idStr = "community_user_center_tab2")
	private View mTab2;
	
	@ViewBinding(idStr = "community_user_center_tab3")
	private View mTab3;
	
	@IntentArgs(key = "f0")
	private int mIndex = 0;

	@Override
	protected int getTabCount() {
		return 3;
	}

	@Override
	protected Class<?> getFragmentForTabId(String fragID) {
		// Any id other than the first two, including an unknown one, maps to the replies fragment.
		if (MY_POST.equals(fragID)) {
			return CommunityMyPostFragment.class;
		} else if (MY_FAVOR.equals(fragID)) {
			return CommunityMyFavorFragment.class;
		} else return CommunityReplyMeFragment.class;
	}

	@Override
	protected String getTabId(int index) {
		// Index 0 and 1 are named; every other index maps to REPLY_ME.
		if (index == 0) {
			return MY_POST;
		} else if (index == 1) {
			return MY_FAVOR;
		} else return REPLY_ME;
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		// initTabs must run first because updateTabs loops over the array it builds.
		initTabs();
		updateTabs();
		
		this.setTitle("我的社区");
		
		// Opens on the requested tab; without the argument, mIndex stays 0, the posts tab.
		mViewPager.setCurrentItem(mIndex);
	}
	
	private void initTabs() {
		tabs = new View[]{mTab1, mTab2, mTab3};
		
		// Each tab's tag holds its label, which the loop below reads back as text.
		mTab1.setTag("我的帖子");
		mTab2.setTag("我的收藏");
		mTab3.setTag("回复我的");
		
		for (View v : tabs) {
			final TextView textView = (TextView) v.findViewById(CommunityIdRes.cell_community_tab_textview);
			textView.setText(v.getTag().toString());
			v.setOnClickListener(new TabClickListener(this, v));
		}
	}

	private void updateTabStatus(View tab, boolean selected) {
		final View imageView = tab.findViewById(CommunityIdRes.cell_community_tab_imageview);
		final TextView textView = (TextView) tab.findViewById(CommunityIdRes.cell_community_tab_textview);
		// A selected tab shows its indicator image and green text; the others hide the indicator
		// and use gray text.
		if (selected) {
			imageView.setVisibility(View.VISIBLE);
			textView.setTextColor(getResources().getColor(CommunityColorRes.text_green_2));
		} else {
			imageView.setVisibility(View.INVISIBLE);
			textView.setTextColor(getResources().getColor(CommunityColorRes.text_gray));
		}
	}
	
	final void updateTabs() {
		for (int i = 0; i < tabs.length; i++) {
			final View tab = tabs[i];
			// Exactly the tab at the pager's current index is highlighted.
			if (mViewPager.getCurrentItem() == i) {
				updateTabStatus(tab, true);
			} else {
				updateTabStatus(tab, false);
			}
		}
	}
	
	@Override
	protected void onTabSelected(String id) {
		super.onTabSelected(id);
		// The base class handles the switch first, so the highlight follows the updated current
		// item.
		updateTabs();
	}
	

}
