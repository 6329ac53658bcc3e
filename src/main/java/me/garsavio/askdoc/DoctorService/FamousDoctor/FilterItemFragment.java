/*
 * Base fragment for one filter button. It shows a name, and a tap opens a full-screen popup
 * listing the items from setData through the subclass's adapter. Choosing an item stores it as the
 * tag of the name view, where getSelectedItem reads it back. It then notifies the listener from
 * setOnItemClickListener and closes the popup. The name view stays checked while the popup is
 * open.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.widget.popup.PopupUtils;

import java.util.List;

/**
 * 包含各种筛选条件Item的Fragment
 */
public abstract class FilterItemFragment<T> extends Fragment {

    private List<T> mData;

    /**
     * Replaced by a new window on every tap, and null until the first tap, which onDestroyView
     * checks for.
     */
    private PopupWindow mPopup;

    //列表内容
    protected BaseAdapter mAdapter;

    //上层监听器
    private AdapterView.OnItemClickListener mOnItemClickListener;

    //当前筛选项的名字
    protected CheckedTextView mFilterNameView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResourceIds.LayoutRes2.fragment_filter_item, null);

        mFilterNameView = (CheckedTextView) view.findViewById(AppResourceIds.IdRes2.filter_item_tv_name);
        // The label is whatever tag the fragment was added with.
        mFilterNameView.setText(getFilterName());

        //点击之后展开一个popup进行选择
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterItemFragment.this.showPopup(view);

                //并且修改当前项的背景
                mFilterNameView.setChecked(true);

                //popup消失后重置当前项的背景
                mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mFilterNameView.setChecked(false);
                    }
                });
            }
        });


        return view;
    }

    //通知上层条目被点击了
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    //设置展示的数据
    public void setData(List<T> data) {
        mData = data;
    }

    private void showPopup(View anchorView) {

        //展开Popup
        View popupView = View.inflate(anchorView.getContext(), AppResourceIds.LayoutRes2.fragment_filter_popup, null);

        //在Popup中要展示的内容
        ListView listView = (ListView) popupView.findViewById(AppResourceIds.IdRes2.filter_lv_popup);

        //选中了之后需要设置Tag
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                T item = (T) mAdapter.getItem(i);

                // The selection is stored before the outer listener runs, so a listener calling
                // getSelectedItem already sees the new item.
                FilterItemFragment.this.onItemSelected(item);

                if(mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(adapterView, view, i, l);

                mPopup.dismiss();
            }
        });

        // mData is still null if setData was never called, and createAdapter receives it
        // unchanged.
        mAdapter = createAdapter(anchorView.getContext(), mData);
        listView.setAdapter(mAdapter);

        mPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // A tap on the popup's root, outside the list rows, closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopup.isShowing()) {
                    mPopup.dismiss();
                }
            }
        });
        PopupUtils.showPopupWindow(mPopup, anchorView, 0, 1);

        mAdapter.notifyDataSetChanged();
    }

    protected T getSelectedItem() {
        // Returns null until an item has been chosen, since this class sets the tag only in
        // onItemSelected.
        return (T) mFilterNameView.getTag();
    }

    protected void onItemSelected(T item) {
        mFilterNameView.setTag(item);
    }

    /**
     * 不同的Fragment需要有不同的名称
     */
    private String getFilterName() {
        return this.getTag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes an open popup when the fragment's view goes away, so the popup is not left on
        // screen anchored to a removed view.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    protected abstract BaseAdapter createAdapter(Context context, List<T> data);
}
