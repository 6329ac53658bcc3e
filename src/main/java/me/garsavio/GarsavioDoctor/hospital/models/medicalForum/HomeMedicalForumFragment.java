/*
 * Shows the home page's medical forum section: a styled header with a more button above a vertical
 * list of forum entries. onViewCreated styles the header once the views are bound. The more button
 * logs a tracking event and sends a local broadcast so another component can open the lesson list.
 * refreshFragmentUI is called from outside with a MedicalForumDetail and rebuilds the list with
 * one MedicalForumHolder row per item.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "doc_home_medical_forum_layout")
public class HomeMedicalForumFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "home_navigation_bar_center")
    protected TextView mTitleView;
    @ViewBinding(idStr = "home_navigation_bar_right_button")
    protected TextView mMoreButton;
    @ViewBinding(idStr = "home_medical_forum_list")
    protected LinearLayout mForumList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    /**
     * This needs the bound views, so it runs only after super.onViewCreated. Padding is converted
     * from dp so the 10 dp and 3 dp gaps keep their size across screen densities.
     */
    private void initView() {
        mTitleView.setText(R.string.home_medical_forum_title);
        mTitleView.setTextColor(getResources().getColor(R.color.color_ed8719));
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_home_medical_forum_left), null, getResources().getDrawable(R.drawable.icon_home_medical_forum_right), null);
        mTitleView.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 10.0f));

        mMoreButton.setText(R.string.more);
        mMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_home_medical_forum_more), null);
        mMoreButton.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 3.0f));
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到我的医学讲堂列表去
                EventTracker.getInstance(getActivity()).addEvent("HomePageDocNewsMore");
                // A local broadcast reaches only receivers registered in this app process, and
                // nothing opens if none listens for this action.
                LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_LESSION_LIST"));
            }
        });
    }

    public void refreshFragmentUI(MedicalForumDetail detail) {
        // Updates are skipped when the fragment is detached or its view is gone, because the rows
        // need a context and mForumList belongs to that view.
        if (!isAdded())
            return;

        if (detail == null || detail.data == null || getView() == null) {
            return;
        }

        try {
            // 清空已有数据
            mForumList.removeAllViews();
            ArrayList<MedicalForumDetail.Data> arrayList = detail.data;
            int length = arrayList.size();
            for (int i = 0; i < length; i++) {
                MedicalForumDetail.Data data = arrayList.get(i);
                MedicalForumHolder rootHolder = new MedicalForumHolder();
                View v = rootHolder.inflateView(getAppContext(), data, null);
                rootHolder.setData(getActivity(), data);
                // The last row hides its divider. INVISIBLE keeps the line's space, so every row
                // keeps the same height. With 3 items, only the row at i == 2 is hidden.
                if (i == length - 1) {
                    rootHolder.mBottomLineView.setVisibility(View.INVISIBLE);
                }
                mForumList.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
