/*
 * Lists news topics page by page from the server, newest first, with each NewsSpecialInfo row
 * drawn by NewsTopicHolder and taps handled by NewsSpecialItemClickListener. The base fragment
 * asks for a load operation per page through getLoadDataWebOperation. After loading, the first
 * item of the list is flagged as the banner.
 */
package me.garsavio.mediacenter.news.special;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.mediacenter.news.normal.NewsItem;
import me.garsavio.model.network.weboperations.ListWebOperation;
import me.garsavio.model.network.NetworkOperation;

public class NewsSpecialFragment extends RemoteDataList2Fragment {
    /**
     * Builds the relative request path after the time-sort flag; for example start 20 and size 10
     * give count=10&start_num=20.
     */
    private String getUrl(int startIndex, int pageSize) {
        return String.format("/api/news/news_topic/list/?sort=%d&count=%d&start_num=%d", NewsItem.SORT_BY_TIME, pageSize, startIndex);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(NewsSpecialInfo.class, NewsTopicHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // The callback gets this page's start index, and NewsSpecialInfo is passed as the element
        // type of the returned list.
        return new ListWebOperation(getUrl(start, count), NewsSpecialInfo.class, getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new NewsSpecialItemClickListener(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getListView().setDividerHeight(0);
    }

    /**
     * Flags the first item of the loaded list as the banner. An empty list is left as it is.
     */
    @Override
    protected void postProcessData(List<?> data) {
        super.postProcessData(data);
        if (!data.isEmpty()) {
            NewsSpecialInfo i = (NewsSpecialInfo)data.get(0);
            i.isBanner = true;
        }
    }
}
