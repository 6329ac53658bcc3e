/*
 * A compound widget for picking an integer from an inclusive range with a horizontally scrolling
 * Gallery, plus a name label and a unit label. Construction inflates the layout and binds the
 * child views through the generated processor. It then reads the range, initial value, colors and
 * label texts from XML attributes and builds the adapter. A gallery position maps to a value by
 * adding mMinValue, so position 0 is the minimum. The listener gets that value on each selection,
 * and setValueRange rebuilds the adapter for a new range.
 */
package me.garsavio.ehr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ValueGallery extends LinearLayout {
    public interface OnValueChangedListener {
        void onValueChanged(int selectedValue);
        void onNothingSelected();
    }

    @ViewBinding(idStr = "view_ehr_valuegallery_tv_name")
    TextView mTxtName;

    @ViewBinding(idStr = "view_ehr_valuegallery_tv_unit")
    TextView mTxtUnit;

    @ViewBinding(idStr = "view_ehr_valuegallery_gallery")
    Gallery mGallery;

    /**
     * Both ends of the range are inclusive. When the widget is built from code without attributes,
     * the range stays 0..0, giving a single item, until setValueRange is called.
     */
    int mMinValue;
    int mMaxValue;
    int mDefaultValue;
    OnValueChangedListener mListener = null;
    NumberAdapter mAdapter = null;

    String mNameText;
    String mUnitText;

    /**
     * 已选择的颜色
     */
    int mSelectedItemColor = 0;

    /**
     * 未选择的颜色
     */
    int mUnSelectedItemColor = 0;

    public ValueGallery(Context context) {
        super(context);

        init(context, null);
    }

    public ValueGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the adapter and selects the initial value. For example, min 18, max 80 and initial
     * 30 give 63 items with position 12 selected.
     */
    public void setValueRange(int minValue, int maxValue, int initialValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mDefaultValue = initialValue;

        initAdapter();
    }

    /**
     * The value is converted to a position without clamping, so it should lie within the current
     * range.
     */
    public void setCurrentValue(int value) {
        mGallery.setSelection(value - mMinValue);
    }

    protected void init(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Init view
        View contentView = inflater.inflate(AppResources.LayoutRes2.view_ehr_valuegallery, this, true);
        ((GeneralProcessor)ProcessorLookup.adaptProcessor(getClass())).bindViews(this, contentView);

        // 近读取仅自定义的属性
        if (attrs != null) {
            // Use custom attrs
            TypedArray a = context.obtainStyledAttributes(attrs,
                    AppResources.StyleableIds.ValueGallery);
            // A missing min or max attribute defaults to 0.
            mMinValue = a.getInteger(AppResources.StyleableIds.ValueGallery_min, 0);
            mMaxValue = a.getInteger(AppResources.StyleableIds.ValueGallery_max, 0);
            mDefaultValue = a.getInteger(AppResources.StyleableIds.ValueGallery_initialValue, 0);

            // Colors are read as plain integers and fall back to the app's color resources.
            mSelectedItemColor = a.getInteger(AppResources.StyleableIds.ValueGallery_selectedItemColor,
                    getResources().getColor(AppResources.ColorIds.A3));

            mUnSelectedItemColor = a.getInteger(
                    AppResources.StyleableIds.ValueGallery_unSelectedItemColor,
                    getResources().getColor(AppResources.ColorIds.text_gray));

            mNameText = a.getString(AppResources.StyleableIds.ValueGallery_nameText);
            mUnitText = a.getString(AppResources.StyleableIds.ValueGallery_unitText);
            a.recycle();
        }

        initAdapter();

        mTxtName.setText(mNameText);
        mTxtUnit.setText(mUnitText);
    }

    protected void initAdapter() {
        // The old adapter is invalidated before it is replaced, so the gallery drops the views it
        // built.
        if (mAdapter != null) {
            mAdapter.notifyDataSetInvalidated();
        }

        mAdapter = new NumberAdapter(getContext(), mMinValue, mMaxValue);
        // The listener reads the mAdapter field when it is called, so it always updates the
        // current adapter. It first moves the highlight, then reports position + mMinValue.
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                mAdapter.setSelectedPosition(position);
                if (mListener != null) {
                    mListener.onValueChanged(position + mMinValue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (mListener != null) {
                    mListener.onNothingSelected();
                }
            }
        });

        mGallery.setAdapter(mAdapter);
        mGallery.setSpacing(0);
        // The default selection is applied only after the adapter is attached, because the
        // position has to exist in it.
        setCurrentValue(mDefaultValue);

        mAdapter.notifyDataSetChanged();  // update all views when initAdapter() updates adapter
    }

    public int getCurrentValue() {
        // If nothing is selected, AdapterView reports position -1, so this returns mMinValue - 1.
        return mGallery.getSelectedItemPosition() + mMinValue;
    }

    // adapter
    private class NumberAdapter extends BaseAdapter {

        /**
         * Starts at 0, so the first item is drawn highlighted until the gallery reports a
         * selection.
         */
        private int selectedPosition = 0;// 已选择的下标

        private Context mContext = null;
        private LayoutInflater mInflater = null;

        int mTo = 0;
        int mFrom = 0;

        public NumberAdapter(Context c, int from, int to) {
            this.mContext = c;
            this.mTo = to;
            this.mFrom = from;
        }

        @Override
        public int getCount() {
            // Inclusive count: 0..0 gives 1 item and 18..80 gives 63.
            return mTo - mFrom + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Forces every visible cell to be rebuilt, so the highlight moves to the new position.
            super.notifyDataSetChanged();
        }

        private LayoutInflater getLayoutInflater() {
            if (mInflater == null)
                mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return mInflater;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView;

            // Selected and unselected cells use different layouts. A recycled view is reused only
            // when its root id matches the layout needed, and otherwise a fresh one is inflated.
            // The unselected cell's root is itself the TextView, while the selected cell's text is
            // a child found by id.
            if (position != selectedPosition) {
                if (convertView == null
                        || convertView.getId() != AppResources.Id.cell_age_gallery_unselected) {
                    retView = getLayoutInflater().inflate(
                            AppResources.LayoutRes2.cell_age_gallery_unselected,
                            parent, false);
                } else {
                    retView = convertView;
                }

                //设置字体属性
                TextView mText = (TextView) retView;
                // Shows the value, position + mFrom, rather than the position itself.
                mText.setText(position + mFrom + "");
                mText.setTextColor(mUnSelectedItemColor);
                return retView;
            } else {
                if (convertView == null
                        || convertView.getId() != AppResources.Id.cell_age_gallery_selected) {
                    retView = getLayoutInflater().inflate(
                            AppResources.LayoutRes2.cell_age_gallery_selected,
                            parent, false);
                } else {
                    retView = convertView;
                }

                ((TextView) retView
                        .findViewById(AppResources.Id.agegallery_textview_selected))
                        .setText(position + mFrom + "");
                ((TextView) retView
                        .findViewById(AppResources.Id.agegallery_textview_selected))
                        .setTextColor(mSelectedItemColor);

                return retView;
            }
        }
    }
}
