/*
 * Lists news search results for mSearchKey, using MoreNewsListModel as data and NewsHolder rows
 * for SearchResultNewsSubItem entries. initView wires the adapter, click listener and status
 * listener before starting the load. mSearchKey must therefore already be parsed from the
 * arguments, because the model receives it at construction. A tap on a "video_segment" item opens
 * the live screen. Any other item opens the news detail action and, when mFrom is non-empty, sends
 * a NewsListClick event.
 */
package me.garsavio.knowledge.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.live.LiveNavigation;
import me.garsavio.model.BaseModel;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.search.model.MoreNewsListModel;
import me.garsavio.search.model.data.SearchResultNewsSubItem;

public class MoreNewsListFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener, BaseModel.ModelStatusListener {

    @IntentArgs(key = "z7")
    protected String mSearchKey;

    @IntentArgs(key = "k1")
    protected String mFrom = "大搜更多";

    @Override
    protected void initView(View view) {
        super.initView(view);
        MoreNewsListModel model = new MoreNewsListModel(getActivity(), mSearchKey);
        setModel(model);
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(SearchResultNewsSubItem.class, NewsHolder.class);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
        // The status listener is registered before loadData, so status changes caused by this load
        // reach the fragment.
        model.setOnModelStatusChangedListener(this);
        model.loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchResultNewsSubItem news = (SearchResultNewsSubItem)parent.getItemAtPosition(position);

        // Video segments leave here, so infoId is not parsed as an integer and no event is tracked
        // for them.
        if (TextUtils.equals(news.type, "video_segment")) {
            LiveNavigation.gotoLiveActivity(getContext(),
                    news.liveType, news.roomId, news.lectureId, news.infoId);
            return;
        }
        // infoId must be a decimal integer string: "1024" gives 1024, while a non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        int newsID = Integer.valueOf(news.infoId);
        NV.o(getActivity(), "me.garsavio.action.NewsDetail", "z0", Integer.valueOf(newsID));

        // With the default mFrom, tapping item "1024" sends news_id "1024" and that default as
        // tab_name.
        if (!TextUtils.isEmpty(mFrom)) {
            EventTracker.createBuilder().event("NewsListClick")
                    .append("news_id", "" + newsID).append("tab_name", mFrom).build(getContext());
        }
    }
}
