/*
 * Builds a full-screen popup holding two side-by-side lists whose adapters come from a subclass.
 * The constructor calls initView, which inflates the layout and sets size, background and focus.
 * It also makes touches on the content view dismiss the popup and gives both lists a thin divider.
 * Last, it asks the subclass for its two adapters.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(idStr = "layout_two_list")
public abstract class TwoListPopupWindow extends PopupWindow {
    protected Context mContext;

    protected ListView mLeftListView;
    protected ListView mRightListView;

    protected BaseAdapter mLeftAdapter;
    protected BaseAdapter mRightAdapter;

    /**
     * Both getters are called from the constructor through initView, so they run before the
     * subclass's own field initializers and constructor body. They cannot rely on state those set.
     */
    protected abstract BaseAdapter getLeftAdapter();

    protected abstract BaseAdapter getRightAdapter();

    public TwoListPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(AppResourceIds.LayoutRes2.layout_two_list, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A bitmap drawable with no bitmap gives the popup a background that draws nothing.
        BitmapDrawable bmpDraw = new BitmapDrawable(mContext.getResources(), (Bitmap) null);
        setBackgroundDrawable(bmpDraw);
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        // Touches that reach the content view itself dismiss the popup and are consumed.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        mLeftListView = (ListView) view.findViewById(AppResourceIds.IdRes2.two_list_window_left);
        mRightListView = (ListView) view.findViewById(AppResourceIds.IdRes2.two_list_window_right);

        mLeftListView.setDivider(mContext.getResources()
                .getDrawable(AppResourceIds.DrawableRes2.list_divider_line_bkg));
        mLeftListView.setDividerHeight(DeviceInfo.dip2px(mContext, 0.5f));
        mRightListView.setDivider(mContext.getResources()
                .getDrawable(AppResourceIds.DrawableRes2.list_divider_line_bkg));
        mRightListView.setDividerHeight(DeviceInfo.dip2px(mContext, 0.5f));

        // Fetched last, after both lists are found, so subclass code already has the lists when it
        // runs.
        mLeftAdapter = getLeftAdapter();
        mRightAdapter = getRightAdapter();
    }

}
