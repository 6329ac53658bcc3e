/*
 * Shows the news list of the single topic held in mItem, fetched page by page from that topic's
 * list endpoint, under a banner header and a custom action bar laid over the list. onCreateView
 * adds the bar built by bindAndInitActionbar to the base layout, and getListAdapter adds the
 * banner from getHeader. preProcessData fills the bar from mItem, and postProcessData marks read
 * items and relabels recent dates. The scroll listener c_2 and the click listener b_2 are each
 * handed this fragment, and interpolate and getScrollY are its non-private means of moving the
 * bar's icon and estimating the list offset. mItem must be set before getHeader, getUrl or
 * preProcessData run, since each reads it without a null check.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.SpecialList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.c.f;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class NewsSpecialListFragment extends RemoteDataList2Fragment {

    protected LinearLayout mLayoutActionBar;
    protected RelativeLayout mActionbar;
    protected ImageView mActionbarBack;
    protected ImageView mActionbarIcon;
    protected TextView mActionbarTitle;
    protected WebImageView mActionbarBackground;
    protected WebImageView mActionbarImage;

    int mActionbarScrollHeight; // magic ActionBar的滚动距离
    int mActionbarContentHeight;// 原始ActionBar的高度
    int mActionbarMagicHeight;  // magic Actionbar的高度
    private int mMargin40;
    /**
     * Side length of the square icon image, and also its starting top margin (see
     * bindAndInitActionbar).
     */
    private int mActionbarImageHeight;
    private int mMargin5;
    private int mDisplayWidth;  // 屏幕宽度
    RelativeLayout.LayoutParams mParamsBackground;
    /**
     * Shared layout params of the icon image; interpolateH and interpolateMargin mutate this one
     * object and reapply it, so the size set by one survives the other and the reverse.
     */
    private RelativeLayout.LayoutParams mParamsImage;

    public me.garsavio.GarsavioDoctor.Modules.MediaCenter.SpecialNews.b_2 mItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base layout must contain this RelativeLayout; the bar is added as its last child so
        // it draws above the list.
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.refreshable_listview_relativelayout_main);
        layout.addView(getMagicActionbar(inflater));
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        getListView().setDividerHeight(0);
        getListView().setSelector(android.R.color.transparent);
    }

    /**
     * Takes the hidden part of child 0, adds the banner height when pos - 1 is above zero, then
     * adds pos - 1 times child 0's height, so every earlier row counts as child 0's height.
     * Example: pos 3, child top -20, child height 100 and banner 200 give 20 + 200 + 200 = 420.
     * Returns 0 while the list has no children.
     */
    public int getScrollY(int pos) {
        int scrollY = 0;
        int i = pos - 1;
        View c = getListView().getChildAt(0);
        if (c != null) {
            scrollY = -c.getTop();
            if (i > 0) {
                scrollY += getResources().getDimensionPixelSize(R.dimen.magic_actionbar_height);
            }
            scrollY += (i * c.getHeight());
        }
        return scrollY;
    }

    @Override
    public void onResume() {
        super.onResume();
        // set actionbar back
        mActionbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private View getMagicActionbar(LayoutInflater inflater) {
        mActionbar = (RelativeLayout) inflater.inflate(R.layout.view_magic_actionbar, null);
        bindAndInitActionbar();
        return mActionbar;
    }

    /**
     * Reads all dimensions first because the background and icon views created below are sized
     * from them; it uses getActivity, so the fragment must be attached.
     */
    private void bindAndInitActionbar() {
        // calculate metrics
        mActionbarContentHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        mActionbarMagicHeight = getResources().getDimensionPixelSize(R.dimen.magic_actionbar_height);
        mActionbarScrollHeight = getResources().getDimensionPixelSize(R.dimen.magic_actionbar_scroll);
        mActionbarImageHeight = getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height);
        mDisplayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mMargin5 = getResources().getDimensionPixelSize(R.dimen.margin5);
        mMargin40 = getResources().getDimensionPixelSize(R.dimen.margin40);

        // bind actionbar
        mLayoutActionBar = (LinearLayout) mActionbar.findViewById(R.id.magic_actionbar);
        mActionbarBack = (ImageView) mActionbar.findViewById(R.id.magic_actionbar_back);
        mActionbarIcon = (ImageView) mActionbar.findViewById(R.id.magic_actionbar_icon);
        mActionbarTitle = (TextView) mActionbar.findViewById(R.id.magic_actionbar_title);

        // add background imageview
        mActionbarBackground = new WebImageView(getActivity());
        mActionbarBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mParamsBackground = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mActionbarMagicHeight);
        mActionbarBackground.setLayoutParams(mParamsBackground);
        // Index 0 puts the background behind the inflated bar's own children, while the icon added
        // below goes on top.
        mActionbar.addView(mActionbarBackground, 0);

        // add icon image to special action bar
        mActionbarImage = new WebImageView(getActivity());
        mActionbarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mParamsImage = new RelativeLayout.LayoutParams(mActionbarImageHeight, mActionbarImageHeight);
        // Starts horizontally centered and one icon height down: with width 720 and icon 120 the
        // left margin is 300 and the top is 120. interpolate at t equal to 1 reproduces this
        // placement.
        mParamsImage.setMargins((mDisplayWidth - mActionbarImageHeight) / 2, mActionbarImageHeight, 0, 0);
        mActionbarImage.setLayoutParams(mParamsImage);
        mActionbar.addView(mActionbarImage);
    }

    private View getHeader() {
        RelativeLayout bannerView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_magic_banner, null);
        // The banner row is magic_actionbar_height tall, the same height that getScrollY adds for
        // the header.
        bannerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.magic_actionbar_height)));
        ((WebImageView) bannerView.findViewById(R.id.magic_banner_background)).setImageURL(mItem.imageLarge, getActivity());
        ((WebImageView) bannerView.findViewById(R.id.magic_banner_icon)).setImageURL(mItem.image, getActivity());
        ((TextView) bannerView.findViewById(R.id.magic_banner_mtitle)).setText(mItem.title);
        ((TextView) bannerView.findViewById(R.id.magic_banner_mintro)).setText(mItem.intro);
        return bannerView;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new b_2(this);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter =  new G7BaseAdapter(getActivity());
        // Rows holding NormalNews.d data are bound with d holders, and the banner goes in as a
        // list header.
        adapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d.class, d.class);
        adapter.addHeader(getHeader());
        return adapter;
    }

    private String getUrl(int start, int count) {
        // The format puts count before start_num, so the arguments are passed as count then start;
        // topic id 12, start 20 and count 10 give
        // /api/news/news_topic/12/list/?count=10&start_num=20&sort= followed by SORT_BY_TIME.
        return String.format("/api/news/news_topic/%s/list/?count=%d&start_num=%d&sort=%d", mItem.id, count, start,
                me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d.SORT_BY_TIME);
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int count) {
    	return new f(getUrl(start, count), me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d.class,
                getWebOperationCallback(start));
    }

    @Override
    protected AbsListView.OnScrollListener getDefaultScrollListener() {
        AbsListView.OnScrollListener scrollListener = super.getDefaultScrollListener();
        // The base listener is not replaced but passed to c_2 along with this fragment.
        return new c_2(this, scrollListener);
    }

    /**
     * Builds a zero-padded year-month-day string; Calendar months are zero-based, hence the + 1,
     * so month index 2 prints as 03. postProcessData compares item dates against this format.
     */
    public static String getCalendarStrYMD(Calendar calender) {
        return String.format(Locale.getDefault(), "%d-%02d-%02d", calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1,
                calender.get(Calendar.DATE));
    }

    @Override
    protected void postProcessData(List<?> dataList) {
        super.postProcessData(dataList);
        Calendar calendar = Calendar.getInstance();
        String today = getCalendarStrYMD(calendar);
        // Subtracts exactly 24 hours in milliseconds to get yesterday's date string.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - 1000 * 60 * 60 * 24);
        String yesterday = getCalendarStrYMD(calendar);
        for (int i = 0; i < dataList.size(); i++) {
            me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d item =
                    (me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d) dataList.get(i);
            // Positions are indexes within the list passed to this call.
            item.mPosition = i;
            // dispatch the red dot of new item
            Context context = getAppContext();
            me.garsavio.GarsavioDoctor.Modules.MediaCenter.c_2 mNewsReadHistory =
                    me.garsavio.GarsavioDoctor.Modules.MediaCenter.c_2.getInstance(context);
            // Read state is looked up with the raw date, before the label replacement below
            // changes it.
            if (mNewsReadHistory.hasRead(item.getNewsId(), item.getDate())) {
                item.setHasRead(true);
            } else {
                item.setHasRead(false);
            }
            // Only dates equal to today's or yesterday's string are relabeled; all other dates
            // keep their text.
            if (today.equals(item.getDate())) {
                item.setDate("今天");
            } else if (yesterday.equals(item.getDate())) {
                item.setDate("昨天");
            }
        }
    }

    @Override
    protected void preProcessData(List<?> dataList) {
        super.preProcessData(dataList);
        // Refreshes the bar's title and both images from mItem each time data arrives.
        mActionbarTitle.setText(mItem.title);
        mActionbarBackground.setImageURL(mItem.imageLarge, getActivity());
        mActionbarImage.setImageURL(mItem.image, getActivity());
    }

    /**
     * Moves the icon linearly between two placements. Each factor is 1 + t times (ratio - 1), so
     * the pixel value is the base at t 0 and the target at t 1. At t 0 the icon is c's height
     * square with margins mMargin40 and mMargin5; at t 1 it is mActionbarImageHeight square,
     * centered and one icon height down. Example: width 720, icon 120 and mMargin40 80 give a
     * ratio of 3.75, and t 0.5 gives a left margin of 80 × 2.375 = 190.
     */
    final void interpolate(View v, View c, float t) {
        float mInterpolatedValueForH = (float) mActionbarImageHeight / c.getHeight();
        // The centering margin is halved in integer arithmetic before the float division.
        float mInterpolatedValueForM = (float) ((mDisplayWidth - mActionbarImageHeight) / 2) / mMargin40;
        float mInterpolatedValueForT = (float) mActionbarImageHeight / mMargin5;
        interpolateH(v, c, t * (mInterpolatedValueForH - 1) + 1);
        interpolateMargin(v, c, t * (mInterpolatedValueForM - 1) + 1, t * (mInterpolatedValueForT - 1) + 1);
    }

    private void interpolateMargin(View v, View c, float left, float top) {
        RelativeLayout.LayoutParams params = mParamsImage;
        left = left * mMargin40;
        top = top * mMargin5;
        params.setMargins((int) left, (int) top, 0, 0);
        v.setLayoutParams(params);
    }

    private void interpolateH(View v, View c, float scale) {
        RelativeLayout.LayoutParams params = mParamsImage;
        // The size is scaled from c's height rather than the icon's current size, and width is set
        // equal to height to keep the icon square.
        int h = (int) (c.getHeight() * scale);
        params.height = h;
        params.width = h;
        v.setLayoutParams(params);
    }

}
