/*
 * Shows a department grid plus two promo rows, volunteer and famous doctor, and a search box that
 * hands off to a history screen. On create it fills the grid from ClinicListManager, attaches the
 * grid and search-box listeners, then fills the promo rows from the cached daily request config
 * and logs a page event. loadDatas and initEvent dereference mDepartmentGV and mSearchBoxET
 * directly, so those view bindings must already be in place when onContinueCreate runs. Grid
 * clicks resolve the tapped item through mClinicInfoList, the same list given to the adapter.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.QuickFindViewHolder;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.ClinicListManager;
import me.garsavio.model.data.SearchDoctorConfig;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.InsetGridView;

@ContentView(idStr = "activity_doctor_quick_find")
public class DoctorQuickFindActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "quick_find_text_content")
    protected EditText mSearchBoxET;

    @ViewBinding(idStr = "gview_department")
    protected InsetGridView mDepartmentGV;

    @ViewBinding(idStr = "find_doc_iv_volunteer_icon")
    protected WebImageView mVolunteerIcon;

    @ViewBinding(idStr = "find_doc_tv_volunteer_body")
    protected TextView mVolunteerTitle;

    @ViewBinding(idStr = "find_doc_tv_volunteer_desc")
    protected TextView mVolunteerDesc;

    @ViewBinding(idStr = "find_doc_iv_famous_grab_icon")
    protected WebImageView mFamousDocIcon;

    @ViewBinding(idStr = "find_doc_tv_famous_grab_body")
    protected TextView mFamousDocTitle;

    @ViewBinding(idStr = "find_famous_doc_tv_desc")
    protected TextView mFamousDocDesc;

    @ViewBinding(idStr = "new_tag")
    protected View mNewTag;

    /**
     * Holds the same ClinicInfo items handed to the grid adapter, in the same order, so a grid
     * position indexes straight into it.
     */
    private ArrayList<ClinicInfo> mClinicInfoList = new ArrayList();
    private Context mContext = null;
    /**
     * Preference key set once the famous doctor row is tapped. While it is true, initView hides
     * the new tag on every later launch.
     */
    private String KEY_NEW_TAG_HAS_SHOW = "KEY_NEW_TAG_HAS_SHOW";

    /**
     * When true, back navigation goes to the home action instead of the default back behaviour.
     */
    @IntentArgs(key = "z13")
    protected boolean mBackToHome = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(this.getString(AppResourceIds.StringRes2.quick_find_doctor));
        // The anonymous listeners in initEvent use mContext, so it must be set before they can
        // fire.
        this.mContext = this;
        // loadDatas fills mClinicInfoList before initEvent installs the listener that indexes into
        // it.
        loadDatas();
        initEvent();
        initView();
        Map<String, String> map = new HashMap<String, String>();
        map.put("source_type", "garsavio_app");
        EventTracker.getInstance(this).addEvent("DoctorSearchTriage", map);
    }

    /**
     * A null or empty string leaves the layout's existing text in place rather than blanking the
     * view.
     */
    private void setTextViewStr(TextView textView, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        textView.setText(str);
    }

    /**
     * A null or empty URL leaves whatever image the layout already shows.
     */
    private void setWebImageUrl(WebImageView wiv, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        wiv.setImageURL(url, wiv.getContext());
    }

    private void initView() {
        // Defaults to false, so the tag stays visible until the famous doctor row has been tapped
        // at least once.
        if (PreferenceUtils.get(this, KEY_NEW_TAG_HAS_SHOW, false)) {
            mNewTag.setVisibility(View.GONE);
        }

        // Without cached data or a search config, the promo rows keep their layout defaults. The
        // new-tag check above has already run in that case too.
        DailyRequestData data = DailyRequestManager.getInstance().getLocalData();
        if (data == null || data.getSearchDoctorConfig() == null) {
            return;
        }

        SearchDoctorConfig config = data.getSearchDoctorConfig();
        // The volunteer and famous doctor blocks are independent, so either config part may be
        // null without affecting the other.
        if (config.mDailyVolunteer != null) {
            setTextViewStr(mVolunteerTitle, config.mDailyVolunteer.title);
            setTextViewStr(mVolunteerDesc, config.mDailyVolunteer.desc);
            setWebImageUrl(mVolunteerIcon, config.mDailyVolunteer.icon);
        }

        if (config.mFamousDoctor != null) {
            setTextViewStr(mFamousDocTitle, config.mFamousDoctor.title);
            setTextViewStr(mFamousDocDesc, config.mFamousDoctor.desc);
            setWebImageUrl(mFamousDocIcon, config.mFamousDoctor.icon);
        }
    }

    private void loadDatas() {
        List<ClinicInfo> mClinicInfoData = ClinicListManager.getClinicListWithEmergency();
        mClinicInfoList.addAll(mClinicInfoData);

        G7BaseAdapter mClinicAdapter = new G7BaseAdapter(this);
        // Every ClinicInfo in the group is rendered with QuickFindViewHolder.
        mClinicAdapter.setHolderForObject(ClinicInfo.class, QuickFindViewHolder.class);
        mClinicAdapter.addGroup(mClinicInfoList, "");
        this.mDepartmentGV.setAdapter(mClinicAdapter);
    }
    private void initEvent() {
        this.mDepartmentGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The grid position is used directly as the list index. A null entry at that
                // position is ignored without logging.
                ClinicInfo clinicInfo = mClinicInfoList.get(position);
                if (clinicInfo == null) {
                    return;
                }

                // For example, a clinic named "Pediatrics" logs {source_type: garsavio_app,
                // from_type: Pediatrics}.
                EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("DoctorSearchClinicClick", getFromTypeStatisticMap(clinicInfo.getClinicName()));

                // Clinic id 23 gets its own branch: it passes CommonWebViewActivity40 with a fixed
                // API path and returns, so FindDoctorListActivity is never passed for that id.
                if (clinicInfo.getClinicId() == 23) {
                    NV.o(mContext, CommonWebViewActivity40.class,
                            "z5", "/api/v8/inquiry_emergency/",
                            "ARG_AUTO_SET_TITLE", true);
                    return;
                }
                // Every other clinic passes FindDoctorListActivity with the ClinicInfo object, a
                // click_department marker and the clinic name as input_value.
                NV.o(mContext, FindDoctorListActivity.class,
                        "j7", clinicInfo, "k1", "click_department", "input_value", clinicInfo.getClinicName());
            }
        });

        // A tap on the search box logs DoctorSearchClick and passes QuickSearchHistoryActivity.
        // The tap itself does nothing else here.
        this.mSearchBoxET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("source_type", "garsavio_app");
                EventTracker.getInstance(mContext).addEvent("DoctorSearchClick", map);
                NV.o(mContext, QuickSearchHistoryActivity.class);
            }
        });
    }

    /**
     * Reached through the listener attached in the companion processor. After the hand-off, it
     * stores the preference and hides the tag at once, so the tag is gone now and on later visits.
     */
    @ClickResponder(idStr = "find_doc_rl_famous_grab_layout")
    void onClickFamousGrab(View view) {
        EventTracker.getInstance(this).addEvent("DoctorSearchProfessorClick");
        NV.o(this, CommonWebViewActivity40.class,
                "z5", "/api/v8/famous_doctor/diagnosis/",
                "ARG_AUTO_SET_TITLE", true,
                "is_show_ad", true, "ad_type", "limit_buy");
        PreferenceUtils.set(this, KEY_NEW_TAG_HAS_SHOW, true);
        mNewTag.setVisibility(View.GONE);
    }

    @ClickResponder(idStr = "find_doc_rl_volunteer_layout")
    void onClickVolunteer(View view) {
        // Logs the same tap twice, once to EventTracker and once with a map keyed by a localized
        // label.
        EventTracker.getInstance(this).addEvent("DoctorSearchFreeMedicalClick");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("点击种类", getString(AppResourceIds.StringRes2.doc_service_home_volunteer));
        com.flurry.android.a_2.e("空中医院服务项", hashMap);
        NV.o(this, VolunteerDoctorListActivity.class);
    }


    @Override
    public void onBackPressed() {
        // With mBackToHome set, back passes the home action string and finishes this screen.
        // Otherwise it falls back to the default behaviour.
        if (mBackToHome) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Despite the parameter name, callers pass the clinic name. Each call returns a new two-entry
     * map with source_type fixed to garsavio_app.
     */
    private Map getFromTypeStatisticMap(String moduleId) {
        Map<String, String> statisticMap = new HashMap<>();
        statisticMap.put("source_type", "garsavio_app");
        statisticMap.put("from_type", moduleId);
        return statisticMap;
    }

    @Override
    protected String onPageTitle() {
        return "doctor_search_department_list";
    }
}
