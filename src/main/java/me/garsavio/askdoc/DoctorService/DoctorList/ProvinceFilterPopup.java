/*
 * A two-column picker popup: provinces on the left, cities of the selected province on the right.
 * Each list has an "all areas" row at position 0, so list positions are offset by one from the
 * data. The province list comes from the "province" asset, and the located province is moved to
 * the front. mCurrentProvince is the shared state: it drives left-row highlighting and the right
 * list's contents. Picking "all areas" on the left, or any right-hand row, dismisses the popup and
 * reports the choice to the listener; picking a province only switches the right list.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;

import me.garsavio.askdoc.R;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.DeviceInfo;

public class ProvinceFilterPopup extends TwoListPopupWindow {
    /**
     * Caches the row's text views on the recycled cell; right-hand rows bind only name, leaving
     * location null.
     */
    public static class ProvinceViewHolder {
        TextView name;
        TextView location;
    }

    public interface OnLocationChangeListener {
        /**
         * 通知定位发生改变
         */
        void onLocationChanged(String province, String city);
    }

    /**
     * May be null; clicks then still dismiss and update selection but report nothing.
     */
    private OnLocationChangeListener mLocationChangeListener;
    private String mLocation;
    
    /**
     * 当前选中的省份
     */
    private ProvinceInfo mCurrentProvince;

    /**
     * filterProvince is the currently applied filter and location is the located address. The
     * constructor needs mProvinceInfos to be filled already, because it reads it straight away.
     */
    public ProvinceFilterPopup(Context context, String filterProvince, String location) {
        super(context);
        
        // Runs before the default is taken, so the located province becomes the default selection;
        // get(0) below needs at least one loaded province.
        sortProvinceByLocate(location);
        
        /**
         * 设置当前选中的省份
         */
        mCurrentProvince = mProvinceInfos.get(0);
        // Matches either by equal names or by the location containing the province name, e.g. a
        // full "province + city" address matches its province.
        for (ProvinceInfo province : mProvinceInfos) {
            if (TextUtils.isEmpty(location)) {
                break;
            } else {
                if (province.province.equals(location) || location.contains(province.province)) {
                    mCurrentProvince = province;
                    break;
                }
            }
        }
        
        // The filter overrides the located default; an empty filter selects the "all" sentinel
        // instead, so the right list starts empty.
        for (ProvinceInfo province : mProvinceInfos) {
            if (TextUtils.isEmpty(filterProvince)) {
                setCurrentProvinceToAll();
                break;
            } else {
                if (province.province.equals(filterProvince) || filterProvince.contains(province.province)) {
                    mCurrentProvince = province;
                    break;
                }
            }
        }


        // Kept for getView, which marks the row of the located province.
        mLocation = location;
        showLocationResult();
        
        
        // The 0.5dp divider height is converted to pixels for the device density.
        mLeftListView.setDivider(mContext.getResources().getDrawable(R.drawable.list_divider_line_bkg));
        mLeftListView.setDividerHeight(DeviceInfo.dip2px(context, 0.5f));
        
        mRightListView.setDivider(mContext.getResources().getDrawable(R.drawable.list_divider_line_bkg));
        mRightListView.setDividerHeight(DeviceInfo.dip2px(context, 0.5f));
        mLeftListView.setAdapter(mLeftAdapter);
        mRightListView.setAdapter(mRightAdapter);
        
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 全部地区
                if (position == 0) {
                    // Position 0 reports (null, null), meaning no province and no city; the
                    // selection is reset to "all" only inside the listener check.
                    ProvinceFilterPopup.this.dismiss();
                    if (mLocationChangeListener != null) {
                        mLocationChangeListener.onLocationChanged(null, null);
                        setCurrentProvinceToAll();
                    }
                }else{
                    // getItem offsets by one to skip the "all" row; the popup stays open, and both
                    // lists are redrawn so the highlight moves and the right side shows the new
                    // cities.
                    mCurrentProvince = (ProvinceInfo) mLeftAdapter.getItem(position);
                    mLeftAdapter.notifyDataSetChanged();
                    mRightAdapter.notifyDataSetChanged();
                }
            }
        });
        // 右侧列表点击城市后，通知监听者
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceFilterPopup.this.dismiss();

                // Position 0 returns null, so picking the right-hand "all areas" row reports
                // (province, null), i.e. the whole province.
                String city = (String) mRightAdapter.getItem(position);
                if (mLocationChangeListener != null) {
                    mLocationChangeListener.onLocationChanged(mCurrentProvince.province, city);
                }
            }
        });
    }

    /**
     * The sentinel has an empty name and no cities: the left "all" row is then drawn white, and
     * the right list's count becomes 0.
     */
    private void setCurrentProvinceToAll() {
        mCurrentProvince = new ProvinceInfo();
        mCurrentProvince.province = "";
        mCurrentProvince.cities = null;
    }

    /**
     * Matches names exactly, unlike the constructor's substring test; an unmatched name keeps the
     * previous selection. Only the adapters are refreshed, and the listener is not called.
     */
    public void setCurrentProvinceAndNotify(String filterProvince) {
        if (!TextUtils.isEmpty(filterProvince)) {
            for (ProvinceInfo province : mProvinceInfos) {
                if (province.province.equals(filterProvince)) {
                    mCurrentProvince = province;
                    break;
                }
            }
        }else{
            setCurrentProvinceToAll();
        }
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }


    /**
     * Declared without an initializer, so a value assigned before this class's field initializers
     * run is not overwritten.
     */
    public ArrayList<ProvinceInfo> mProvinceInfos;
    
    /**
     * Re-points mCurrentProvince at the matching list entry and scrolls the left list to it. For
     * the "all" sentinel, the empty name neither equals nor contains any non-empty province name,
     * so nothing is selected.
     */
    private void showLocationResult(){
        if (mCurrentProvince != null) {
            for (int i = 0; i < mProvinceInfos.size(); i++) {
                if (mCurrentProvince.province.equals(mProvinceInfos.get(i).province) || mCurrentProvince.province.contains(mProvinceInfos.get(i).province)) {
                    // Plus one because row 0 is "all areas"; e.g. list index 4 is list row 5.
                    final int index = i + 1;
                    // Posted so the selection is applied later on the UI thread, after the
                    // constructor has attached the adapter further down. The loop does not break,
                    // so the last matching entry wins.
                    mLeftListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mLeftListView.setSelection(index);
                        }
                    });

                    mCurrentProvince = mProvinceInfos.get(i);
                }

            }
        }
    }

    private void getProvinceInfo(){
        // Created before parsing, so a missing or malformed asset leaves an empty or partly filled
        // list rather than null.
        mProvinceInfos = new ArrayList<>();
        
        final String province = AppUtils.getAssetStr(mContext, "province");
        try {
            JSONArray array = new JSONArray(province);
            for (int i = 0; i < array.length(); i++) {
                // Each array element is parsed into one ProvinceInfo, and the result of
                // fromJSONObject is cast back to that type.
                ProvinceInfo provinceInfo = (ProvinceInfo) new ProvinceInfo().fromJSONObject(array.getJSONObject(i));
                mProvinceInfos.add(provinceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }

    /**
     * 重写初始化 加载省市列表
     */
    @Override
    protected void initView() {
        getProvinceInfo();
        super.initView();
    }

    /**
     * 将定位所在的省份移到列表最前
     * @param location 定位地址
     */
    private void sortProvinceByLocate(String location) {
        // With no location, the asset order is kept.
        if(TextUtils.isEmpty(location)) {
            return;
        }
        
        for (int i = 0; i < mProvinceInfos.size(); i++) {
            ProvinceInfo province = mProvinceInfos.get(i);
            // 如果包含该省则置换
            if(location.contains(province.province)) {
                // Removing, then inserting at 0, shifts the entries in front of it down by one;
                // e.g. index 5 moves to 0. The break means the shifted indices are never walked.
                mProvinceInfos.remove(province);
                mProvinceInfos.add(0, province);
                break;
            }
        }
    }

    @Override
    protected BaseAdapter getLeftAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra row for "all areas"; getItem(0) returns null, and getItem(n) returns
                // mProvinceInfos.get(n - 1).
                return mProvinceInfos.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                if (position > 0) {
                    return mProvinceInfos.get(position - 1);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ProvinceViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_province, null);
                    holder = new ProvinceViewHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.cell_province_textview_name);
                    holder.location = (TextView) convertView.findViewById(R.id.cell_province_textview_location);
                    convertView.setTag(holder);
                } else {
                    holder = (ProvinceViewHolder) convertView.getTag();
                }
                // 第一个为全部地区
                if (position == 0) {
                    holder.name.setText(mContext.getString(R.string.all_area));
                    holder.location.setVisibility(View.GONE);
                    // White marks the selected row, so "all" is white only while the empty-name
                    // sentinel is selected.
                    if (TextUtils.isEmpty(mCurrentProvince.province)) {
                        convertView.setBackgroundResource(android.R.color.white);
                    }else{
                        convertView.setBackgroundResource(R.color.filter_bkg_gray);
                    }
                }else{
                    ProvinceInfo province = (ProvinceInfo) getItem(position);
                    holder.name.setText(province.province);
                    // The location marker uses the same equals-or-contains test as the
                    // constructor, against the saved located address.
                    if (!TextUtils.isEmpty(mLocation) && (mLocation.equals(province.province) || mLocation.contains(province.province))) {
                        holder.location.setVisibility(View.VISIBLE);
                    }else{
                        holder.location.setVisibility(View.GONE);
                    }
                    // The highlight compares against mCurrentProvince with the same
                    // equals-or-contains test; the empty sentinel name matches no province.
                    if (mCurrentProvince.province.equals(province.province) || mCurrentProvince.province.contains(province.province)) {
                        convertView.setBackgroundResource(android.R.color.white);
                    }else{
                        convertView.setBackgroundResource(R.color.filter_bkg_gray);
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
                // With cities, one extra leading "all" row is added, e.g. 3 cities give 4 rows;
                // with no cities, including the sentinel, the list is empty with no "all" row.
                return mCurrentProvince.cities == null ? 0 : mCurrentProvince.cities.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                if (position > 0) {
                    return mCurrentProvince.cities.get(position - 1);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ProvinceViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_province, null);
                    holder = new ProvinceViewHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.cell_province_textview_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ProvinceViewHolder) convertView.getTag();
                }
                // Row 0 is "all areas"; other rows read cities at position - 1, matching getItem.
                if (position == 0) {
                    holder.name.setText(mContext.getString(R.string.all_area));
                }else{
                    holder.name.setText(mCurrentProvince.cities.get(position - 1));
                }

                return convertView;
            }
        };
    }
    
    public void setLocationChangeListener(OnLocationChangeListener listener) {
        mLocationChangeListener = listener;
    }
    
}
