/*
 * Pages through news of the type given under intent key d0 and renders each d with holder f. After
 * each load, postProcessData marks the first item as the banner. For the rest it records position
 * and read state from c_2 and relabels today's and yesterday's dates. getRealSize counts banner
 * members as separate entries, and onStop syncs read state.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews;

import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;

public class NewsNormalFragment extends RemoteDataList2Fragment {
	@IntentArgs(key = "d0")
	protected String mNewsType;

	private String getUrl(int startNum, int count) {
		// For offset 20, limit 10 and type x the query holds count=10, start_num=20 and
		// news_types=x, and the type is URL-encoded.
		return String.format(
				"/api/news/?sort=%d&count=%d&start_num=%d&news_types=%s&topic=1",
				d.SORT_BY_TIME,
				count, startNum, URLEncoder.encode(mNewsType));
	}

	public static String getCalendarStrYMD(Calendar calendar) {
		// This gives year-month-day with a two-digit month and day; Calendar months start at 0, so
		// March (2) prints as 03.
		return String.format(Locale.getDefault(), "%d-%02d-%02d",
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		adapter.setHolderForObject(d.class, f.class);
		return adapter;
	}

	@Override
	protected ai getLoadDataWebOperation(int offset,
			int limit) {
		String url = getUrl(offset, limit);
		ai op = new me.garsavio.GarsavioDoctor.m.c.f(url, d.class,
				getWebOperationCallback(offset));
		return op;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new c_2(this);
	}

	@Override
	protected int getRealSize(List data) {
		// A banner item holding 3 hot items stands for 3 entries, so a list of 10 counts as 12.
		if (((d) data.get(0)).mHots == null)
			return data.size();
		else
			return data.size() + ((d) data.get(0)).mHots.size() - 1;
	}

	@Override
	protected void initView(View root) {
		super.initView(root);

		getListView().setDividerHeight(0);
	}

	@Override
	public void onStop() {
		super.onStop();
		me.garsavio.GarsavioDoctor.Modules.MediaCenter.c_2.getInstance(getAppContext()).sync(
				getAppContext());
	}

	@Override
	protected void postProcessData(List<?> data) {
		super.postProcessData(data);

		Calendar calendar = Calendar.getInstance();
		String todayStr = getCalendarStrYMD(calendar);
		// Yesterday is found by taking exactly 24 hours off the current time.
		calendar.setTimeInMillis(calendar.getTimeInMillis() - 1000L * 3600L
				* 24L);
		String yesterdayStr = getCalendarStrYMD(calendar);

		if (data.size() > 0) {
			((d) data.get(0)).setIsBanner(true);
		}

		// The loop starts at 1 because index 0 is the banner, so mPosition equals the list index.
		for (int i = 1, size = data.size(); i < size; ++i) {
			d news = (d) data.get(i);
			news.mPosition = i;
			if (me.garsavio.GarsavioDoctor.Modules.MediaCenter.c_2.getInstance(this
					.getAppContext()).hasRead(news.getNewsId(),
							news.getDate())) {
				news.setHasRead(true);
			} else {
				news.setHasRead(false);
			}

			// Dates in the same year-month-day form that match today or yesterday become display
			// labels; other dates stay as they are.
			if (todayStr.equals(news.getDate())) {
				news.setDate("今天");
			} else if (yesterdayStr.equals(news.getDate())) {
				news.setDate("昨天");
			}
		}
	}

}
