/*
 * Pages through image URLs passed under "g8", starting at the zero-based index "f0". The title
 * shows position over total, and an action-bar icon deletes photos through PhotoDeleteListener. On
 * back, the adapter's remaining URLs are returned under the same "g8" key with RESULT_OK, so the
 * caller sees any deletions. The activity is its own page-change listener and keeps the index and
 * title in step.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.base.activity.CYSupportActivity;

@ContentView(idStr = "activity_view_photo_pager")
public class ViewPhotoPagerActivity extends CYSupportActivity implements OnPageChangeListener {
    @IntentArgs(key = "f0")
    private int mCurrentPageIndex;

    @IntentArgs(key = "g8")
    private String[] mImageUrls;

    @ViewBinding(idStr = "view_photo_vp_content")
    ViewPager mVPContent;

    PhotoPagerAdapter mImageAdapter;

    private void setupViewPager() {
        mImageAdapter = new PhotoPagerAdapter(this);
        mImageAdapter.setImageUrls(mImageUrls);
        mVPContent.setAdapter(mImageAdapter);
        mVPContent.setOnPageChangeListener(this);
        // Jumps to the requested start page after the adapter is attached.
        mVPContent.setCurrentItem(mCurrentPageIndex);
    }

    private void updateTitle() {
        // The integer addition runs before string concatenation: index 2 with 5 images gives 2 + 1
        // = 3, so the title reads "3/5".
        setTitle(mCurrentPageIndex + 1 + "/" + mImageAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The array is sized from getCount, so it holds the URLs still in the adapter.
        intent.putExtra("g8", (String[])mImageAdapter.getImageUrls().toArray(new String[mImageAdapter.getCount()]));
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        getCYSupportActionBar().showBackBtn(true);
        getCYSupportActionBar().setNaviImgBtn(DrawableRes.photo_pager_delete_icon,
                new PhotoDeleteListener(this));

        setupViewPager();
        // Runs after setupViewPager, because the title reads the adapter's count.
        updateTitle();
    }

    /**
     * Scroll progress is not used; only page selection updates the title.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Storing the index first lets updateTitle show the new position.
        mCurrentPageIndex = position;
        updateTitle();
    }
}
