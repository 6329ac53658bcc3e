/*
 * Shows a horizontal strip of channel tabs above a ViewPager, with one page per selected channel.
 * ChannelTabModel loads the channels asynchronously; when loading finishes, onModelStatusChanged
 * swaps in its lists, rebuilds the tab strip and refreshes the adapter. Tab clicks, panel clicks
 * and swipes all meet in onPageSelected, which restyles the tabs and scrolls the strip so the
 * selected tab is visible. A drop-down panel lists the same channels in rows of four and closes
 * once one is chosen.
 */
package me.garsavio.media.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.R;
import me.garsavio.media.model.ChannelTabModel;
import me.garsavio.media.model.ChannelTabSaveModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.dailyreq.ChannelInfo;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_media_main")
public class MediaMainFragment extends CYDoctorFragment implements ViewPager.OnPageChangeListener, BaseModel.ModelStatusListener {

    /**
     * Positions 0 and 1 use their own position as the adapter item id. Later positions use a hash
     * of the channel id.
     */
    public static final int LOCAL_INDEX_MAX_VALUE = 1;

    /**
     * Position 0 is the hot list and position 1 is always the forum page, whatever channel is
     * selected there.
     */
    public static final int HOT_INDEX = 0;
    public static final int LESSON_INDEX = 1;

    @ViewBinding(idStr = "newstabs_layout_tabs")
    LinearLayout mTabsLayout;

    @ViewBinding(idStr = "newstabs_container")
    HorizontalScrollView mNewsTabsContainer;

    @ViewBinding(idStr = "news_choose_panel")
    LinearLayout mNewsChoosePanel;

    @ViewBinding(idStr = "news_choose_table")
    TableLayout mNewsChooseTable;

    @ViewBinding(idStr = "news_viewpager")
    ViewPager mViewPager;
    /**
     * Holds the tab TextViews in page order. It is null until the first successful load calls
     * resetTabView.
     */
    private TextView[] mTabButtons = null;

    @NonNull
    private ArrayList<ChannelInfo> mAllChannelTabs = new ArrayList<>();
    @NonNull
    private ArrayList<ChannelInfo> mSelectedChannelTabs = new ArrayList<>();
    private ArrayList<ChannelInfo> mPanelSeletedTabs = new ArrayList<>();

    private MediaPagerAdapter mAdapter;
    private ChannelTabModel mChannelModel;

    /**
     * The adapter and the page listener are attached before loadData, so the load callback can
     * refresh an adapter that already exists.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        mChannelModel = new ChannelTabModel(getAppContext());
        mChannelModel.setOnModelStatusChangedListener(this);

        mAdapter = new MediaPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(this);

        mChannelModel.loadData();
    }

    /**
     * Only a successful ChannelTabModel load is handled. The lists are replaced with whatever the
     * model returns, not copied, and other statuses keep the current tabs.
     */
    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
        if (model instanceof ChannelTabModel) {
            if (status == BaseModel.STATUS_LOADED) {
                ChannelTabModel channelTabModel = (ChannelTabModel) model;
                mAllChannelTabs = channelTabModel.getAllChannelTabs();
                mSelectedChannelTabs = channelTabModel.getSelectedTabs();

                resetTabView();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the strip from scratch, with one inflated cell per selected channel. Each text view
     * is tagged with its index for the click listener. The strip then selects page 0.
     */
    private void resetTabView() {
        mTabButtons = new TextView[mSelectedChannelTabs.size()];
        mTabsLayout.removeAllViews();
        for (int i = 0; i < mSelectedChannelTabs.size(); i++) {
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.cell_channel_tab, mTabsLayout, false);
            TextView tabTx = (TextView) tabView.findViewById(R.id.channel_tab_text_name);

            tabTx.setText(mSelectedChannelTabs.get(i).name);
            mTabsLayout.addView(tabView);

            mTabButtons[i] = tabTx;

            tabTx.setTag(i);
            tabTx.setOnClickListener(mOnNewsTabClickListener);
        }

        mAdapter.notifyDataSetChanged();
        setPageSelected(0);
    }

    private View.OnClickListener mOnNewsTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int selectedTabIndex = (Integer) v.getTag();
            mViewPager.setCurrentItem(selectedTabIndex);
        }
    };


    /**
     * The page count follows mSelectedChannelTabs. Every position except LESSON_INDEX creates a
     * MediaListFragment whose arguments carry the channel id and name, whether it is the hot tab,
     * and the channel's hasDivide flag.
     */
    private class MediaPagerAdapter extends FragmentPagerAdapter {

        public MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            if (position == LESSON_INDEX) {
                fragment = new HomeMedicalForumMoreFragment();
            } else {
                fragment = new MediaListFragment();

                Bundle args = new Bundle();
                args.putString("h3", getChannelTab(position).id);
                args.putString("h4", getChannelTab(position).name);
                args.putBoolean("is_hot", position == HOT_INDEX);
                args.putBoolean("has_divide", getChannelTab(position).hasDivide);

                fragment.setArguments(args);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return mSelectedChannelTabs.size();
        }

        private ChannelInfo getChannelTab(int position) {
            return mSelectedChannelTabs.get(position);
        }

        /**
         * FragmentPagerAdapter uses this id to find fragments it has already created. Keying later
         * pages by channel id means a fragment is tied to its channel rather than to its slot when
         * the tab order changes.
         */
        @Override
        public long getItemId(int position) {
            if (position <= MediaMainFragment.LOCAL_INDEX_MAX_VALUE)
                return position;

            return getChannelTab(position).id.hashCode();
        }

    }


    @ClickResponder(idStr = "news_choose_table_to_feedback")
    void toFeedback(View view) {
        NV.o(this, SuggestionActivity.class);
    }

    /**
     * The panel is rebuilt from the current tabs each time it opens, so it reflects the latest
     * load and the current page.
     */
    @ClickResponder(idStr = "news_choose_down_button")
    void enterChoosePanel(View button) {
        initChoosePanel();
        mNewsChoosePanel.setVisibility(View.VISIBLE);
        EventTracker.getInstance(getAppContext()).addEvent("TalkSubscribeChannelClick");
    }

    /**
     * Lays the selected channels out four to a row, starting a new TableRow at each multiple of
     * four. Example: six channels give rows of 4 and 2, and index 5 is the second cell of row two.
     * A cell click logs two events, selects that page and hides the panel.
     */
    public void initChoosePanel() {


        mNewsChooseTable.removeAllViews();
        int COLUMN_SPAN = 4;

        TableRow tableRow = null;
        for (int i = 0; i < mSelectedChannelTabs.size(); i++) {
            final ChannelInfo newsTabInfo = mSelectedChannelTabs.get(i);

            if (i % COLUMN_SPAN == 0) {
                tableRow = new TableRow(getActivity());

                tableRow.setGravity(Gravity.LEFT);
                TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                tableLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.news_choose_panel_table_bottom_margin);
                tableRow.setLayoutParams(tableLayoutParams);

                tableRow.setWeightSum(COLUMN_SPAN);
                mNewsChooseTable.addView(tableRow);
            }

            View panelTabView = LayoutInflater.from(getActivity()).inflate(R.layout.cell_media_tab, tableRow, false);
            final TextView tabText = (TextView) panelTabView.findViewById(R.id.media_tab_textview);
            tabText.setText(newsTabInfo.name);
            tabText.setTag(newsTabInfo);

            tabText.setBackgroundResource(R.drawable.button_news_type_background);

            final int index = i;
            tabText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabText.getText() != null) {
                        EventTracker.createBuilder().event("TalkSubscribeChannelClick")
                                .clickPosition(tabText.getText().toString()).build(getContext());

                        EventTracker.createBuilder().clickEvent().pageReadableName("news_home_page")
                                .clickPosition("channel_button_click").clickPositionValue(tabText.getText().toString()).build(getContext());
                    }

                    setPageSelected(index);
                    hideChoosePanel();
                }
            });

            // Only the panel cell for the ViewPager's current page gets the highlight colour; the
            // other cells keep the style from the layout.
            if (mViewPager != null && (i == mViewPager.getCurrentItem())) {
                tabText.setTextColor(getResources().getColor(R.color.A1));
            }
            if (tableRow != null) {
                tableRow.addView(panelTabView);
            }
        }
    }

    @ClickResponder(idStr = {"news_choose_up_button", "news_choose_close_zone"})
    void quitChoosePanel(View button) {
        hideChoosePanel();
    }

    private void hideChoosePanel() {
        mNewsChoosePanel.setVisibility(View.GONE);
    }

    private void updateSelectTabId() {
        mSelectedChannelTabs.clear();
        for (ChannelInfo channelInfo : mAllChannelTabs) {
            if (mPanelSeletedTabs.contains(channelInfo) || channelInfo.isForce) {
                mSelectedChannelTabs.add(channelInfo);
            }
        }


        Set<String> addingIdSet = new HashSet<>();
        Set<String> removingIdSet = new HashSet<>();
        for (ChannelInfo channelInfo : mAllChannelTabs) {
            if (channelInfo.isForce) {
                continue;
            }

            if (mSelectedChannelTabs.contains(channelInfo)) {
                addingIdSet.add(channelInfo.id);
            } else {
                removingIdSet.add(channelInfo.id);
            }
        }
        mChannelModel.updateTabIdList(addingIdSet, removingIdSet);
        ChannelTabSaveModel saveChannelModel = new ChannelTabSaveModel(getAppContext());
        saveChannelModel.loadData(addingIdSet);

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every tab gets the normal colour, size and padding, and is enabled. The selected tab instead
     * gets the highlight colour and is disabled, so clicking it again does nothing. The event is
     * logged only for the selected tab.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabButtons.length; i++) {
            mTabButtons[i].setEnabled(true);
            if (position == i) {

                EventTracker.getInstance(getContext()).addEvent("NewsTab", "tab_name", mTabButtons[i].getText().toString());
                mTabButtons[i].setTextColor(getResources().getColor(R.color.A1));
                mTabButtons[i].setEnabled(false);


                View tabView = mTabsLayout.getChildAt(i);
                // This is negative when the tab's right edge plus the margin passes the visible
                // right edge. Example: scrollX 0, width 300, tab right 320, margin 10 gives -30,
                // so the strip scrolls right by 30.
                int countedScrollPos = mNewsTabsContainer.getScrollX() + mNewsTabsContainer.getWidth()
                        - tabView.getRight() - (int) getResources().getDimension(R.dimen.news_choose_down_button_left_margin);
                if (countedScrollPos < 0) {
                    mNewsTabsContainer.scrollBy(-countedScrollPos, 0);
                }
                // tabView.getWidth() - tabView.getRight() is the negated left edge, so this is
                // positive when the tab's left edge minus the margin lies left of the visible
                // area. Example: scrollX 100, tab left 80, margin 10 give 30, so the strip scrolls
                // left by 30.
                countedScrollPos = tabView.getWidth() - tabView.getRight() + mNewsTabsContainer.getScrollX() + (int) getResources().getDimension(R.dimen.news_tab_title_select_margin);
                if (countedScrollPos > 0) {
                    mNewsTabsContainer.scrollBy(-countedScrollPos, 0);
                }
            } else {
                mTabButtons[i].setTextColor(getResources().getColor(R.color.A3));
                mTabButtons[i].setEnabled(true);
            }

            int margin = (int) (getResources().getDimension(R.dimen.news_tab_title_normal_margin));
            mTabButtons[i].setTextSize(14);
            mTabButtons[i].setPadding(margin, 0, margin, 0);
        }
    }

    /**
     * 切换到指定页面
     *
     * @param index
     */
    public void switchPage(int index) {
        // Negative indexes are ignored; other values go straight to the ViewPager.
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * 切换页面
     *
     * @param pos
     */
    private void setPageSelected(int pos) {
        // onPageSelected is called directly because setCurrentItem does not notify the listener
        // when the item is already current, as on the first load. When the page does change, the
        // listener fires as well, so the tabs are restyled twice.
        onPageSelected(pos);
        mViewPager.setCurrentItem(pos);
    }
}
