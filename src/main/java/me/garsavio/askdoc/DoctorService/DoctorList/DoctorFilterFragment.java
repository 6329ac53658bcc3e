/*
 * A filter bar fragment with four drop-downs for clinic, specialty, province and sort, whose
 * current choices live on the name views themselves: each TextView's text holds the label and its
 * tag the selected value. Taps on the bar, wired through the processor above, open a popup.
 * Choosing an entry updates text and tag through the set*View methods and then calls
 * FilterChangeListener.onClicked with all four tags. PopupStateListener hears when a popup opens
 * and closes, and the active name view shows a green up arrow while it is open. The clinic list is
 * built in onCreate, the views are reset in initView, and the province tag is saved to preferences
 * in onDestroyView.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import java.util.Arrays;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.KindPickerPopup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.ClinicListManager;
import me.garsavio.widget.popup.PopupUtils;

@ContentView(idStr = "fragment_filter")
public class DoctorFilterFragment extends G7Fragment {

    /**
     * Parallel with SORT_TYPE: index i gives the label shown in mSortNameView, and SORT_TYPE[i]
     * gives the value stored as its tag and passed as the sort argument.
     */
    protected static final String[] SORT_NAME = new String[]{
            "智能排序",
            "三甲医院",
            "评价最高"};
    protected static final String[] SORT_TYPE = new String[]{
            "default",
            "grade_3a",
            "user_assess",};

    /**
     * The short lists equal the first two entries of the full ones and replace them when
     * isSortSmall is true.
     */
    protected static final String[] SORT_NAME_SMALL = new String[]{
            "智能排序",
            "三甲医院"};
    protected static final String[] SORT_TYPE_SMALL = new String[]{
            "default",
            "grade_3a"};

    /**
     * The popup lists this array in order, so a list position indexes it directly; entry 0 is the
     * default set by initView and by setProvinceView for empty input.
     */
    public static final String[] PROVINCE = new String[]{
            "全部地区",
            "北京",
            "浙江",
            "江苏",
            "山东",
            "广东",
            "上海",
            "辽宁",
            "天津",
            "重庆",
            "四川",
            "河北",
            "河南",
            "湖北",
            "湖南",
            "福建",
            "吉林",
            "陕西",
            "安徽",
            "黑龙江",
            "山西",
            "贵州",
            "江西",
            "海南",
            "西藏",
            "新疆",
            "内蒙古",
            "青海",
            "甘肃",
            "宁夏",
            "云南",
            "广西",
            "香港",
            "澳门",
            "台湾"};

    @ViewBinding(idStr = "filter_layout_province")
    protected ViewGroup mProvinceLayout;
    @ViewBinding(idStr = "filter_layout_sort")
    protected ViewGroup mSortLayout;

    @ViewBinding(idStr = "filter_layout_goot_at")
    protected ViewGroup mGoodAtLayout;
    @ViewBinding(idStr = "filter_tv_good_at")
    protected TextView mGoodAtNameView;
    @ViewBinding(idStr = "filter_tv_clinic")
    protected TextView mClinicNameView;
    @ViewBinding(idStr = "filter_tv_province")
    protected TextView mProvinceNameView;
    @ViewBinding(idStr = "filter_tv_sort")
    protected TextView mSortNameView;

    /**
     * Holds the popup opened most recently; every filter tap replaces it, and the list item
     * handler dismisses through this field.
     */
    private PopupWindow mSpinner;
    /**
     * Filled in onCreate with the all-clinics entry at position 0, followed by the manager's
     * clinics.
     */
    private ArrayList<ClinicInfo> mClinicInfoList = new ArrayList<ClinicInfo>();
    private FilterChangeListener mListener;
    private PopupStateListener mOnPopupListener;

    private boolean isSortSmall = false;

    /**
     * Visibility flags read by initView, so the enable methods can set them before the views
     * exist.
     */
    protected boolean mGoodAtEnable = false;
    protected boolean mProvinceEnable = false;
    protected boolean mSortEnable = true;

    /**
     * Returns the shared static array itself, so a caller that changes its elements changes them
     * for every instance.
     */
    public static String[] getSortName() {
        return SORT_NAME;
    }

    public static String[] getSortType() {
        return SORT_TYPE;
    }

    /**
     * Both setSortView and onSortLayoutClicked read this flag at call time to choose between the
     * full and the two-entry sort lists.
     */
    public void setIsSortSmall(boolean isSortSmall) {
        this.isSortSmall = isSortSmall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copies into this fragment's own list and then inserts at index 0, so the all-clinics
        // entry leads the popup.
        mClinicInfoList.addAll(ClinicListManager.getClinicList());
        mClinicInfoList.add(0, ClinicInfo.getAllClinicInfo(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stores the current province, the tag of mProvinceNameView, under this preference key.
        PreferenceUtils.set(getActivity(),
                "me.garsavio.model.app.PK.KEY_PROVINCE",
                getProvince());
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Resets province and sort to their first entries; the clinic and good-at views are left
        // untouched, so their tags stay null until a choice is made.
        setProvinceView(PROVINCE[0]);
        setSortView(0);
        mGoodAtLayout.setVisibility(mGoodAtEnable ? View.VISIBLE : View.GONE);
        mProvinceLayout.setVisibility(mProvinceEnable ? View.VISIBLE : View.GONE);
        mSortLayout.setVisibility(mSortEnable ? View.VISIBLE : View.GONE);
    }

    @ClickResponder(idStr = "filter_layout_clinic")
    protected void onClinicLayoutClicked(View v) {
        // The popup listener is notified before the popup is built, with the tapped layout as its
        // view.
        if (mOnPopupListener != null) mOnPopupListener.onShow(v);

        OnItemClickListener onCliniceSelected = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClinicInfo clinicInfo
                        = (ClinicInfo) parent.getItemAtPosition(position);
                // Choosing a clinic clears the specialty, just as onKindSelected resets the
                // clinic.
                setClinicView(clinicInfo.getClinicId());
                setGoodAtView(null);
            }
        };
        onFilterLayoutClicked(mClinicNameView, mClinicInfoList, ClinicInfo.class,
                ClinicFilterViewHolder.class, onCliniceSelected);
    }

    @ClickResponder(idStr = "filter_layout_goot_at")
    protected void onGoodAtLayoutClicked(View v) {
        if (mOnPopupListener != null) mOnPopupListener.onShow(v);

        // KindPickerPopup is not built through onFilterLayoutClicked, so this handler does its own
        // highlighting, dismiss handling and listener call.
        mSpinner = new KindPickerPopup(getActivity()) {
            @Override
            protected void onKindSelected(String kind) {
                // setClinicView(-1) only changes the view if some entry in mClinicInfoList has id
                // -1; otherwise the previous clinic stays shown and its tag is still reported.
                setClinicView(-1);
                setGoodAtView(kind);
                // Called without a null check, so setListener must run before a kind is picked;
                // the clinic tag may be null if no clinic was ever set.
                mListener.onClicked((Integer) mClinicNameView.getTag(),
                        (String) mProvinceNameView.getTag(),
                        (String) mGoodAtNameView.getTag(),
                        (String) mSortNameView.getTag());
            }
        };
        mSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnPopupListener != null) mOnPopupListener.onDismiss();
                mGoodAtNameView.setTextColor(Color.BLACK);
                mGoodAtNameView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, AppResourceIds.DrawableRes2.black_arrow_down, 0);
            }
        });
        // Anchored to the tapped layout, while the list popups anchor to the fragment's root view.
        PopupUtils.showPopupWindow(mSpinner, v, 0, 1);
        mGoodAtNameView.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_green_4));
        mGoodAtNameView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, AppResourceIds.DrawableRes2.green_arrow_up, 0);
    }

    @ClickResponder(idStr = "filter_layout_province")
    protected void onProvinceLayoutClicked(View v) {
        if (mOnPopupListener != null) mOnPopupListener.onShow(v);

        OnItemClickListener onProvinceSelected =
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list shows Arrays.asList(PROVINCE) in order, so position maps
                        // straight back into PROVINCE.
                        setProvinceView(PROVINCE[position]);
                    }
                };
        onFilterLayoutClicked(mProvinceNameView, Arrays.asList(PROVINCE), String.class,
                ProvinceFilterViewHolder.class, onProvinceSelected);
    }

    @ClickResponder(idStr = "filter_layout_sort")
    protected void onSortLayoutClicked(View v) {
        if (mOnPopupListener != null) mOnPopupListener.onShow(v);

        OnItemClickListener onFilterSelected =
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setSortView(position);
                    }
                };

        // Picks the labels by isSortSmall; setSortView picks the types with the same flag, so
        // labels and types line up by position.
        String[] SORT_NAME_TEMP = SORT_NAME;
        if(isSortSmall) {
            SORT_NAME_TEMP = SORT_NAME_SMALL;
        }

        onFilterLayoutClicked(mSortNameView, Arrays.asList(SORT_NAME_TEMP), String.class,
                SortFilterViewHolder.class, onFilterSelected);
    }

    /**
     * Shows a drop-down list below this fragment and highlights the given name view while it is open.
     */
    protected <T> void onFilterLayoutClicked(final TextView nameView,
                                             final List list, final Class<T> cls,
                                             Class<? extends G7ViewHolder<T>> holderCls,
                                             final OnItemClickListener onItemClickListener) {
        // The adapter renders each element of list, expected to be of type cls, with holderCls,
        // and takes the whole list as one group with an empty title.
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(cls, holderCls);
        adapter.addGroup(list, "");

        View spinnerView = getActivity().getLayoutInflater().inflate(
                AppResourceIds.LayoutRes2.filter_spinner, null);
        ListView listView = (ListView) spinnerView.findViewById(
                AppResourceIds.IdRes2.filter_spinner_list);
        listView.setAdapter(adapter);
        // On selection the popup is dismissed, the caller's handler updates its name view's text
        // and tag, and only then are all four tags reported, so the listener sees the new value.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSpinner.dismiss();
                onItemClickListener.onItemClick(parent, view, position, id);

                mListener.onClicked((Integer) mClinicNameView.getTag(),
                        (String) mProvinceNameView.getTag(),
                        (String) mGoodAtNameView.getTag(),
                        (String) mSortNameView.getTag());
            }
        });
        // The width follows the fragment's root view, and the final true makes the window
        // focusable.
        mSpinner = new PopupWindow(spinnerView
                , getView().getWidth()
                , LayoutParams.WRAP_CONTENT, true);
        mSpinner.setOutsideTouchable(true);
        // Giving the window a background drawable, here one without a bitmap, lets outside touches
        // dismiss a PopupWindow on older Android versions.
        mSpinner.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Every route that closes the popup (an item pick, an outside touch or a tap on
        // spinnerView) runs this, restoring the black down arrow and informing the popup listener.
        mSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnPopupListener != null) mOnPopupListener.onDismiss();
                nameView.setTextColor(Color.BLACK);
                nameView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, AppResourceIds.DrawableRes2.black_arrow_down, 0);
            }
        });
        // The highlight is applied before showing, and the dismiss listener above undoes it.
        nameView.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_green_4));
        nameView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, AppResourceIds.DrawableRes2.green_arrow_up, 0);

        PopupUtils.showPopupWindow(mSpinner, getView(), 0, 1);

        // Taps on the popup's root view outside the list close it.
        spinnerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpinner.dismiss();
            }
        });
    }

    /**
     * Unknown ids are ignored, leaving text and tag unchanged; the tag holds the Integer id that
     * getClinicId and the listener read back.
     */
    public void setClinicView(int clinicId) {
        ClinicInfo clinicInfo = getClinicInfo(clinicId);
        if (clinicInfo == null) return;
        mClinicNameView.setText(clinicInfo.getClinicName());
        mClinicNameView.setTag(clinicInfo.getClinicId());
    }

    /**
     * Returns the first PROVINCE entry contained in the argument, checked in array order, or the
     * argument unchanged; for example "浙江省" yields "浙江". A null argument throws at contains.
     */
    public String getShortProvinceName(String province) {
        for (int i=0; i<PROVINCE.length; i++) {
            if (province.contains(PROVINCE[i])) {
                return PROVINCE[i];
            }
        }
        return province;
    }

    public void setProvinceView(String province) {
        // Null or empty input falls back to entry 0; text and tag hold the same string, which
        // getProvince and the listener read.
        if (TextUtils.isEmpty(province)) province = PROVINCE[0];
        mProvinceNameView.setText(province);
        mProvinceNameView.setTag(province);
    }

    public void setGoodAtView(String goodAt) {
        // An empty specialty shows the placeholder string but sets the tag to null, so listeners
        // receive null rather than the placeholder text.
        if (!TextUtils.isEmpty(goodAt)) {
            mGoodAtNameView.setText(goodAt);
            mGoodAtNameView.setTag(goodAt);
        } else {
            mGoodAtNameView.setText(getActivity().getString(
                    AppResourceIds.StringRes2.consultation_doctor_goot_at));
            mGoodAtNameView.setTag(null);
        }
    }

    /**
     * position must be below the length of the chosen arrays, 3 normally or 2 when isSortSmall is
     * set; the label goes to the text and the matching type to the tag.
     */
    private void setSortView(int position) {
        String[] SORT_NAME_TEMP = SORT_NAME;
        String[] SORT_TYPE_TEMP = SORT_TYPE;

        if(isSortSmall == true) {
            SORT_NAME_TEMP = SORT_NAME_SMALL;
            SORT_TYPE_TEMP = SORT_TYPE_SMALL;
        }

        mSortNameView.setText(SORT_NAME_TEMP[position]);
        mSortNameView.setTag(SORT_TYPE_TEMP[position]);
    }

    /**
     * Shows a view filled with the dark translucent color as a full-size focusable popup anchored
     * to the root view, and returns the window so the caller can dismiss it.
     */
    private PopupWindow showBlackBg() {
        View view = new View(getActivity());
        view.setBackgroundColor(
                getResources().getColor(AppResourceIds.ColorRes2.transparent_dark_bg));
        PopupWindow window = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        PopupUtils.showPopupWindow(window, getView(), 0, 1);
        return window;
    }

    /**
     * Linear search that returns the first entry with the given id, or null when none matches.
     */
    private ClinicInfo getClinicInfo(int clinicId) {
        for (ClinicInfo clinicInfo : mClinicInfoList) {
            if (clinicInfo.getClinicId() == clinicId) {
                return clinicInfo;
            }
        }
        return null;
    }

    public void setListener(FilterChangeListener listener) {
        mListener = listener;
    }

    public void setOnPopupListener(PopupStateListener listener) {
        mOnPopupListener = listener;
    }

    /**
     * 是否启用“擅长”选择控件
     */
    public void enableGoodAtOption(boolean enable) {
        // Before the views are bound the layout is null, so only the flag is stored and initView
        // applies it; afterwards the change takes effect at once.
        mGoodAtEnable = enable;
        if (mGoodAtLayout != null) mGoodAtLayout.setVisibility(mGoodAtEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否启用“地区”筛选控件
     */
    public void enableProvinceOption(boolean enable) {
        // Same pattern as enableGoodAtOption: the flag is stored always, and the layout is updated
        // only once it is bound.
        mProvinceEnable = enable;
        if (mProvinceLayout != null) mProvinceLayout.setVisibility(mProvinceEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否启用“智能排序”控件
     */
    public void enableSortOption(boolean enable) {
        // Same pattern again; sorting starts enabled, unlike the other two options.
        mSortEnable = enable;
        if (mSortLayout != null) mSortLayout.setVisibility(mSortEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns -1 while the tag is not an Integer, for example before any clinic has been set.
     */
    public int getClinicId () {
        Object clinicIdObj = mClinicNameView.getTag();
        int clinicId = clinicIdObj instanceof Integer
                ? (Integer) clinicIdObj
                : -1;
        return clinicId;
    }

    public String getClinicName() {
        return mClinicNameView.getText().toString();
    }


    public String  getCurrentSortName() {
        return mSortNameView.getText().toString();
    }

    /**
     * After initView the tag is always a non-empty string, because setProvinceView never stores
     * null or empty.
     */
    public String getProvince() {
        return  (String) mProvinceNameView.getTag();
    }

    /**
     * Receives the four tags in the order clinic id, province, specialty, sort type; clinicId and
     * goodAt can be null when never set or when cleared.
     */
    public interface FilterChangeListener {
        /**
         * @param clinicId 科室ID
         * @param province 省份
         * @param goodAt 擅长
         * @param sort 排序
         */
        void onClicked(Integer clinicId, String province, String goodAt, String sort);
    }

    /**
     * onShow receives the tapped filter layout, and onDismiss runs from each popup's dismiss
     * listener.
     */
    public interface PopupStateListener {
        void onShow(View view);

        void onDismiss();
    }
}
