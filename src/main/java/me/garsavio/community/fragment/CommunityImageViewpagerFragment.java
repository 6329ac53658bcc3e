/*
 * Shows a list of image uris as swipeable full-size pages and keeps track of the uri on screen.
 * Callers reach a shared instance through getInstance and can set the uris, current uri and an
 * outside page listener before the view exists. initView then falls back to the first uri,
 * attaches the inner adapter and picks a decode size from the screen width. onStart and
 * removeCurrentItem both rebuild the pages and jump to the page of mCurrentUri, while
 * onPageSelected keeps mCurrentUri in step with swipes. Removing the last uri returns the empty
 * list to the hosting activity and finishes it.
 */
package me.garsavio.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.upload.CommunityImageLoader;

@ContentView(idStr = "fragment_community_image_viewpager")
public class CommunityImageViewpagerFragment extends CYDoctorNetworkFragment implements OnPageChangeListener {

    @ViewBinding(idStr = "community_image_viewpager")
    private ViewPager mViewPager;

    /**
     * Pages are built straight from this list. setUris replaces the reference, so the caller and
     * this fragment hold one list, and removals made here show in the caller's list.
     */
    ArrayList<Uri> mUris;
    private Uri mCurrentUri;
    private OnPageChangeListener mOnPageChangeListener;

    /**
     * Shared instance handed out by getInstance; onDestroy clears it only while it still points at
     * the object being destroyed.
     */
    private static CommunityImageViewpagerFragment sCommunityImageViewpagerFragment;

    Bitmap mDefaultBitmap;

    /**
     * Target decode size for each page, set in initView and passed to the image loader in
     * instantiateItem.
     */
    public int mPicWidth;
    public int mPicHeight;

    private ImageAdapter mImageAdapter;
    /**
     * Created lazily on first call. Every later caller gets the same object, along with its uris,
     * current uri and listener, until that object is destroyed.
     */
    public static CommunityImageViewpagerFragment getInstance() {
        if (null == sCommunityImageViewpagerFragment) {
            sCommunityImageViewpagerFragment = new CommunityImageViewpagerFragment();
        }
        return sCommunityImageViewpagerFragment;
    }

    public CommunityImageViewpagerFragment() {
        mUris = new ArrayList<Uri>();
    }

    public Uri getCurrentUri() {
        return mCurrentUri;
    }

    /**
     * Linear search using equals. With uris [a, b, c], uri c gives 2; an absent or null uri gives
     * 0, the same as a match on the first page.
     */
    public int getIndexByUri(Uri uri) {
        int result = 0;
        for (int index = 0; index < mUris.size(); index++) {
            if (mUris.get(index).equals(uri)) {
                result = index;
                break;
            }
        }
        return result;
    }

    public int getPageNum() {
        if(null != mUris) {
            return mUris.size();
        } else {
            return 0;
        }
    }

    public ArrayList<Uri> getUris() {
        return mUris;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                CommunityDrawableRes.community_default_image);

        // Only fills a default, so a uri given through setCurrentUri before display decides the
        // opening page.
        if (null == mCurrentUri && null != mUris && mUris.size() > 0) {
            mCurrentUri = mUris.get(0);
        }
        mImageAdapter = new ImageAdapter();
        mViewPager.setAdapter(mImageAdapter);
        // Registers itself so swipes reach onPageSelected and update mCurrentUri.
        mViewPager.setOnPageChangeListener(this);

        /**
         * 当屏幕宽度小于等于480时，图片取540x720像素，反之取1080x1440像素
         */
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        if (screenWidth <= 480) {
            mPicHeight = 720;
            mPicWidth = 540;
        } else {
            mPicHeight = 1440;
            mPicWidth = 1080;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position must be a valid index into mUris. mCurrentUri is updated before forwarding, so
        // the outside listener already sees the new value through getCurrentUri.
        mCurrentUri = mUris.get(position);
        if (null != mOnPageChangeListener) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        /*
         * 重置Adapter，重新创建所有页面
         */
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(mImageAdapter);

        // Returns to the remembered image; a uri no longer in the list lands on page 0.
        int index = getIndexByUri(mCurrentUri);
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sCommunityImageViewpagerFragment == this) {
            sCommunityImageViewpagerFragment = null;
        }
    }

    public void removeCurrentItem() {
        // Removes the first equal entry; a null or absent current uri removes nothing, but the
        // pager is still reset below.
        mUris.remove(mCurrentUri);
        if(mUris.size() == 0) {
            // The empty list goes back under "pic_uri_list", so the caller learns that every
            // picture was removed.
            Intent data = new Intent().putExtra("pic_uri_list", mUris);
            getActivity().setResult(Activity.RESULT_OK,data);
            getActivity().finish();
        } else {
            int index = mViewPager.getCurrentItem();
            // Clamps to the new last index. With 3 uris and page 2 shown, removal leaves 2 uris
            // and index 1; from page 0 the index stays 0, which now shows the former second image.
            if(index >= mUris.size() -1) {
                index = mUris.size() -1;
            }
            mCurrentUri = mUris.get(index);
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(mImageAdapter);
            mViewPager.setCurrentItem(index);
        }

    }

    public void setCurrentUri(Uri uri) {
        mCurrentUri = uri;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setUris(ArrayList<Uri> uris) {
        mUris = uris;
    }

    /**
     * Builds one page view per uri on demand, reading mUris at each call so the page count follows
     * the current list.
     */
    public class ImageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            ImageView imageView = (ImageView) view
                    .findViewById(CommunityIdRes.community_viewpager_imageview);
            // Dropping the bitmap frees the page's image once the page leaves the pager.
            imageView.setImageBitmap(null);
        }

        @Override
        public int getCount() {
            return (null != mUris ? mUris.size() : 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    CommunityLayoutRes.cell_community_viewpager, container, false);
            ImageView imageView = (ImageView) view
                    .findViewById(CommunityIdRes.community_viewpager_imageview);
            Uri uri = mUris.get(position);
            // The default bitmap is handed to the loader together with the target size chosen in
            // initView.
            CommunityImageLoader.getInstance().loadBitmap(uri, imageView, mPicWidth,
                    mPicHeight, getActivity(), mDefaultBitmap, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // check is enough.
            return view == object;
        }
    }
}
