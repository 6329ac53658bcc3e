/*
 * Pages through the image paths passed under "g8", opens at index "f0" and titles itself with the
 * position over the total. onPageSelected tracks the index, and the delete button runs ci. On
 * back, the adapter's current list is returned as "g8" with RESULT_OK, which
 * UploadImageGridViewFragment reads for request 296.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_view_photo_pager)
public class ViewPhotoPagerActivity extends CYSupportActivity implements OnPageChangeListener {

	@ViewBinding(id = R.id.view_photo_vp_content)
	ViewPager mVPContent;
	ck mImageAdapter;

	@IntentArgs(key = "g8")
	private String[] mImageUrls;

	@IntentArgs(key = "f0")
	private int mCurrentPageIndex;

	private void setupViewPager() {
		mImageAdapter = new ck(this, (byte) 0);
		mImageAdapter.a(mImageUrls);
		mVPContent.setAdapter(mImageAdapter);
		mVPContent.setOnPageChangeListener(this);
		mVPContent.setCurrentItem(mCurrentPageIndex);
	}

	private void updateTitle() {
		// Evaluated left to right: index 0 of 3 first adds to 1, then concatenates to "1/3".
		setTitle(mCurrentPageIndex + 1 + "/" + mImageAdapter.getCount());
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Sizes the array to the adapter count, so toArray fills it instead of allocating a new
		// one.
		intent.putExtra("g8", (String[]) mImageAdapter.a().toArray(new String[mImageAdapter.getCount()]));
		// setResult must run before super.onBackPressed finishes the activity, or the caller would
		// not receive the list.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		getCYSupportActionBar().showBackBtn(true);
		getCYSupportActionBar().setNaviImgBtn(R.drawable.photo_pager_delete_icon, new ci(this));
		// Sets up the adapter before updateTitle because the title reads its count.
		setupViewPager();
		updateTitle();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPageIndex = position;
		updateTitle();
	}
}
