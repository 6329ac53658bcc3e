/*
 * Narrows the shared doctor filter bar for keyword search. The clinic and service tabs are hidden,
 * and location and sort counting are disabled. The sort popup offers its own five sort orders.
 * Choosing an order in the popup updates mSortType and the tab label, then forwards the fragment's
 * mFilterInfo and the new sort type to whatever listener the host registered. The popup is built
 * on the first tap and reused after that.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterFragment;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.askdoc.DoctorService.DoctorList.SortPopupWindow;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.popup.PopupUtils;

@ContentView(idStr = "fragment_key_search_doctor_filter")
public class KeySearchDoctorFilterFragment extends FindDoctorFilterFragment {

    public static final String KEY_SEARCH_DEFAULT = "default";
    public static final String KEY_SEARCH_SERVICE_NUM = "service_num";
    public static final String KEY_SEARCH_PRICE_ASC = "price_asc";
    public static final String KEY_SEARCH_PRICE_DESC = "price_desc";
    public static final String KEY_SEARCH_SPEED = "speed";

    /**
     * KEY_SORT_TYPES and KEY_SORT_NAMES are parallel arrays: the label at index i belongs to the
     * type at index i. Both must keep the same length and order.
     */
    public String[] KEY_SORT_TYPES = new String[]{KEY_SEARCH_DEFAULT, KEY_SEARCH_SERVICE_NUM, KEY_SEARCH_PRICE_ASC, KEY_SEARCH_PRICE_DESC, KEY_SEARCH_SPEED};
    public String[] KEY_SORT_NAMES = new String[]{"智能排序", "服务人数优先", "价格从低到高", "价格从高到低", "回复速度优先"};

    @ViewBinding(idStr = "find_doctor_filter_layout_location")
    View mLocationView;
    @ViewBinding(idStr = "find_doctor_filter_layout_sort")
    View mSortView;
    @ViewBinding(idStr = "find_doctor_filter_layout_clinic")
    View mClinicView;
    @ViewBinding(idStr = "find_doctor_filter_layout_service")
    View mServiceView;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // These fields are bound from the layout before initView runs. Hiding them here leaves
        // only the location and sort tabs visible.
        mClinicView.setVisibility(View.GONE);
        mServiceView.setVisibility(View.GONE);
    }

    @Override
    protected SortPopupWindow createSortWindow(Context context, String tabKey) {
        return new SortPopupWindow(context, tabKey, KEY_SORT_TYPES, KEY_SORT_NAMES);
    }

    @Override
    public String getSortTypeName(String type) {
        // Linear lookup through the parallel arrays. For example, "price_asc" matches index 2 and
        // returns the third label. An unknown type or a null type matches nothing and returns an
        // empty string.
        for (int i = 0; i < KEY_SORT_TYPES.length; i++) {
            if (KEY_SORT_TYPES[i].equals(type)) {
                return KEY_SORT_NAMES[i];
            }
        }
        return "";
    }

    @Override
    protected void addLocationCount() {
    }

    @Override
    protected void addSortCount() {
    }

    @Override
    protected void initAmap() {
        // The location is not resolved here. A blank location is only defaulted to the all-area
        // string.
        if (TextUtils.isEmpty(mCurrentLocation)) {
            mCurrentLocation = getString(R.string.all_area);
        }
    }

    @Override
    @ClickResponder(idStr = "find_doctor_filter_layout_sort")
    protected void showSortFilter(View anchor) {
        addSortCount();
        selectFilter(mSortText, true);
        // The window is created and its listeners are attached only once. Later taps reuse the
        // same window, so it keeps its selection.
        if (mFindDoctorSortWindow == null) {
            mFindDoctorSortWindow = createSortWindow(getActivity(), mSortType);
            mFindDoctorSortWindow.setFilterTabChangeListener(new FindDoctorFilterFragment.FilterTabChangeListener() {

                @Override
                public void onFilterTabChanged(FindDoctorFilterInfo currentTab, String sortType) {
                    // The label is refreshed from mSortType, and the outer listener receives
                    // mFilterInfo rather than currentTab.
                    mSortType = sortType;
                    mSortText.setText(getSortTypeName(mSortType));
                    if (mFilterTabChangeListener != null) {
                        mFilterTabChangeListener.onFilterTabChanged(mFilterInfo, mSortType);
                    }
                }
            });
            mFindDoctorSortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // When the popup closes, the sort tab's selected state is cleared, undoing the
                    // selectFilter call made before it was shown.
                    selectFilter(mSortText, false);
                }
            });
        }
        // The popup is shown below the anchor with no horizontal offset and a 0.5 dp vertical
        // offset.
        PopupUtils.showPopupWindow(mFindDoctorSortWindow, anchor, 0, AppUtils.dpToPx(getActivity(), 0.5f));
    }
}
