/*
 * Pager adapter for a looping banner of top news. getCount reports Integer.MAX_VALUE and
 * getRealPosition wraps each page index into mHotNews with modulo, so with 3 items page 7 shows
 * item 1. Each page is inflated from cell_newslist_banner, filled by setViews, tagged with its d
 * item and given an a_2 click listener. setHotNews must supply a non-empty list before any page is
 * created.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;

public class HotNewsAdapter extends PagerAdapter {
	Context mContext;
	public ArrayList<d> mHotNews;

	public HotNewsAdapter(Context c) {
		this.mContext = c;
	}

	private View.OnClickListener getClickListener() {
		return new a_2(this);
	}

	private int getRealPosition(int position) {
		return position % mHotNews.size();
	}

	private void setViews(View view, d news) {
		TextView tvTitle = (TextView) view
				.findViewById(R.id.cell_newslist_textview_title);
		tvTitle.setText(news.getTitle());
		// Titles longer than 17 characters reserve two lines; shorter ones get no minimum.
		if (news.getTitle().length() > 17) {
			tvTitle.setMinLines(2);
		} else {
			tvTitle.setMinLines(0);
		}

		WebImageView view2 = (WebImageView) view
				.findViewById(R.id.cell_newslist_webimageview_image);
		view2.setImageURL(
				(news.getNewsTopicId() < 0) ? news.getNewsType() : news
						.getImageUrl(), mContext);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View root = LayoutInflater.from(this.mContext).inflate(
				R.layout.cell_newslist_banner, null);
		setViews(root,
				(d) this.mHotNews.get(getRealPosition(position)));
		root.setTag(this.mHotNews.get(getRealPosition(position)));
		root.setOnClickListener(this.getClickListener());
		container.addView(root);
		return root;
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public void setHotNews(ArrayList<d> list) {
		this.mHotNews = list;
	}
}
