/*
 * Lists news topics as b_2 items, fetched page by page from the topic list endpoint sorted by
 * SORT_BY_TIME, with c_2 registered as their holder and a_2 given this fragment as the click
 * listener.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.SpecialNews;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.c.f;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class NewsSpecialFragment extends RemoteDataList2Fragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
        getListView().setDividerHeight(0);
    }

    @Override
    protected void postProcessData(List<?> dataList) {
        super.postProcessData(dataList);
        // Flags index 0 of each list passed here with isBanner; the guard skips empty lists, and
        // the cast needs that element to be a b_2.
        if (!dataList.isEmpty()) {
            ((b_2) dataList.get(0)).isBanner = true;
        }
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter =  new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(b_2.class, c_2.class);
        return adapter;
    }
    
    private String getUrl(int start, int count) {
    	// Here sort leads the query, e.g. start 0 and count 20 give
    	// sort=SORT_BY_TIME&count=20&start_num=0.
    	return String.format("/api/news/news_topic/list/?sort=%d&count=%d&start_num=%d", d.SORT_BY_TIME, count, start);
    }
    
    @Override
    protected ai getLoadDataWebOperation(int start, int count) {
    	return new f(getUrl(start, count), b_2.class, getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new a_2(this);
    }

}
