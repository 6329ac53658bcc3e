/*
 * Hot news list that folds top items into one banner entry. When more than one item is marked top,
 * they are removed and a new wrapper NewsItem holding them in mHots is put at index 0; with one or
 * none the list is unchanged.
 */
package me.garsavio.mediacenter.news.normal;

import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class NewsHotFragment extends NewsNormalFragment {

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new NewsHotItemClickListener(this);
    }

    @Override
    protected void preProcessData(List<?> value) {
        super.preProcessData(value);

        // Assumes the base delivers an ArrayList; the list is changed in place.
        ArrayList<NewsItem> normalData = (ArrayList<NewsItem>) value;
        ArrayList<NewsItem> hotData = new ArrayList<NewsItem>();

        for (NewsItem item : normalData) {
            if (item.isTop()) {
                hotData.add(item);
            }
        }

        // A single top item stays in place as an ordinary entry.
        if (hotData.size() > 1) {
            NewsItem wrapper = new NewsItem();
            for (NewsItem item : hotData) {
                normalData.remove(item);
            }

            wrapper.mHots = hotData;
            normalData.add(0, wrapper);
        }

    }
}
