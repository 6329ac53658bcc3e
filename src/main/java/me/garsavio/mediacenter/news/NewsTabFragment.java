/*
 * Shows five fixed news channels as a ViewPager with a row of equal-width tab labels above it.
 * onCreate builds the tab list and sizes the label array, and initView relies on both: it attaches
 * a pager adapter over the same list, inflates one label per tab, and tags each with its index for
 * a shared click listener. Page and label state stay in sync through onPageSelected, which colours
 * the current tab green and disables it while the others turn black and clickable.
 */
package me.garsavio.mediacenter.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.mediacenter.IdRes;
import me.garsavio.mediacenter.LayoutRes;
import me.garsavio.mediacenter.MediaCenterColors;
import me.garsavio.mediacenter.NewsTab;

@ContentView(idStr = "fragment_news_tab")
public class NewsTabFragment extends CYDoctorFragment implements ViewPager.OnPageChangeListener
{
    @ViewBinding(idStr = "news_viewpager")
    protected ViewPager mViewPager;
    protected ArrayList<NewsTab> mNewsTabs;
    private TextView[] mTabButtons = null;

    /**
     * One listener serves every label; labels are told apart by their Integer index tag.
     */
    private View.OnClickListener mOnNewsTabClickListener = new NewsTabClickListener(this);

    /**
     * The first argument is the channel code, empty for the headline tab; the second is the label
     * text.
     */
    private void initNewsTabs()
    {
        mNewsTabs = new ArrayList<NewsTab>();
        mNewsTabs.add(new NewsTab("", "热点"));
        mNewsTabs.add(new NewsTab("MYBJ", "育儿"));
        mNewsTabs.add(new NewsTab("LXXZ", "两性"));
        mNewsTabs.add(new NewsTab("QGXL", "情感"));
        mNewsTabs.add(new NewsTab("SPECIAL", "专题"));
    }

    @Override
    protected void initView(View v)
    {
        super.initView(v);
        // The adapter and the label row read the same list, so page index i matches label i.
        NewsTabPagerAdapter adapter = new NewsTabPagerAdapter(getFragmentManager());
        adapter.setNewsTabs(mNewsTabs);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        LinearLayout newsTabsLayout = (LinearLayout) v.findViewById(IdRes.newstabs_layout_tabs);

        for (int i = 0; i < mNewsTabs.size(); i++)
        {
            // The inflated layout's root must itself be a TextView, since it is cast directly
            // below.
            View realView = getActivity().getLayoutInflater().inflate(LayoutRes.view_news_tab_head, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on every label splits the row equally, one fifth each.
            lp.weight = 1;
            TextView tv = (TextView) realView;
            tv.setText(mNewsTabs.get(i).getName());
            tv.setLayoutParams(lp);
            newsTabsLayout.addView(tv);
            // Writes into the array sized in onCreate, whose length equals the tab count.
            mTabButtons[i] = tv;
            // The index tag tells the shared listener which page to show.
            tv.setTag(i);
            tv.setOnClickListener(mOnNewsTabClickListener);
        }
        // Setting the listener does not fire a selection for the page already shown, so the first
        // tab is highlighted by hand.
        onPageSelected(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initNewsTabs();
        // Sized after initNewsTabs so its length matches the tab list.
        mTabButtons = new TextView[mNewsTabs.size()];

    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int arg0)
    {
        // The selected tab is disabled so tapping it again does nothing.
        for (int i = 0; i < mTabButtons.length; i++)
        {
            if (arg0 == i)
            {
                mTabButtons[i].setTextColor(getResources().getColor(MediaCenterColors.text_green_4));
                mTabButtons[i].setEnabled(false);
            }
            else
            {
                mTabButtons[i].setTextColor(getResources().getColor(MediaCenterColors.text_black));
                mTabButtons[i].setEnabled(true);
            }
        }
    }

    @Override
    protected boolean useDefaultActionBar()
    {
        // Opts out of the default action bar.
        return false;
    }
}
