/*
 * Provides a two-column sort picker. The left list offers sort by sales, by rating, or by price,
 * and the right list offers price periods only while price is selected. Picking sales or rating
 * closes the popup and reports the choice at once. Picking price keeps the popup open and
 * refreshes both lists so the five periods appear, and picking a period then closes it and reports
 * a price label and sort type. mTypeName is the shared state that drives the left-row highlight
 * and the right list's row count.
 */
package me.garsavio.family.subdoc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import me.garsavio.askdoc.DoctorService.DoctorList.TwoListPopupWindow;
import me.garsavio.family.AppResources;

public class SubDocSortPopup extends TwoListPopupWindow {


    public interface OnSortChangeListener {
        /**
         * Receives the display label and the sort_type value, and that value is null when
         * getSortType matches nothing.
         */
        abstract void onSortChange(String sortName, String sortType);
    }

    public static final String SORT_NAME_SELECTED_NUM = "按销量排序";
    public static final String SORT_NAME_RATE = "按好评排序";
    public static final String SORT_NAME_PRICE = "按价格排序";

    public static final String SORT_NAME_PRICE_WEEK = "周";
    public static final String SORT_NAME_PRICE_MONTH = "月";
    public static final String SORT_NAME_PRICE_3_MONTH = "季";
    public static final String SORT_NAME_PRICE_HALF_YEAR = "半年";
    public static final String SORT_NAME_PRICE_YEAR = "年";

    /**
     * The order matters, because index 2 must stay the price entry: both adapters test
     * SORT_NAMES[2].
     */
    private static final String[] SORT_NAMES = {SORT_NAME_SELECTED_NUM, SORT_NAME_RATE, SORT_NAME_PRICE};
    private static final String[] PERIOD = {SORT_NAME_PRICE_WEEK, SORT_NAME_PRICE_MONTH,
           SORT_NAME_PRICE_3_MONTH, SORT_NAME_PRICE_HALF_YEAR, SORT_NAME_PRICE_YEAR};

    /**
     * This initial label matches none of the SORT_NAMES entries, so no left row is highlighted and
     * the right list starts empty.
     */
    private String mTypeName = "默认排序";
    private OnSortChangeListener mChangeListener = null;

    public SubDocSortPopup(Context context, OnSortChangeListener listener) {
        super(context);
        mChangeListener = listener;
        // Attaches the adapters held by the base class to the two lists.
        mLeftListView.setAdapter(mLeftAdapter);
        mRightListView.setAdapter(mRightAdapter);
    }

    @Override
    protected BaseAdapter getLeftAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return SORT_NAMES.length;
            }

            @Override
            public Object getItem(int position) {
                return SORT_NAMES[position];
            }

            @Override
            public long getItemId(int position) {
                // Each row id is derived from the hash of its label string.
                return getItem(position).hashCode();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = null;
                // The row's TextView is stored as the view tag so that recycled rows skip
                // findViewById.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            AppResources.Layout2.cell_first_class_clinic, parent, false);
                    textView = (TextView) convertView.findViewById(AppResources.IdRes2.first_class_clinic_textview);
                    convertView.setTag(textView);
                } else {
                    textView = (TextView) convertView.getTag();
                }
                final String sortName = (String) getItem(position);
                textView.setText(sortName);
                // The selected row is drawn white and every other row gray.
                if (sortName.equals(mTypeName)) {
                    convertView.setBackgroundResource(android.R.color.white);
                } else {
                    convertView.setBackgroundResource(AppResources.ColorRes2.filter_bkg_gray);
                }
                // A new listener is bound on every getView call and captures this row's label.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTypeName = sortName;
                        // Choosing price only records the choice and refreshes both lists, so the
                        // right list's count goes from 0 to 5 and the popup stays open.
                        if (SORT_NAMES[2].equals(sortName)) {
                            mLeftAdapter.notifyDataSetChanged();
                            mRightAdapter.notifyDataSetChanged();
                        } else {
                            dismiss();
                            if (null != mChangeListener) {
                                // Passing a null period works because only the price branch of
                                // getSortType reads the period. "按销量排序" gives "selected_num".
                                mChangeListener.onSortChange(sortName, getSortType(sortName, null));
                            }
                        }
                    }
                });

                return convertView;
            }
        };
    }

    @Override
    protected BaseAdapter getRightAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // The right list has rows only while the price entry is selected.
                return SORT_NAMES[2].equals(mTypeName) ? PERIOD.length : 0;
            }

            @Override
            public Object getItem(int position) {
                return PERIOD[position];
            }

            @Override
            public long getItemId(int position) {
                return getItem(position).hashCode();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            AppResources.Layout2.cell_second_class_clinic, parent, false);
                    textView = (TextView) convertView.findViewById(AppResources.IdRes2.second_class_clinic_textview);
                    convertView.setTag(textView);
                } else {
                    textView = (TextView) convertView.getTag();
                }
                final String period = (String) getItem(position);
                textView.setText(period);
                // The period rows get no highlight, and each click reports the choice immediately.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mChangeListener != null) {
                            // The label is built from the period, so "月" gives "按月价格排序" with sort
                            // type "month_price".
                            mChangeListener.onSortChange(
                                    String.format("按%s价格排序", period), getSortType(mTypeName, period));
                        }
                    }
                });
                return convertView;
            }
        };
    }

    /**
     * Maps a sort label and an optional period to the server's sort_type value. It returns null
     * for an unknown label, or for the price label with a null or unknown period. For example,
     * ("按价格排序", "半年") gives "month6_price".
     */
    public static String getSortType(String sortName, String period) {
        String sort_type = null;
        if (SORT_NAME_SELECTED_NUM.equals(sortName)) {
            sort_type = "selected_num";
        } else if (SORT_NAME_RATE.equals(sortName)) {
            sort_type = "recommend_rate";
        } else if (SORT_NAME_PRICE.equals(sortName)) {
            if (SORT_NAME_PRICE_WEEK.equals(period)) {
                sort_type = "week_price";
            } else if (SORT_NAME_PRICE_MONTH.equals(period)) {
                sort_type = "month_price";
            } else if (SORT_NAME_PRICE_3_MONTH.equals(period)) {
                sort_type = "month3_price";
            } else if (SORT_NAME_PRICE_HALF_YEAR.equals(period)) {
                sort_type = "month6_price";
            } else if (SORT_NAME_PRICE_YEAR.equals(period)) {
                sort_type = "year_price";
            }
        }
        return sort_type;
    }

}
