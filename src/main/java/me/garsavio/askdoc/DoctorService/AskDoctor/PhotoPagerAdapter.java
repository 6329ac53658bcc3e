/*
 * Keeps the photo pager's image strings in mImageUrls. setImageUrls replaces the list and remove
 * drops one entry. getImageUrls returns the live list itself, so the caller sees later removals.
 * Each change calls notifyDataSetChanged.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.cyutil.image.ImageUtils;

/**
 * The pages of the photo pager: one picture a page, from the web (http urls) or from a local
 * path. Pictures can be removed, and the list that is left goes back to the caller.
 */
class PhotoPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mImageUrls = new ArrayList<String>();

    PhotoPagerAdapter(Context context) {
        mContext = context;
    }

    void setImageUrls(String[] urls) {
        mImageUrls.clear();
        // A null array leaves the list empty, giving a pager with no pages.
        if (urls != null) {
            mImageUrls.addAll(Arrays.asList(urls));
        }
        notifyDataSetChanged();
    }

    List<String> getImageUrls() {
        return mImageUrls;
    }

    void remove(int position) {
        // Out-of-range positions, such as -1 or the list size, are ignored instead of throwing.
        if (position >= 0 && position < mImageUrls.size()) {
            mImageUrls.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = mImageUrls.get(position);
        // Any string starting with "http", https included, loads through Glide; anything else is
        // parsed as a Uri and read through ImageUtils.getThumb with 800 and 1280 as its size
        // arguments.
        if (url.startsWith("http")) {
            GlideApp.with(mContext).load(url).into(view);
        } else {
            view.setImageBitmap(ImageUtils.getThumb(mContext, Uri.parse(url), 800, 1280));
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a removal.
        return POSITION_NONE;
    }
}
