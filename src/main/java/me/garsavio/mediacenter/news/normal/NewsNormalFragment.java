/*
 * Paged remote list of news of one type. Each page is loaded from the API using start, count and
 * the encoded type, and shown with NewsItemHolder. getRealSize counts a hot wrapper as its
 * contained items. postProcessData marks the first entry as the banner and numbers the rest. It
 * also sets their read state from NewsReadRecorder and relabels today's and yesterday's dates.
 * onStop syncs the read records.
 */
package me.garsavio.mediacenter.news.normal;

import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.mediacenter.news.NewsReadRecorder;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ListWebOperation;

public class NewsNormalFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "d0")
    protected String mNewsType;

    /**
     * Start 20, count 10 and type "x" give "count=10&start_num=20&news_types=x"; the one-argument
     * encode uses the platform default charset.
     */
    private String getUrl(int startnum, final int pagecount) {
        String encodedtype = URLEncoder.encode(mNewsType);
        return String.format("/api/news/?sort=%d&count=%d&start_num=%d&news_types=%s&topic=1", NewsItem.SORT_BY_TIME, pagecount, startnum, encodedtype);
    }

    public static String getCalendarStrYMD(Calendar val) {
        // Calendar months start at 0, hence +1; month index 2 becomes "03", and day and month are
        // zero-padded to match dates such as "yyyy-MM-dd".
        String s = String.format(Locale.getDefault(), "%d-%02d-%02d", val.get(Calendar.YEAR), val.get(Calendar.MONTH) + 1, val.get(Calendar.DAY_OF_MONTH));
        return s;
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(NewsItem.class, NewsItemHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startnum, final int pagecount) {
        // The callback is given startnum so it knows which page the result belongs to.
        return new ListWebOperation(getUrl(startnum, pagecount), NewsItem.class, getWebOperationCallback(startnum));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new NewsItemClickListener(this);
    }

    @Override
    protected int getRealSize(List dataList) {
        int size = 0;

        // Needs a non-empty list. With a hot wrapper first, the size counts the list less the wrapper,
        // and each hot item, e.g. 10 entries and 3 hots give 12.
        NewsItem fi = (NewsItem)dataList.get(0);
        if (fi.mHots == null) {
            size = dataList.size();
        } else {
            size = dataList.size() - 1 + fi.mHots.size();
        }

        return size;
    }

    @Override
    protected void initView(View container) {
        super.initView(container);

        // Zero divider height removes the gaps between rows.
        getListView().setDividerHeight(0);
    }

    @Override
    public void onStop(){
        super.onStop();
        NewsReadRecorder.getInstance(getAppContext()).sync(getAppContext());
    }


    @Override
    protected void postProcessData(List<?> value) {
        super.postProcessData(value);

        //处理一下时间显示
        Calendar today = Calendar.getInstance();
        String stoday = getCalendarStrYMD(today);
        // Subtracts 86,400,000 ms, one day, to get yesterday's date string.
        today.setTimeInMillis(today.getTimeInMillis()-(long)1*(24*60*60*1000));
        String yesterday = getCalendarStrYMD(today);
        List<NewsItem> d = (List<NewsItem>)value;
        if(d.size() > 0){
            // The first entry is the banner, and the loop starts at 1, so its position, read state
            // and date are left as they are.
            d.get(0).setIsBanner(true);
        }
        for(int k = 1; k < d.size();k++){
            NewsItem item = d.get(k);
            item.mPosition = k;
            // The read check uses the item's raw date, so it must run before the date is replaced
            // with a label below.
            if(NewsReadRecorder.getInstance(getAppContext()).hasRead(item.getNewsId(),item.getDate())){
               item.setHasRead(true);
            }
            else{
                item.setHasRead(false);
            }
            // Only dates that exactly equal today's or yesterday's formatted string are relabeled;
            // others keep their value.
            if(stoday.equals(item.getDate())) {
                item.setDate("今天");
            }else if(yesterday.equals(item.getDate())){
                item.setDate("昨天");
            }

        }
    }
}
