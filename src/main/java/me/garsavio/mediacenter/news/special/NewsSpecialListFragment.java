/*
 * Shows the news items of one topic under a banner header, with a custom action bar laid over the
 * list. onCreateView inflates that bar and caches its sizes, and preProcessData fills it from
 * mItem. interpolate blends the bar icon between two placements by a fraction, and getScrollY
 * estimates how far the list has scrolled. mItem must be set before the view and adapter are
 * built, because the header, bar and request path all read it. Loaded items are marked read or
 * unread, and today's and yesterday's dates are relabeled.
 */
package me.garsavio.mediacenter.news.special;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.mediacenter.DimenRes;
import me.garsavio.mediacenter.IdRes;
import me.garsavio.mediacenter.LayoutRes;
import me.garsavio.mediacenter.news.NewsReadRecorder;
import me.garsavio.mediacenter.news.normal.NewsItem;
import me.garsavio.model.network.weboperations.ListWebOperation;
import me.garsavio.model.network.NetworkOperation;

public class NewsSpecialListFragment extends RemoteDataList2Fragment {
    protected RelativeLayout mActionbar;
    protected TextView mActionbarTitle;
    protected ImageView mActionbarBack;
    protected ImageView mActionbarIcon;
    protected LinearLayout mLayoutActionBar;
    protected WebImageView mActionbarBackground;
    protected WebImageView mActionbarImage;
    /**
     * Layout for the bar background: full width and as tall as the magic bar.
     */
    RelativeLayout.LayoutParams mParamsBackground;

    public NewsSpecialInfo mItem;
    /**
     * Pixel sizes read from dimension resources in bindAndInitActionbar; they stay zero until it
     * runs.
     */
    int mActionbarContentHeight;
    int mActionbarMagicHeight;
    int mActionbarScrollHeight;
    /**
     * Side length of the square bar icon in its large, centred placement.
     */
    private int mActionbarImageHeight;
    private RelativeLayout.LayoutParams mParamsImage;
    private int mDisplayWidth;
    private int mMargin5;
    private int mMargin40;

    /**
     * Must run after mActionbar is inflated, because it looks up children inside it. It caches the
     * sizes that interpolate later uses and adds the background and icon image views.
     */
    private void bindAndInitActionbar() {
        mActionbarContentHeight = this.getResources().getDimensionPixelSize(DimenRes.actionbar_height);
        mActionbarMagicHeight = this.getResources().getDimensionPixelSize(DimenRes.magic_actionbar_height);
        mActionbarScrollHeight = this.getResources().getDimensionPixelSize(DimenRes.magic_actionbar_scroll);
        mActionbarImageHeight = this.getResources().getDimensionPixelSize(DimenRes.grouped_list_cell_height);
        WindowManager wm = this.getActivity().getWindowManager();
        mDisplayWidth = wm.getDefaultDisplay().getWidth();
        mMargin5 = this.getResources().getDimensionPixelSize(DimenRes.margin5);
        mMargin40 = this.getResources().getDimensionPixelSize(DimenRes.margin40);

        mLayoutActionBar = (LinearLayout) mActionbar.findViewById(IdRes.magic_actionbar);
        mActionbarBack = (ImageView)mActionbar.findViewById(IdRes.magic_actionbar_back);
        mActionbarIcon = (ImageView)mActionbar.findViewById(IdRes.magic_actionbar_icon);
        mActionbarTitle = (TextView)mActionbar.findViewById(IdRes.magic_actionbar_title);
        mActionbarBackground = new WebImageView(this.getActivity());
        mActionbarBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mParamsBackground = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActionbarMagicHeight);
        mActionbarBackground.setLayoutParams(mParamsBackground);
        // Index 0 puts the background behind the bar's existing children, so the back button, icon
        // and title draw on top of it.
        mActionbar.addView(mActionbarBackground, 0);
        mActionbarImage = new WebImageView(this.getActivity());
        mActionbarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mParamsImage = new RelativeLayout.LayoutParams(mActionbarImageHeight, mActionbarImageHeight);
        // Centres the icon horizontally. With a 1080 px display and a 200 px icon the left margin
        // is 440, and the top margin equals the icon size.
        mParamsImage.setMargins((mDisplayWidth - mActionbarImageHeight) / 2, mActionbarImageHeight, 0, 0);
        mActionbarImage.setLayoutParams(mParamsImage);
        mActionbar.addView(mActionbarImage);
    }

    public static String getCalendarStrYMD(Calendar calendar) {
        // Calendar.MONTH counts from zero, so one is added. Zero padding gives the year-month-day
        // form that postProcessData compares with item dates, e.g. month 0 and day 5 become 01 and
        // 05.
        String strCalendar = String.format(Locale.getDefault(), "%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return strCalendar;
    }

    private View getHeader() {
        RelativeLayout layout = (RelativeLayout)getActivity().getLayoutInflater().inflate(LayoutRes.cell_magic_banner, null);
        // The header is as tall as the magic bar, the same height getScrollY adds once the header
        // has scrolled past.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(DimenRes.magic_actionbar_height));
        layout.setLayoutParams(params);
        WebImageView backgroundWebImageView = (WebImageView)layout.findViewById(IdRes.magic_banner_background);
        backgroundWebImageView.setImageURL(mItem.imageLarge, this.getActivity());
        WebImageView iconWebImageView = (WebImageView)layout.findViewById(IdRes.magic_banner_icon);
        iconWebImageView.setImageURL(mItem.image, this.getActivity());
        TextView title = (TextView)layout.findViewById(IdRes.magic_banner_mtitle);
        title.setText(mItem.title);
        TextView intro = (TextView)layout.findViewById(IdRes.magic_banner_mintro);
        intro.setText(mItem.intro);
        return layout;
    }

    private View getMagicActionbar(LayoutInflater inflater) {
        // Inflated without a parent; onCreateView adds it to the list's layout.
        mActionbar = (RelativeLayout)inflater.inflate(LayoutRes.view_magic_actionbar, null);
        this.bindAndInitActionbar();
        return mActionbar;
    }

    private String getUrl(int startIndex, int pageSize) {
        return String.format("/api/news/news_topic/%s/list/?count=%d&start_num=%d&sort=%d", mItem.id, pageSize, startIndex, NewsItem.SORT_BY_TIME);
    }

    /**
     * Blends two icon placements linearly. At percent 0 the icon takes target's height, with left
     * margin mMargin40 and top margin mMargin5. At 1 it returns to the size and centred margins
     * set in bindAndInitActionbar. For example, with a 100 px target, a 200 px icon and percent
     * 0.5, imageRatio is 1.5 and the icon becomes 150 px square.
     */
    final void interpolate(View source, View target, float percent) {
        float imageRatio = 1.0f + percent * ((float)mActionbarImageHeight / (float)target.getHeight() - 1.0f);
        // The centred margin is halved in integer arithmetic before the float cast, so an odd
        // difference rounds down.
        float marginImageRatio = 1.0f + percent * ((float)((mDisplayWidth - mActionbarImageHeight) / 2) / (float)mMargin40 - 1.0f);
        float topMarginImageRatio = 1.0f + percent * ((float)mActionbarImageHeight / (float)mMargin5 - 1.0f);
        int iWidth = (int)(imageRatio *  target.getHeight());
        mParamsImage.height = iWidth;
        mParamsImage.width = iWidth;
        mParamsImage.setMargins((int)(marginImageRatio * mMargin40), (int)(topMarginImageRatio * mMargin5), 0, 0);
        // mParamsImage is the same object held by mActionbarImage, and setting it again on source
        // applies the new size and margins.
        source.setLayoutParams(mParamsImage);
    }

    @Override
    protected AbsListView.OnScrollListener getDefaultScrollListener() {
        AbsListView.OnScrollListener defaultScrollListener = super.getDefaultScrollListener();
        return new ScrollListener(this, defaultScrollListener);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(NewsItem.class, NewsItemHolder.class);
        adapter.addHeader(this.getHeader());
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        return new ListWebOperation(this.getUrl(start, count), NewsItem.class, getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new NewsSpecialListItemClickListener(this);
    }

    /**
     * Estimates scroll distance from the first visible child; pos skips the header row. Past the
     * header, the header height is added, plus pos rows of the child's height. For example,
     * firstVisibleItem 3, child top -10, child height 100 and header 300 give 300 + 10 + 200 =
     * 510. Returns 0 when the list has no children.
     */
    public int getScrollY(int firstVisibleItem) {
        int scrollY = 0;
        int pos = firstVisibleItem - 1;
        View firstVisibleView = this.getListView().getChildAt(0);
        if (firstVisibleView != null) {
            int top = firstVisibleView.getTop();
            if (pos > 0) {
                scrollY = this.getResources().getDimensionPixelSize(DimenRes.magic_actionbar_height);
            }
            scrollY = scrollY + (-top) + (pos * firstVisibleView.getHeight());
        }
        return scrollY;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getListView().setDividerHeight(0);
        // A transparent selector hides the pressed highlight on rows.
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base fragment's view must contain this RelativeLayout for the bar to be added over
        // the list.
        RelativeLayout layout = (RelativeLayout)view.findViewById(IdRes.refreshable_listview_relativelayout_main);
        View magicActionbar = this.getMagicActionbar(inflater);
        layout.addView(magicActionbar);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mActionbarBack already exists here, because onCreateView builds the bar before onResume
        // runs.
        this.mActionbarBack.setOnClickListener(new ActionbarBackClickListener(this));
    }

    @Override
    protected void postProcessData(List<?> data) {
        super.postProcessData(data);
        Calendar today = Calendar.getInstance();
        String todayStr = getCalendarStrYMD(today);
        // yesterday is the same Calendar object as today, so todayStr must be built before the
        // time is moved back one day.
        Calendar yesterday = today;
        long time = yesterday.getTimeInMillis();
        // One day is 86,400,000 ms.
        long dayMillis = 24 * 60 * 60 * 1000;
        yesterday.setTimeInMillis(time - dayMillis);
        String yesterdayStr = getCalendarStrYMD(yesterday);

        for(int i = 0; i < data.size(); ++i) {
            NewsItem item = (NewsItem)data.get(i);
            // mPosition is the item's index within this data list.
            item.mPosition = i;
            // Read state is looked up with the item's original date string, before any relabeling
            // below changes it.
            if(NewsReadRecorder.getInstance(getAppContext()).hasRead(item.getNewsId(), item.getDate()))
                item.setHasRead(true);
            else
                item.setHasRead(false);
            // Dates equal to today's or yesterday's year-month-day string are replaced by fixed
            // label strings. Other dates stay as they are.
            if(todayStr.equals(item.getDate())) {
                item.setDate("\u4eca\u5929");
            } else if(yesterdayStr.equals(item.getDate())) {
                item.setDate("\u6628\u5929");
            }

        }

    }

    @Override
    protected void preProcessData(List<?> data) {
        super.preProcessData(data);
        // The bar title and images are filled from mItem before each load's data is handled.
        mActionbarTitle.setText(mItem.title);
        mActionbarBackground.setImageURL(mItem.imageLarge, this.getActivity());
        mActionbarImage.setImageURL(mItem.image, this.getActivity());
    }

}
