/*
 * Shows the images whose addresses arrive in the intent as a swipeable full-screen pager with a
 * current/total counter, and shows a toast and finishes when there are none. Each page is a
 * WebImageView created when the pager asks for it and removed when destroyed, and tapping any
 * image closes the screen.
 */
package me.garsavio.family.offlineclinic;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.FullScreen;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_preview_layout")
@FullScreen
public class ImagePreviewActivity extends CYDoctorActivity40 {

    @IntentArgs(key = "z13")
    protected String[] mImages;

    @ViewBinding(idStr = "preview_viewpager")
    protected ViewPager mViewPager;
    @ViewBinding(idStr = "preview_index")
    protected TextView mIndex;

    /**
     * Image count captured once in onContinueCreate and used as the counter's denominator.
     */
    int len = 0;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        if (mImages == null || mImages.length == 0) {
            showToast("no pictures");
            finish();
            return;
        }

        len = mImages.length;
        // The counter starts at 1 because the pager opens on the first page; with 5 images it
        // reads 1/5.
        mIndex.setText("1/" + len);

        mViewPager.setPageMargin((int) getResources().getDimension(me.garsavio.family.AppResources.DimenRes.margin2));
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return mImages == null ? 0 : mImages.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object handed back here is the page view from instantiateItem, so it can be
                // removed directly.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Built on the application context and added to the container; the view itself is
                // returned as the page key, which isViewFromObject checks by identity.
                WebImageView wiv = new WebImageView(getApplicationContext());
                wiv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                wiv.setImageURL(mImages[position],getApplicationContext());
                wiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(wiv);
                return wiv;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so position 2 of 5 images shows 3/5.
                mIndex.setText((position + 1) + "/" + len);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
