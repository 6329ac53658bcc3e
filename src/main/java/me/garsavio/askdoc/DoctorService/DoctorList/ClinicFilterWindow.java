/*
 * Shows a two-column popup for picking a clinic and then a sub-clinic, and reports the choice
 * through OnClinicChangedListener. At construction, getClinicInfo reads the locally cached daily
 * data, and processClinicList attaches each sub-clinic to its parent clinic and sorts it by rank.
 * The constructor then picks the starting clinic. mCurrentItem is the state both lists share: the
 * left adapter highlights it, and the right adapter lists its sub-clinics. Clicks on the left list
 * change mCurrentItem and refresh both lists. A click on the right list closes the popup and
 * reports the clinic id, sub-clinic id and title.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.SecondClassClinicItem;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;

public class ClinicFilterWindow extends TwoListPopupWindow {
    /**
     * Clinic whose sub-clinics fill the right list; null means the "all clinics" row is selected
     * and the right list is empty.
     */
    private ClinicInfo mCurrentItem;
    /**
     * Clinics in the order the cached list gives them, each carrying its sorted sub-clinics; null
     * when there is no cached data.
     */
    private ArrayList<ClinicInfo> mClinicItems;
    private OnClinicChangedListener mClinicChangeListener;

    public static class FirstClassViewHolder {
        public TextView textView;
        public WebImageView webImageView;
    }

    public static class SecondClassViewHolder {
        public TextView textView;
    }

    /**
     * clinicId is matched against the string form of each clinic's id, so "12" selects the clinic
     * whose id is 12.
     */
    public ClinicFilterWindow(final Context context, String clinicId) {
        super(context);

        // Must run before the lists are wired, because the selection loop below and both adapters
        // read mClinicItems.
        getClinicInfo();

        if (mClinicItems != null && !mClinicItems.isEmpty()) {
            for (ClinicInfo item : mClinicItems) {
                if (clinicId != null && clinicId.equals("" + item.getClinicId())) {
                    mCurrentItem = item;
                    break;
                }
            }

            // A null or unmatched clinicId falls back to the first clinic, so with any clinics
            // present one is always preselected.
            if (mCurrentItem == null) {
                mCurrentItem = mClinicItems.get(0);
            }
        }

        mLeftListView.setAdapter(mLeftAdapter);
        mRightListView.setAdapter(mRightAdapter);
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the synthetic "all clinics" entry: it closes the popup at once and
                // reports null ids with the all-clinic title.
                if (position == 0) {
                    dismiss();
                    if(mClinicChangeListener != null) {
                        mClinicChangeListener.onClinicChanged(null, null, mContext.getString(AppResourceIds.StringRes2.all_clinic));
                    }

                    // Clearing the selection makes the right adapter's count 0, so the sub-clinic
                    // column empties.
                    mCurrentItem = null;
                } else {
                    // Other rows only change the selection and keep the popup open, so the user
                    // can go on to pick a sub-clinic.
                    mCurrentItem = (ClinicInfo) mLeftAdapter.getItem(position);
                }

                // Both lists refresh: the right one to show the new clinic's sub-clinics, the left
                // one to move the white highlight.
                mRightAdapter.notifyDataSetChanged();
                mLeftAdapter.notifyDataSetChanged();
            }
        });

        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();

                // Position 0 of the right list is the "all sub-clinics" row, for which getItem
                // returns null.
                SecondClassClinicItem item = (SecondClassClinicItem) mRightAdapter.getItem(position);

                String clinicName = mCurrentItem.getClinicName();
                String subClinicId = null;
                // With a real sub-clinic, its number and name replace the defaults; for row 0,
                // subClinicId stays null and the title is the parent clinic's name.
                if(item != null) {
                    subClinicId = item.clinicNo;
                    clinicName = item.clinicName;
                }

                if (mClinicChangeListener != null) {
                    mClinicChangeListener.onClinicChanged("" + mCurrentItem.getClinicId(), subClinicId, clinicName);
                }
            }
        });
    }

    /**
     * With no cached daily data, mClinicItems stays null, and the left list shows only the "all
     * clinics" row.
     */
    protected void getClinicInfo() {
        DailyRequestData dailyRequestInfo = DailyRequestManager.getInstance().getLocalData();
        if(dailyRequestInfo != null) {
            mClinicItems = processClinicList(dailyRequestInfo.getClinicList(), dailyRequestInfo.mSecondClassClinicItems);
        }
    }

    /**
     * Returns null if either input list is null. The ClinicInfo objects are changed in place by
     * setting their secondClassClinicItems.
     */
    private ArrayList<ClinicInfo> processClinicList(
            ArrayList<ClinicInfo> clinicList, ArrayList<SecondClassClinicItem> subClinicList) {
        if(clinicList == null || subClinicList == null) {
            return null;
        }

        // The LinkedHashMap keys clinics by id string for lookup by firstClassClinicNo while
        // keeping the input order for the result. A repeated id keeps the position of its first
        // entry but holds the later object.
        final LinkedHashMap<String, ClinicInfo> linkedHashMap = new LinkedHashMap<String, ClinicInfo>();

        for(ClinicInfo clinic : clinicList) {
            linkedHashMap.put("" + clinic.getClinicId(), clinic);
        }

        for(SecondClassClinicItem secondClasslinic: subClinicList) {
            // Sub-clinics whose parent number matches no clinic are dropped.
            ClinicInfo clinicInfo = linkedHashMap.get(secondClasslinic.firstClassClinicNo);
            if(clinicInfo != null) {
                // The list is created as soon as a parent is matched, even if every matched
                // sub-clinic is then skipped, so a clinic can end up with an empty but non-null
                // list.
                if(clinicInfo.secondClassClinicItems == null) {
                    clinicInfo.secondClassClinicItems = new ArrayList<SecondClassClinicItem>();
                }

                // 跳过与一级科室同名的二级科室
                if(secondClasslinic.clinicName != null && !secondClasslinic.clinicName.equals(clinicInfo.getClinicName())) {
                    clinicInfo.secondClassClinicItems.add(secondClasslinic);
                }
            }
        }

        final ArrayList<ClinicInfo> resultClinicList = new ArrayList<ClinicInfo>();
        for(ClinicInfo tmpClinic: linkedHashMap.values()) {
            if(tmpClinic != null && tmpClinic.secondClassClinicItems != null) {
                // Sorts sub-clinics by ascending rank: ranks 3, 1, 2 come out in the order 1, 2,
                // 3.
                Collections.sort(tmpClinic.secondClassClinicItems, new Comparator() {
                    public int compare(Object lhs, Object rhs)
                    {
                        return compareRank((SecondClassClinicItem)lhs, (SecondClassClinicItem)rhs);
                    }

                    public int compareRank(SecondClassClinicItem item1, SecondClassClinicItem item2)
                    {
                        return item1.rank - item2.rank;
                    }
                } );
            }

            // Clinics without sub-clinics are still returned; only their sorting is skipped.
            resultClinicList.add(tmpClinic);
        }

        return resultClinicList;
    }

    /**
     * clinicId and subClinicId are null for "all clinics", and subClinicId alone is null for "all
     * sub-clinics" of one clinic.
     */
    public static interface OnClinicChangedListener {
        public void onClinicChanged(String clinicId, String subClinicId, String title);
    }

    public void setClinicChangeListener(OnClinicChangedListener listener) {
        mClinicChangeListener = listener;
    }

    @Override
    protected BaseAdapter getLeftAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return mClinicItems != null ? mClinicItems.size() + 1 : 1;
            }

            @Override
            public Object getItem(int position) {
                if (position == 0) {
                    return null;
                }
                return mClinicItems != null ? mClinicItems.get(position - 1) : null;
            }

            @Override
            public long getItemId(int position) {
                // The "all clinics" row, and every row when there is no clinic data, gets id 0.
                if (getItem(position) != null) {
                    return ((ClinicInfo) getItem(position)).getClinicId();
                }
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FirstClassViewHolder viewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(AppResourceIds.LayoutRes2.cell_first_class_clinic, null);
                    viewHolder = new FirstClassViewHolder();
                    viewHolder.textView = (TextView) convertView.findViewById(AppResourceIds.IdRes2.first_class_clinic_textview);
                    viewHolder.webImageView = (WebImageView) convertView.findViewById(AppResourceIds.IdRes2.first_class_clinic_imageview);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FirstClassViewHolder) convertView.getTag();
                }

                ClinicInfo item = (ClinicInfo) getItem(position);
                // The "all clinics" row uses a fixed icon and turns white only when nothing is
                // selected. Otherwise it turns gray, like every other unselected row.
                if (item == null) {
                    viewHolder.webImageView.setVisibility(View.VISIBLE);
                    viewHolder.textView.setText(mContext.getString(AppResourceIds.StringRes2.all_clinic));
                    viewHolder.webImageView.setImageResource(AppResourceIds.DrawableRes2.clinic_00_icon);
                    if (mCurrentItem != null) {
                        convertView.setBackgroundResource(AppResourceIds.ColorRes2.filter_bkg_gray);
                    } else {
                        convertView.setBackgroundResource(AppResourceIds.ColorRes2.white);
                    }
                } else {
                    viewHolder.textView.setText(item.getClinicName());
                    viewHolder.webImageView.setVisibility(View.VISIBLE);
                    viewHolder.webImageView.setImageURL(item.getClinicIcon(), mContext);
                    // Clinics are compared by id, not by reference, to find the selected row that
                    // is painted white.
                    if (mCurrentItem != null && item.getClinicId() == mCurrentItem.getClinicId()) {
                        convertView.setBackgroundResource(android.R.color.white);
                    } else {
                        convertView.setBackgroundResource(AppResourceIds.ColorRes2.filter_bkg_gray);
                    }
                }
                return convertView;
            }
        };
    }

    @Override
    protected BaseAdapter getRightAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                if (mCurrentItem != null && mCurrentItem.secondClassClinicItems != null) {
                    return mCurrentItem.secondClassClinicItems.size() + 1;
                } else {
                    return 0;
                }
            }

            @Override
            public Object getItem(int position) {
                if (position == 0) {
                    return null;
                }

                if (mCurrentItem != null && mCurrentItem.secondClassClinicItems != null) {
                    return mCurrentItem.secondClassClinicItems.get(position - 1);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                Object item = getItem(position);
                if (item != null) {
                    // The row id comes from the hash of the sub-clinic number, since that number
                    // is a string.
                    return ((SecondClassClinicItem) item).clinicNo.hashCode();
                }
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SecondClassViewHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(AppResourceIds.LayoutRes2.cell_second_class_clinic, null);
                    holder = new SecondClassViewHolder();
                    holder.textView = (TextView) convertView.findViewById(AppResourceIds.IdRes2.second_class_clinic_textview);
                    convertView.setTag(holder);
                } else {
                    holder = (SecondClassViewHolder) convertView.getTag();
                }

                SecondClassClinicItem item = (SecondClassClinicItem) getItem(position);
                if (item != null) {
                    holder.textView.setText(item.clinicName);
                } else {
                    // The leading row's text is formatted with the selected clinic's name. It is
                    // reached only when the count is non-zero, which needs mCurrentItem to be set.
                    holder.textView.setText(mContext.getString(AppResourceIds.StringRes2.all_sub_clinic, mCurrentItem.getClinicName()));
                }

                return convertView;
            }
        };
    }
}
