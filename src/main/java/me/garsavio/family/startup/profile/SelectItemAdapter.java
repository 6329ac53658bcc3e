/*
 * Backs a multiple-choice list of disease or check items. getView shows each item's mName in a
 * platform multiple-choice row and sets the row's check mark from mSelectedStatus. toggle flips a
 * position in that map and asks the list to redraw. The caller reads the result from
 * getSelectedStatus, which returns the live map keyed by position, so the keys only line up with
 * items while the item list keeps its order.
 */
package me.garsavio.family.startup.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The diseases or checks of a CheckItemSelectDialog, each with a check mark the user toggles.
 */
public class SelectItemAdapter extends BaseAdapter {

    /**
     * What the list offers.
     */
    public enum SelectType {
        DISEASE, CHECKS
    }

    private final Context mContext;
    private final List<DiseaseAndCheckingItem.CheckOrDiseaseItem> mItems;
    /**
     * Holds only positions toggled at least once. A missing key counts as unchecked, and a
     * position toggled twice stays in the map as false.
     */
    private final Map<Integer, Boolean> mSelectedStatus = new HashMap<Integer, Boolean>();

    public SelectItemAdapter(Context context, List<DiseaseAndCheckingItem.CheckOrDiseaseItem> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * Position to whether it is checked, for every position the user touched.
     */
    public Map<Integer, Boolean> getSelectedStatus() {
        return mSelectedStatus;
    }

    public void toggle(int position) {
        Boolean checked = mSelectedStatus.get(position);
        // A never-toggled position reads null and becomes true, so the first tap checks it; a
        // second tap turns it to false.
        mSelectedStatus.put(position, checked == null || !checked);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; rows must come from the multiple-choice layout,
        // because the cast expects a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        view.setText(mItems.get(position).mName);
        Boolean checked = mSelectedStatus.get(position);
        view.setChecked(checked != null && checked);
        return view;
    }
}
