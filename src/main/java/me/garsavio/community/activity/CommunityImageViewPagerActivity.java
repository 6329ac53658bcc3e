/*
 * Pages through a list of picture Uris, starting at the Uri passed as "pic_uri", inside a fragment
 * placed in the content root. The action bar's image button deletes pictures through
 * NaviDeleteClickListener, and pressing back returns the list as a RESULT_OK result. The title
 * shows the current position over the page count.
 */
package me.garsavio.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.fragment.CommunityImageViewpagerFragment;

public class CommunityImageViewPagerActivity extends CYSupportNetworkActivity {

	CommunityImageViewpagerFragment mFragment;
	
	@IntentArgs(key = "pic_uri_list")
	private ArrayList<Uri> mUris = new ArrayList<Uri>();
	
	@IntentArgs(key = "pic_uri")
	private Uri mCurrentUri = null;	
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		// The fragment gets the list, the start Uri and the page listener before it is added, so
		// it can open on the right page.
		mFragment = CommunityImageViewpagerFragment.getInstance();
		mFragment.setUris(mUris);
		mFragment.setCurrentUri(mCurrentUri);
		mFragment.setOnPageChangeListener(new PhotoPageChangeListener(this));
		
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mFragment);
		ft.commit();
		
		//删除按钮	
		this.getCYSupportActionBar().setNaviImgBtn(CommunityDrawableRes.photo_pager_delete_icon, new NaviDeleteClickListener(this));
	}	
	
	@Override
	public void onBackPressed() {
		final Intent intent = new Intent();
		//返回的是更新后的mUris
		intent.putExtra("pic_uri_list", mUris);
		this.setResult(Activity.RESULT_OK, intent);
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives the list.
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is refreshed each time the activity returns to the foreground.
		updateTitle();
	}
	
	public void updateTitle() {
		// Adds one to the index of the current Uri, so index 1 of 3 pages shows "2/3"; without a
		// fragment the title falls back to "1/1".
		final int curIndex = mFragment != null? mFragment.getIndexByUri(mFragment.getCurrentUri()) + 1 : 1;
		final int pageNum = mFragment != null? mFragment.getPageNum() : 1;
		this.setTitle(curIndex + "/" + pageNum);
	}

}
