/*
 * Shows one doctor's message list (id "f4", name "f5") and keeps it scrolled to the end. initView
 * reads a cache keyed by the doctor id. If that cache is complete, it shows the cached detail and
 * messages, reveals the tab bar and asks for a fresh load; onDestroy writes the current detail and
 * list back to the same cache. Requests go to /api/v5/doctor/<id>/message_list, using the last
 * item's time as last_time. Pull-to-refresh and load-more are off. Buttons open text or phone asks
 * and a popup menu leading to the home, add-reg and history pages.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.Modules.AddReg.AddRegDocHomeActivity;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask.ClinicDoctorAskActivity;
import me.garsavio.GarsavioDoctor.Modules.Topic.TopicListActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.x;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.fragment_family_doc_msg_list)
public class FamilyDocMsgListFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "f5")
    protected String mDoctorName;
    @IntentArgs(key = "g8")
    private String mDocAvatar;

    /**
     * In this file it is only set from the cache in initView and saved back in onDestroy.
     */
    protected me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 mDoctorDetail;


    final void gotoAddReg() {
        NV.o(this, AddRegDocHomeActivity.class, "f4", mDoctorId,
                "f5", mDoctorName);
    }

    final void gotoFamilyDoctor() {
        NV.o(this, FamilyDocHomeActivity.class, "f4", mDoctorId);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing TopicListActivity in the
     * task instead of stacking a new copy.
     */
    final void gotoHistoryTopics() {
        NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, TopicListActivity.class,
                "f4", mDoctorId, "f5", mDoctorName);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new l(this, getActivity());

        // Items of type f are drawn with the holder class a.a_2.
        adapter.setHolderForObject(f.class, me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor.a.a_2.class);

        return adapter;
    }

    @Override
    protected ai getLoadDataWebOperation(int page, int action) {
        String api = String.format(Locale.getDefault(), "/api/v5/doctor/%s/message_list", mDoctorId);
        // A non-empty list adds the last item's realTime, URL-encoded, so "a b" is sent as "a+b".
        // If that time is empty or encoding fails, the list is cleared instead. The request then
        // has no last_time, and its callback is built with a count of 0.
        if (mDataArray.size() > 0) {
            f obj = (f) mDataArray.get(mDataArray.size() - 1);
            if (!TextUtils.isEmpty(obj.realTime)) {
                try {
                    api += "?last_time=" + URLEncoder.encode(obj.realTime, "utf8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mDataArray.clear();
                }
            } else {
                mDataArray.clear();
            }
        }

        // The current item count is passed as the page, so the callback's flag is true only when
        // items remain.
        return new et(api, m.class, getWebOperationCallback(mDataArray.size()));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new h(this);
    }

    @Override
    protected aj getWebOperationCallback(int page) {
        // Only whether page is above 0 reaches n.
        return new n(this, page > 0);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // No dividers and a transparent selector, so rows show no separators or press highlight.
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The tab bar starts hidden and only becomes visible when complete cached data is found.
        View headerBar = view.findViewById(R.id.family_doc_msg_list_ll_tabbar);

        if (headerBar != null) {
            headerBar.setVisibility(View.GONE);
        }

        m cacheData = new o(mDoctorId).getLocalData();
        // All three parts must be present; a partial cache is ignored and the first load is left
        // to the base class.
        if (cacheData != null && cacheData.mDoctorDetail != null && cacheData.mMessageList != null) {
            mDoctorDetail = cacheData.mDoctorDetail;
            this.refreshListView(false, cacheData.mMessageList);
            mDataInited = true;
            view.findViewById(R.id.family_doc_msg_list_ll_tabbar).setVisibility(View.VISIBLE);
            // Reloads with cleanData true and addList false after the cached list has been shown.
            this.loadDataList(true, false);

        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return false;
    }

    @ClickResponder(idStr = "topic_button_specialservice")
    protected void onClickMoreService(View view) {
        View menu = LayoutInflater.from(getActivity()).inflate(R.layout.view_topic_detail_menu, null);
        // measure(0, 0) uses unspecified specs and gives the menu's natural height. With a menu
        // height of 200, a button height of 48 and margin5 of 5, yOff is 253. Dropping down by
        // -253 from the button's bottom puts the menu's bottom edge 5 px above the button's top,
        // so the menu opens above the button.
        menu.measure(0, 0);

        int yOff = menu.getMeasuredHeight() + findViewById(R.id.topic_button_specialservice).getHeight() + getResources().getDimensionPixelSize(R.dimen.margin5);
        // Focusable popup. Each menu item's handler receives the popup along with this fragment.
        PopupWindow popupWindow = new PopupWindow(menu, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        menu.findViewById(R.id.topic_menu_family_doc).setOnClickListener(new i(this, popupWindow));
        menu.findViewById(R.id.topic_menu_add_reg).setOnClickListener(new j(this, popupWindow));
        menu.findViewById(R.id.topic_menu_history).setOnClickListener(new k(this, popupWindow));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A negative x offset shifts the popup left of the button by margin10.
        int xOff = 0 - getResources().getDimensionPixelSize(R.dimen.margin10);
        popupWindow.showAsDropDown(findViewById(R.id.topic_button_specialservice), xOff, -yOff);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is written even when mDoctorDetail is null; the check in initView then rejects
        // it on the next visit.
        m msgList = new m();
        msgList.mDoctorDetail = mDoctorDetail;
        msgList.mMessageList = (ArrayList<f>) mDataArray;
        new o(mDoctorId).setLocalData(msgList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        x.getInstance(this.getActivity()).addEvent("医生诊所动态页面");

    }

    @ClickResponder(idStr = "topic_button_phoneask")
    protected void onViewPhoneAsk(View view) {
        // Phone and text asks share the "f4" and "f5" extras and differ only in "z4": false for
        // phone, true for text.
        NV.o(this, ClinicDoctorAskActivity.class,
                "f4", mDoctorId,
                "f5", mDoctorName,
                "z4", false);
    }

    @ClickResponder(idStr = "topic_button_textask")
    protected void onViewTextAsk(View view) {
        NV.o(this, ClinicDoctorAskActivity.class,
                "f4", mDoctorId,
                "f5", mDoctorName,
                "z4", true);
    }

    @Override
    protected void refreshListView(boolean isLoadMore, List array) {
        super.refreshListView(isLoadMore, array);
        // Selecting the last position scrolls to the end after every refresh, whether from the
        // cache or a load.
        getListView().setSelection(getListView().getCount());
    }

}
