/*
 * Full-screen popup that shows a list of strings and reports the one the user taps. An anonymous
 * adapter draws the list held in selects and highlights the row at mSelected. A tap calls the
 * OnSelectListener, records the new position and dismisses the popup. setCurrentSelect moves the
 * highlight to a matching string, and a touch on the content view outside the list rows closes the
 * popup.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.family.AppResources;

public class SelectPopupWindow extends PopupWindow {

    protected Context mContext;
    protected ListView mListView;

    /**
     * Holds the caller's list itself, not a copy. A null or empty argument is replaced by a new
     * empty list, so this field is never null after construction.
     */
    private ArrayList<String> selects;
    private OnSelectListener mSelectListener;
    /**
     * Index of the highlighted row. It is 0 by default, so the first entry is highlighted until
     * another one is chosen.
     */
    private int mSelected = 0;

    public SelectPopupWindow(Context context, ArrayList<String> selects) {
        super(context);
        mContext = context;
        if (selects != null && selects.size() > 0) {
            this.selects = selects;
        } else {
            this.selects = new ArrayList<String>();
        }
        initView();
    }

    protected void initView() {
        View mMenuView = LayoutInflater.from(mContext).inflate(
                AppResources.Layout2.select_one_list, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // An empty BitmapDrawable gives the window a transparent background. PopupWindow relies on
        // having a background to handle outside touches and the back key on older platform
        // versions.
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                (Bitmap) null));
        this.setFocusable(true);
        this.getContentView().setFocusableInTouchMode(true);
        // Any touch that reaches the content view without being consumed by the list dismisses the
        // popup and is consumed here.
        this.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        mListView = (ListView) mMenuView
                .findViewById(AppResources.IdRes2.select_one_list_lv);
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return selects.size();
            }

            @Override
            public Object getItem(int position) {
                return selects.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Equal strings give equal ids, so duplicate entries share an id.
                return selects.get(position).hashCode();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder vh;
                View ret = convertView;
                if (ret == null) {
                    ret = LayoutInflater.from(mContext).inflate(
                            AppResources.Layout2.select_lv_item, null);
                    vh = new ViewHolder();
                    vh.mTextView = (TextView) ret
                            .findViewById(AppResources.IdRes2.select_lv_item_tv);
                    ret.setTag(vh);
                } else {
                    vh = (ViewHolder) ret.getTag();
                }
                vh.mTextView.setText(selects.get(position));
                // The selected row gets a plain white background, and every other row uses the
                // select_item_selector drawable.
                if (mSelected == position) {
                    vh.mTextView.setBackgroundColor(mContext.getResources()
                            .getColor(AppResources.ColorRes2.white));
                } else {
                    vh.mTextView
                            .setBackgroundResource(AppResources.DrawableRes2.select_item_selector);
                }
                return ret;
            }
        });

        mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (mSelectListener != null) {
                            // The listener receives the string, not the position. It runs before
                            // mSelected changes and before the popup closes.
                            mSelectListener.onSelected(selects.get(position));
                        }
                        mSelected = position;
                        dismiss();
                    }
                });
    }

    public void setSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Moves the highlight to the first entry equal to currentSelect. An empty value, or a string
     * that is not in the list, leaves mSelected unchanged.
     */
    public void setCurrentSelect(String currentSelect) {
        if (TextUtils.isEmpty(currentSelect) || selects == null) {
            return;
        }

        for (int index = 0; index < selects.size(); index ++) {
            if (currentSelect.equals(selects.get(index))) {
                mSelected = index;
                return;
            }
        }

    }

    /**
     * Callback for the chosen string. It is optional: taps still close the popup when no listener
     * is set.
     */
    public interface OnSelectListener {
        public void onSelected(String str);
    }

    public static class ViewHolder {
        TextView mTextView;
    }

}
