/*
 * Full-screen pager of photos loaded from a URL list, with a page counter and an optional caption
 * per photo. The action bar container and caption panel sit over the photos at 30% opacity.
 * Tapping a loaded photo slides both out of view or back in with 200 ms animations. showDesc
 * records which of these states is current and is applied again after each page change. mUrls must
 * be non-null, since the counter and the adapter both call size() on it.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_photo_viewer")
public class PhotoViewerActivity extends CYSupportActivity implements ViewPager.OnPageChangeListener {
    @ViewBinding(idStr = "doc_style_tv_ab_title")
    protected TextView mTitle;

    @ViewBinding(idStr = "doc_style_iv_ab_back")
    protected View mBackIcon;

    @ViewBinding(idStr = "view_action_bar_normal_container")
    View mActionBarContainer;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initActionBar();
        // 255 * 0.3 is 76.5, which the cast truncates to an alpha of 76.
        mDescContainer.getBackground().setAlpha((int) (255 * 0.3));
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.setOnPageChangeListener(this);
        // Passing false jumps straight to the starting page without scrolling; the counter and
        // caption are then set directly rather than through a page-change callback.
        mViewPager.setCurrentItem(mPosition, false);
        setTextContent(mPosition);
    }

    private void initActionBar() {
        // The built-in action bar is hidden when present, and the layout's own bar container
        // stands in for it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        mActionBarContainer.getBackground().setAlpha((int) (255 * 0.3));
        mTitle.setText(getString(AppResourceIds.StringRes2.clinic_home_honor));
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @IntentArgs(key = "ARG_IMAGE_POSITION")
    protected int mPosition;

    @ViewBinding(idStr = "view_picture_viewPager")
    protected ViewPager mViewPager;

    @ViewBinding(idStr = "photo_view_sv_desc_container")
    protected View mDescContainer;

    @ViewBinding(idStr = "photo_view_tv_num")
    protected TextView mPageNum;

    @ViewBinding(idStr = "photo_view_tv_desc")
    protected TextView mPhotoDesc;

    @IntentArgs(key = "Arg.ARG_IMAGE_URLS")
    protected ArrayList<String> mUrls;

    @IntentArgs(key = "Arg.ARG_IMAGE_DESC")
    protected ArrayList<String> mDescriptions;

    /**
     * Starts true because the bar and caption panel begin on screen; only onPhotoTap flips it.
     */
    protected boolean showDesc = true;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        setTextContent(position);
    }

    private void setTextContent(int position) {
        // For example, position 2 with five URLs gives "3/5".
        String textNum = (position + 1) + "/" + mUrls.size();
        SpannableString strBuilder = new SpannableString(textNum);
        // The span starts at the slash, so for "3/5" only "/5" is sized to 30 pixels, and the
        // current page number keeps the view's own size.
        strBuilder.setSpan(new AbsoluteSizeSpan(30), textNum.indexOf("/"), textNum.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mPageNum.setText(strBuilder);
        // When descriptions are given, the list needs an entry for every URL position, or get
        // throws; a null or empty entry clears the caption.
        if (mDescriptions != null && !TextUtils.isEmpty(mDescriptions.get(position))) {
            mPhotoDesc.setText(mDescriptions.get(position));
        } else {
            mPhotoDesc.setText("");
        }
        // 在布局执行完成后再隐藏
        mDescContainer.getViewTreeObserver().addOnGlobalLayoutListener(new
                ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so each page change
                        // re-hides the panel at most once.
                        mDescContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // While hidden, the panel is moved again without animation after layout,
                        // because new caption text can change the heights the offset is computed
                        // from.
                        if (!showDesc) {
                            hideDesc(false);
                        }
                    }
                });
    }

    public void onPhotoTap() {
        // Running animations are cancelled first, so a quick second tap starts from wherever the
        // views currently are.
        mDescContainer.animate().cancel();
        mActionBarContainer.animate().cancel();
        if (showDesc) {
            hideDesc(true);
            hideActionBar();
        } else {
            showDesc();
            showActionBar();
        }
        showDesc = !showDesc;
    }

    private void showActionBar() {
        mActionBarContainer.animate().translationY(0).setDuration(200).start();
    }

    private void hideActionBar() {
        // Moving up by the container's measured height places it just above its laid-out position.
        mActionBarContainer.animate().translationY(-mActionBarContainer.getMeasuredHeight()).setDuration(200).start();
    }

    public void showDesc() {
        mDescContainer.animate().translationY(0).setDuration(200).start();
    }

    public void hideDesc(boolean isAnim) {
        // For example, a measured height of 200, a caption Y of 60 and bottom padding of 10 give
        // an offset of 130, which leaves the top 70 pixels of the panel in place.
        int hideTranslationY = (int) (mDescContainer.getMeasuredHeight() -
                mPhotoDesc.getY() - mDescContainer.getPaddingBottom());
        if (isAnim) {
            mDescContainer.animate().translationY(hideTranslationY).setDuration(200).start();
        } else {
            // A duration of 0 applies the offset at once, which is used when re-hiding after a
            // page change.
            mDescContainer.animate().translationY(hideTranslationY).setDuration(0).start();
        }
    }

    /**
     * Each page is an inflated item view whose photo loads from the URL at that position; pages
     * are added to and removed from the pager container directly.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = View.inflate(getApplicationContext(),
                    AppResourceIds.LayoutRes2.item_photo_view, null);
            final WebImageView photoView = (WebImageView) v.findViewById(AppResourceIds.IdRes2.photo_view_iv_photo);
            // Zoom and tap handling are attached only after the image has loaded, so tapping a
            // page whose image failed or is still loading does not toggle the overlays.
            photoView.setImageURL(mUrls.get(position), getApplicationContext(), new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide's default behaviour.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // Attaches a PhotoViewAttacher to photoView, sets CENTER_INSIDE, and routes every view tap to
                    // onPhotoTap. Both overrides return false.
                    uk.co.senab.photoview.PhotoViewAttacher mAttacher = new uk.co.senab.photoview.PhotoViewAttacher(photoView);
                    mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mAttacher.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            onPhotoTap();
                        }
                    });
                    return false;
                }

            });
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // The inflated view itself is returned as the page key, so matching is by identity.
            return v == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
