/*
 * Runs a five-tab bottom bar inside an activity: it finds each tab's container, title and badge
 * views by position through parallel static id tables, marks one tab as selected and reports taps
 * to a callback. A tap is matched to its index through the container id table, the selection look
 * is moved by setSelectedIndex, and only then is the callback told. The current and previous
 * indexes are kept as state, so setSelectedIndex relies on the current index always being valid.
 * The badge methods show, hide or fill the badge view of each tab.
 */
package me.garsavio.GarsavioDoctor.View;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;

public class TabBarController {

    public interface TabIndexListener {
        void tabIndexClicked(int index);
    }

    /**
     * The five static tables are parallel: position i in each refers to the same tab, so entries
     * must stay in the same order and every table must be as long as sRelativeLayoutIds, which
     * sizes the view arrays.
     */
    private static int[] sSelectedIconImageIds= new int[] {
        R.drawable.tab_bar_hospital_pressed,
        R.drawable.tab_bar_discover_pressed,
        R.drawable.tab_bar_doc_service_pressed,
        R.drawable.tab_bar_myservice_selected,
        R.drawable.tab_bar_usercenter_pressed
    };

    private static int[] sNormalIconImageIds = new int[] {
        R.drawable.tab_bar_hospital_normal,
        R.drawable.tab_bar_discover_normal,
        R.drawable.tab_bar_doc_service_normal,
        R.drawable.tab_bar_myservice_normal,
        R.drawable.tab_bar_usercenter_normal
    };

    private static int[] sTitleIds = new int[] {
        R.id.tabbar_textview_main,
        R.id.tabbar_textview_news,
        R.id.tabbar_textview_doc_service,
        R.id.tabbar_textview_myservice,
        R.id.tabbar_textview_usercenter
    };

    private static int[] sRelativeLayoutIds = new int[] {
        R.id.tabbar_relativelayout_main,
        R.id.tabbar_relativelayout_news,
        R.id.tabbar_relativelayout_doc_service,
        R.id.tabbar_relativelayout_myservice,
        R.id.tabbar_relativelayout_usercenter
    };

    private static int[] sBadgeIds = new int[] {
        R.id.tabbar_textview_first_badge,
        R.id.tabbar_textview_second_badge,
        R.id.tabbar_textview_third_badge,
        R.id.tabbar_textview_fourth_badge,
        R.id.tabbar_textview_usercenter_badge
    };

    private TabIndexListener mCallback = null;
    private TextView[] mTitles;
    private View[] mTabBarLinearLayouts;
    private View[] mBadges;

    private int mSelectedTextColor;
    private int mUnselectedTextColor;
    private int mBlackTextColor;

    private int mSelectedIndex = 0;

    private int mBeforeCurrentIndex = 0; //记录上一个选中项

    private View tabBar;

    /**
     * One listener is shared by all tab containers; it finds the tab whose container id matches
     * the clicked view, e.g. a click on tabbar_relativelayout_doc_service gives index 2.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no callback, a tap changes nothing, not even the selection look.
            if (mCallback == null) {
                return;
            }

            int index = -1;
            for (int i = 0; i < sRelativeLayoutIds.length; ++i) {
                if (sRelativeLayoutIds[i] == v.getId()) {
                    index = i;
                    break;
                }
            }

            // A view whose id is not in the table is ignored.
            if (index == -1) {
                return;
            }

            // The selection is updated before the callback, so the callback sees the new index
            // from getCurrentIndex and the old one from getBeforeCurrentIndex.
            setSelectedIndex(index);

            mCallback.tabIndexClicked(index);
                
        }
    };

    /**
     * Constructor.
     *
     * @param activity
     * @param callback
     */
    public TabBarController(Activity activity, TabIndexListener callback) {

        mCallback = callback;

        // The unselected and black colours both come from text_black.
        mSelectedTextColor = activity.getResources().getColor(R.color.disease_poss_outer);
        mUnselectedTextColor = activity.getResources().getColor(R.color.text_black);
        mBlackTextColor = activity.getResources().getColor(R.color.text_black);

        int size = TabBarController.sRelativeLayoutIds.length;
        mTitles = new TextView[size];
        mTabBarLinearLayouts = new View[size];
        mBadges = new View[size];

        // Every tab view is looked up inside this bar view, so the activity's layout must already
        // be set and contain tab_host_tab_bar before construction.
        tabBar = activity.findViewById(R.id.tab_host_tab_bar);
        for (int i = 0;
                i < TabBarController.sRelativeLayoutIds.length; ++i) {
            mTitles[i] = (TextView) tabBar.findViewById(sTitleIds[i]);
            mTabBarLinearLayouts[i] = tabBar.findViewById(TabBarController.sRelativeLayoutIds[i]);
            mBadges[i] = tabBar.findViewById(sBadgeIds[i]);

            mTabBarLinearLayouts[i].setOnClickListener(listener);
        }

        // Runs while mSelectedIndex is still 0, so tab 0 is reset and then selected, which leaves
        // both the current and the previous index at 0.
        setSelectedIndex(0);

    }

    /**
     * Get index of tabs.
     */
    public int getCurrentIndex() {
        return mSelectedIndex;
    }

    /**
     * 获取上一个Tab.
     */
    public int getBeforeCurrentIndex() {
        return mBeforeCurrentIndex;
    }

    /**
     * Set index of tabs.
     *
     * @param index
     */
    public void setSelectedIndex(int index) {
        // Restores the old tab's normal icon and text colour first, then gives the new tab its
        // pressed icon and the selected colour; index must be 0 to 4 or the array access throws.
        // Choosing the same index again resets and reselects it and also records it as the
        // previous tab.
        mBeforeCurrentIndex = getCurrentIndex();

        mTabBarLinearLayouts[mSelectedIndex].setSelected(false);
        mTitles[mSelectedIndex].setCompoundDrawablesWithIntrinsicBounds(0,
                sNormalIconImageIds[mSelectedIndex], 0, 0);
        // When deselected, tab 2 gets mBlackTextColor and every other tab gets
        // mUnselectedTextColor.
        if (mSelectedIndex != 2) {
            mTitles[mSelectedIndex].setTextColor(mUnselectedTextColor);
        } else {
            mTitles[mSelectedIndex].setTextColor(mBlackTextColor);
        }

        mTabBarLinearLayouts[index].setSelected(true);
        mTitles[index].setCompoundDrawablesWithIntrinsicBounds(0,
            sSelectedIconImageIds[index], 0, 0);
        mTitles[index].setTextColor(mSelectedTextColor);

        mSelectedIndex = index;
    }


    /**
     * Display badges for tab views.
     *
     * @param index
     * @param enabled
     */
    public void setBadge(int index, boolean enabled) {
        // Tabs 1 and 3 are skipped here; tab 3's badge is set through setMyServiceBadge.
        if (index == 1 || index == 3) {
            return;
        }
        mBadges[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Myservice show badge content
     * @param number
     */
    public void setMyServiceBadge(int number){
        // Shows the count only when it is positive: 5 shows "5", while 0 or a negative number
        // hides the badge and clears its text.
        if (mBadges[3] instanceof TextView) {
            mBadges[3].setVisibility((number > 0) ? View.VISIBLE : View.GONE);
            ((TextView) mBadges[3]).setText(number <= 0 ? "" : (number + ""));
        }
    }

    /**
     * Expects the badge at index to be a TextView; otherwise the cast throws.
     */
    public void setBadgeContent(int index, String content) {
        ((TextView)mBadges[index]).setText(content);
    }

    public int getTabBarHeight() {
        // Gives 0 when the bar view was not found; the measured height is also 0 before the first
        // layout pass.
        if (tabBar != null) {
            return tabBar.getMeasuredHeight();
        }
        return 0;
    }

}
