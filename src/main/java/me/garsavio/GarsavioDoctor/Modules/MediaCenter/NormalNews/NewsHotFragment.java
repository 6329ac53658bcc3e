/*
 * Folds top news into a banner. When more than one item reports isTop(), those items are removed
 * from the list and set as mHots of a new d placed at index 0. With one or no top items the list
 * is unchanged.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews;

import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class NewsHotFragment extends NewsNormalFragment {

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new b_2(this);
	}

	@Override
	protected void preProcessData(List<?> data) {
		super.preProcessData(data);

		List<d> list = (List<d>) data;
		ArrayList<d> hots = new ArrayList<d>();
		for (d news : (ArrayList<d>) list) {
			if (news.isTop()) {
				hots.add(news);
			}
		}
		if (hots.size() > 1) {
			d bannerNews = new d();
			for (d news : hots) {
				list.remove(news);
			}
			bannerNews.mHots = hots;
			list.add(0, bannerNews);
		}
	}
}
