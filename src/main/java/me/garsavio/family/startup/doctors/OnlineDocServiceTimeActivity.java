/*
 * Shows a doctor's time slots as a seven-page ViewPager, one page per weekday, with a date label
 * and two arrow images for stepping between pages. onContinueCreate sets the hint and calls
 * setViews, but only when mTimeList is non-empty. setViews builds each page from getTimeTable,
 * getLine, getCell and getDivider, then sizes the pager, installs TimeViewPagerAdapter and
 * registers mOnPageChangeListener. setViews fills mTitleStrings and mMaxCount, and the page
 * listener later reads mTitleStrings. The arrow click handlers and the page listener both take
 * their upper bound from mTimeList.size().
 */
package me.garsavio.family.startup.doctors;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * setViews reads mTimeList.get(0) through get(6), so the list must hold at least seven per-day
 * lists.
 */
@ContentView(idStr = "activity_doc_service_time")
public class OnlineDocServiceTimeActivity extends CYSupportNetworkActivity {
    @ViewBinding(idStr = "doc_time_vp_page")
    ViewPager mViewPager;
    @ViewBinding(idStr = "doc_time_iv_left_arrow")
    ImageView mLeftImage;
    @ViewBinding(idStr = "doc_time_iv_right_arrow")
    ImageView mRightImage;
    @ViewBinding(idStr = "doc_time_tv_date")
    TextView mDateView;
    @ViewBinding(idStr = "doc_time_tv_hint")
    TextView mHintView;

    /**
     * The outer index is the day number used by setViews. Each inner value is a slot id that
     * getCell(int) turns into an hour and minute.
     */
    @IntentArgs(key = "h12")
    ArrayList<ArrayList<Integer>> mTimeList;

    @IntentArgs(key = "f5")
    String mDocName;

    /**
     * Holds the page views in page order and is handed to the adapter as its backing list.
     */
    private ArrayList<View> mViews;
    /**
     * Holds the largest per-day slot count seen in setViews. It starts at 0, never decreases, and
     * sets how tall the pager is.
     */
    private int mMaxCount = 0;
    /**
     * Holds one label per page, seven in all, matching the seven pages setViews creates.
     * onPageSelected reads these labels.
     */
    private String[] mTitleStrings = new String[7];

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.service_time);
        // The hint is formatted with the doctor's name only when a name came with the launch.
        if (mDocName != null) {
            mHintView.setText(String.format(getString(AppResources.StringRes2.service_time_hint), mDocName));
        }

        // When the list is missing or empty, a toast is shown and no adapter is installed.
        if (mTimeList == null || mTimeList.size() == 0) {
            showToast("该医生尚未设置电话咨询时间！");
        } else {
            setViews();
        }
    }

    @ClickResponder(idStr = "doc_time_iv_left_arrow")
    protected void onClickLeftArrow(View v) {
        int index = mViewPager.getCurrentItem();
        // Page 0 is the lower bound, so a click on the first page does nothing.
        if (index > 0) {
            mViewPager.setCurrentItem(index - 1);
        }
    }

    @ClickResponder(idStr = "doc_time_iv_right_arrow")
    protected void onClickRightArrow(View v) {
        if (mTimeList == null) {
            return;
        }

        int index = mViewPager.getCurrentItem();
        // The upper bound comes from the slot list size. For example, with seven entries, a click
        // moves page 5 to 6, and a click on page 6 does nothing.
        if (index < mTimeList.size() - 1) {
            mViewPager.setCurrentItem(index + 1);
        }
    }

    /**
     * On each page change, this updates the date label and turns an arrow gray at its end and
     * green elsewhere. For example, with seven entries, index 0 grays the left arrow and index 6
     * grays the right one.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            mDateView.setText(mTitleStrings[index]);
            if (index <= 0) {
                mLeftImage.setImageResource(AppResources.DrawableRes2.doc_time_arrow_left_gray);
            } else {
                mLeftImage.setImageResource(AppResources.DrawableRes2.doc_time_arrow_left_green);
            }

            if (index >= mTimeList.size() - 1) {
                mRightImage.setImageResource(AppResources.DrawableRes2.doc_time_arrow_right_gray);
            } else {
                mRightImage.setImageResource(AppResources.DrawableRes2.doc_time_arrow_right_green);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    };

    /**
     * Serves a fixed list of prebuilt views, and each view doubles as its own page key.
     */
    public static class TimeViewPagerAdapter extends PagerAdapter {

        private List<View> mViews;

        public TimeViewPagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position), 0);
            // The page view itself is returned as the key, which is why isViewFromObject can
            // compare by identity and destroyItem removes the same list entry.
            return mViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }
    }

    private void setViews() {
        mViews = new ArrayList<View>();
        View view = null;
        LinearLayout layout;
        int index = 0;
        // currentTime starts at the current instant and is moved forward one day per loop pass.
        long currentTime = Calendar.getInstance().getTime().getTime();

        // The loop runs i from 1 to 7, so day takes the values 1, 2, 3, 4, 5, 6, 0. Page 0
        // therefore shows day 1, and the last page shows day 0.
        for (int i = 1; i < 8; i++) {
            int day = i % 7;

            mTitleStrings[index] = getDateText(new Date(currentTime), day);

            currentTime += DateUtils.DAY_IN_MILLIS;

            LayoutInflater inflater = getLayoutInflater();
            // Each page is inflated fresh, and its root LinearLayout is emptied before rows are
            // added. That inner layout, not the inflated view, is what gets stored as the page.
            view = inflater.inflate(AppResources.Layout2.layout_doc_service_page, null);
            layout = (LinearLayout) view.findViewById(AppResources.IdRes2.doc_service_page_ll_root);
            layout.removeAllViews();
            // mMaxCount tracks the busiest day, so every page fits inside one shared pager height.
            if (mTimeList.get(day).size() > mMaxCount) {
                mMaxCount = mTimeList.get(day).size();
            }

            getTimeTable(layout, mTimeList.get(day));
            mViews.add(layout);

            index++;
        }

        TimeViewPagerAdapter adapter = new TimeViewPagerAdapter(mViews);

        // The pager height is a whole number of action-bar heights. For example, mMaxCount 7 gives
        // (7+2)/3 = 3 rows plus 2, so 5 heights; mMaxCount 0 gives 2.
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mViewPager
                .getLayoutParams();
        /* rows of three cells, plus two extra rows */
        layoutParams.height = getResources().getDimensionPixelSize(AppResources.DimenRes.actionbar_height)
                * (((mMaxCount + 2) / 3) + 2);

        // The layout params are set back after they change so the new height takes effect.
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setAdapter(adapter);
        // The listener is registered after the adapter, so the label for page 0 is set directly on
        // the next line.
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mDateView.setText(mTitleStrings[0]);
    }

    /**
     * Returns the label at dayStrings[index], so index must lie between 0 and 6.
     */
    private String getDateText(Date date, int index) {
        final String[] dayStrings = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        new SimpleDateFormat("MM月dd日");
        return dayStrings[index];
    }

    private void getTimeTable(ViewGroup parent, ArrayList<Integer> timeList) {
        // An empty day adds no rows, which leaves that page blank.
        if (timeList.size() == 0) {
            return;
        }

        // This rounds up to rows of three. For example, 4 slots give (4+2)/3 = 2 rows.
        int lineCount = (timeList.size() + 2) / 3;
        for (int i = 0; i < lineCount; i++) {
            LinearLayout layout = getLine();
            // Each row opens with a vertical divider and gets one after every cell, so a row holds
            // four vertical dividers. A horizontal divider follows each row.
            layout.addView(getDivider(true));

            int start = 3 * i;
            int end = start + 3;
            for (int j = start; j < end; j++) {
                // Blank cells pad the last row. For example, with 4 slots, row 1 covers j = 3 to
                // 5: j = 3 is a real slot and 4 and 5 are empty.
                if (j < timeList.size()) {
                    layout.addView(getCell(timeList.get(j)));
                } else {
                    layout.addView(getCell(""));
                }
                layout.addView(getDivider(true));
            }
            parent.addView(layout);
            parent.addView(getDivider(false));
        }

    }

    private LinearLayout getLine() {
        LinearLayout layout = new LinearLayout(this);
        // Each row is one action-bar height tall, which is the same unit setViews uses for the
        // pager height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(AppResources.DimenRes.actionbar_height));
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(getResources().getColor(android.R.color.white));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    private View getCell(int id) {
        // The hour is id / 2 and the parity picks :00 or :30. For example, 17 gives "8:30" and 18
        // gives "9:00". The hour is not zero-padded, so 3 gives "1:30".
        String hour = Integer.toString(id / 2);
        String minute;
        if (id % 2 == 0) {
            minute = "00";
        } else {
            minute = "30";
        }
        String text = hour + ":" + minute;
        return getCell(text);
    }

    private View getCell(String text) {
        TextView textView = new TextView(this);

        // Zero width with weight 1 makes the three cells in a row share its width equally.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        textView.setLayoutParams(params);

        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        // The pixel size divided by density gives a dp value, which is then applied as sp. For
        // example, 24 px at density 2 gives a size of 12.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getResources().getDimensionPixelSize(AppResources.DimenRes.text_larger)
                        / getResources().getDisplayMetrics().density);
        textView.setText(text);
        return textView;
    }

    private View getDivider(boolean bVertical) {
        View view = new View(this);

        // Horizontal dividers span the full width at the divider thickness, and vertical ones span
        // the full height.
        if (!bVertical) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(AppResources.DimenRes.service_time_divider_width));
            view.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(AppResources.DimenRes.service_time_divider_width),
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
        }
        view.setBackgroundColor(getResources().getColor(AppResources.ColorRes2.divider_gray));
        return view;
    }

}
