/*
 * Full-screen popup that lists sort options with a check mark on the current one. The option
 * values in mSortType and their labels in mSortNames are parallel arrays indexed by list position.
 * A tap on a row records the choice, reports it through FilterTabChangeListener and closes the
 * popup; a touch anywhere else on the root view closes it too.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.os.DeviceInfo;

public class SortPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private String mCurrent; // 当前选中排序条件
    /**
     * Its length sets the row count, so mSortNames must have at least as many entries.
     */
    private String[] mSortType;
    private String[] mSortNames = {};

    private FindDoctorFilterFragment.FilterTabChangeListener mFilterTabChangeListener;

    /**
     * current must be non-null, since each row compares it with equals.
     */
    public SortPopupWindow(Context context, String current, String[] mSortTypes,String[] multiName) {
        super(context);
        this.context = context;
        mCurrent = current;
        mSortType = mSortTypes;
        mSortNames = multiName;

        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes2.view_find_doctor_filter_sort, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A non-null background drawable is set, even one with no bitmap, because a PopupWindow
        // without a background does not react to outside touches or the back key on older Android
        // versions.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));

        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        // Touches that reach the full-screen root, outside the list rows, dismiss the popup and
        // are consumed.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });

        //listview
        ListView sortListView = (ListView) rootView.findViewById(AppResourceIds.IdRes2.docservice_lv_sort);
        sortListView.setDivider(context.getResources().getDrawable(AppResourceIds.DrawableRes2.list_divider_line_bkg));
        // The divider is 0.5 dp, converted to pixels for the device density.
        sortListView.setDividerHeight(DeviceInfo.dip2px(context, 0.5f));
        sortListView.setAdapter(new SortAdapter());
        sortListView.setOnItemClickListener(this);
    }

    public static class SortViewHolder {
        ImageView imageview;
        TextView textview;
    }
    public class SortAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSortType.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SortViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes2.cell_find_doctor_filter_sort, null);
                holder = new SortViewHolder();
                holder.textview = (TextView) convertView.findViewById(AppResourceIds.IdRes2.cell_find_doctor_filter_sort_textview);
                holder.imageview = (ImageView) convertView.findViewById(AppResourceIds.IdRes2.cell_find_doctor_filter_sort_imageview);
                convertView.setTag(holder);
            } else {
                holder = (SortViewHolder) convertView.getTag();
            }

            holder.textview.setText(mSortNames[position]);
            // INVISIBLE rather than GONE keeps the check mark's space, so text stays aligned
            // across rows.
            holder.imageview.setVisibility(mCurrent.equals(mSortType[position]) ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mCurrent is updated before dismissal. The popup is not redrawn here, so the new check
        // mark appears only if the list is bound again.
        mCurrent = mSortType[position];
        if (mFilterTabChangeListener != null) {
            // The first argument is null, and only the chosen sort value is passed on.
            mFilterTabChangeListener.onFilterTabChanged(null, mSortType[position]);
        }
        dismiss();
    }

    public void setFilterTabChangeListener(FindDoctorFilterFragment.FilterTabChangeListener listener) {
        mFilterTabChangeListener = listener;
    }
}
