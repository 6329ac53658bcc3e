/*
 * Pager adapter for a looping banner of hot news. getCount reports Integer.MAX_VALUE and each
 * position is folded onto the list with modulo, so the pages repeat without end. Each page is
 * inflated and filled with a title and an image. It is also tagged with its NewsItem and given a
 * click listener. setHotNews must supply a non-empty list before any page is built, or the modulo
 * divides by zero.
 */
package me.garsavio.mediacenter.news.normal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.image.WebImageView;
import me.garsavio.mediacenter.IdRes;
import me.garsavio.mediacenter.LayoutRes;

public class HotNewsAdapter extends PagerAdapter {
    public ArrayList<NewsItem> mHotNews;
    Context mContext;

    public HotNewsAdapter(Context context) {
        mContext = context;
    }

    private View.OnClickListener getClickListener() {
        return new HotNewsClickListener(this);
    }

    private int getRealPosition(int position) {
        // With 3 items, position 7 maps to item 1.
        return position % mHotNews.size();
    }

    private void setViews(View holder, NewsItem item) {
        TextView title_view = (TextView)holder.findViewById(IdRes.cell_newslist_textview_title);
        title_view.setText(item.getTitle());
        // Titles longer than 17 characters get at least two lines.
        if (item.getTitle().length() > 17) {
            title_view.setMinLines(2);
        } else {
            title_view.setMinLines(0);
        }
        WebImageView image_view = (WebImageView)holder.findViewById(IdRes.cell_newslist_webimageview_image);
        // A negative topic id makes the news type string the image URL instead of the image URL
        // field.
        image_view.setImageURL(item.getNewsTopicId() < 0 ? item.getNewsType() : item.getImageUrl(), mContext);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then added to the container by hand below.
        View view = LayoutInflater.from(mContext).inflate(LayoutRes.cell_newslist_banner, null);
        setViews(view, mHotNews.get(getRealPosition(position)));
        view.setTag(mHotNews.get(getRealPosition(position)));
        view.setOnClickListener(getClickListener());
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, as returned from instantiateItem.
        return view == object;
    }

    public void setHotNews(ArrayList<NewsItem> news) {
        mHotNews = news;
    }
}
