/*
 * Gives a ViewPager its pages from a fixed list of views, and each view also serves as the key
 * object of its page. A page's view is added to the container when the page is created and removed
 * when the page is destroyed.
 */
package me.garsavio.base.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The emoji picker's pages: one prepared grid view per page.
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private List<View> mPageViews;

    public EmojiPagerAdapter(List<View> pageViews) {
        mPageViews = pageViews;
    }

    @Override
    public int getCount() {
        return mPageViews == null ? 0 : mPageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view here lets instantiateItem add the same view again when its page
        // returns.
        container.removeView((View) object);
    }
}
