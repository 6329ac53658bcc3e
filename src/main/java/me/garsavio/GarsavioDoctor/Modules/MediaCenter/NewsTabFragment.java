/*
 * Fragment holding a ViewPager with five fixed news categories and a row of equal-width tab labels
 * above it. onCreate builds the category list and a label array of the same size. initView then
 * creates one label per category. onPageSelected keeps the current label highlighted and disabled.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.e.ag;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_news_tab)
public class NewsTabFragment extends CYDoctorFragment implements OnPageChangeListener
{
    @ViewBinding(id = R.id.news_viewpager)
    protected ViewPager mViewPager;
    protected ArrayList<ag> mNewsTabs;
    private TextView[] mTabButtons = null;

    private View.OnClickListener mOnNewsTabClickListener = new TabClickListener(this);

    private void initNewsTabs()
    {
        // Each entry pairs a category code with its label; the first has an empty code.
        mNewsTabs = new ArrayList<ag>();
        mNewsTabs.add(new ag("", "热点"));
        mNewsTabs.add(new ag("MYBJ", "育儿"));
        mNewsTabs.add(new ag("LXXZ", "两性"));
        mNewsTabs.add(new ag("QGXL", "情感"));
        mNewsTabs.add(new ag("SPECIAL", "专题"));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Relies on onCreate having filled mNewsTabs and sized mTabButtons before the view is
        // built.
        NewsTabsAdapter mNewsTabsAdapter = new NewsTabsAdapter(getChildFragmentManager());
        mNewsTabsAdapter.setNewsTabs(mNewsTabs);
        mViewPager.setAdapter(mNewsTabsAdapter);
        mViewPager.setOnPageChangeListener(this);

        LinearLayout tabsLayout = (LinearLayout) rootView.findViewById(R.id.newstabs_layout_tabs);

        for(int i = 0; i < mNewsTabs.size(); i++)
        {
            TextView newsTextView = (TextView)getActivity().getLayoutInflater().inflate(R.layout.view_news_tab_head, null);
            // -1 is MATCH_PARENT; with weight 1 each label gets an equal share of the row.
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(-1, -1);
            tlp.weight = 1;
            newsTextView.setText(mNewsTabs.get(i).getName());
            newsTextView.setLayoutParams(tlp);
            tabsLayout.addView(newsTextView);
            mTabButtons[i] = newsTextView;
            // The tag stores the position so the shared click listener can tell the tabs apart.
            newsTextView.setTag(i);
            newsTextView.setOnClickListener(mOnNewsTabClickListener);
        }

        // Highlights the first tab at start, matching the pager's initial page.
        onPageSelected(0);
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);

        this.initNewsTabs();
        // Sized from mNewsTabs so that label i matches page i.
        this.mTabButtons = new TextView[this.mNewsTabs.size()];
    }
    
    @Override
    protected boolean useDefaultActionBar()
    {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt)
    {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
    }

    @Override
    public void onPageSelected(int paramInt)
    {
        // The selected label turns green and is disabled so tapping it does nothing; every other
        // label is black and enabled.
        for (int i = 0; i < this.mTabButtons.length; i++)
        {
            if (paramInt == i)
            {
                this.mTabButtons[i].setTextColor(getResources().getColor(R.color.text_green_4));
                this.mTabButtons[i].setEnabled(false);
            }
            else
            {
                this.mTabButtons[i].setTextColor(getResources().getColor(R.color.text_black));
                this.mTabButtons[i].setEnabled(true);
            }
        }
    }
}
