/*
 * Clinic question list screen: a fragment shows the questions, and a row of tabs above it filters
 * by keyword. onContinueCreate finds the clinic matching mClinicId in the shared clinic list,
 * fills in a missing name and builds the tabs from that clinic's tag keywords. Tabs share one
 * click listener, and the selected tab is the one left disabled. The fragment is created lazily
 * and receives the clinic id, name and keyword taken from the intent. The ask button records usage
 * and opens the ask screen for this clinic.
 */
package me.garsavio.GarsavioDoctor.Activities.Clinic;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableListViewActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.Modules.Clinics.ClinicProblemsFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.e.bh;
import me.garsavio.GarsavioDoctor.e.d;
import me.garsavio.GarsavioDoctor.f.g;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_clinic_problems)
@URLRegister(url = "garsavio://clinic/problems/")
public class ClinicProblemsActivity extends RefreshableListViewActivity {

    @IntentArgs(key = "f2")
    protected int mClinicId;

    @IntentArgs(key = "f3")
    protected String mClinicName;
    
    @IntentArgs(key = "z7")
    protected String mKeywords;

    @ViewBinding(id = R.id.clinic_problems_layout_tabs)
    protected LinearLayout mTabLayout;
    
    @ViewBinding(id = R.id.clinic_problem_scrollview_tabs)
    protected HorizontalScrollView mScrollView;
    
    /**
     * Created once in getFragment and then reused, so its arguments reflect the intent values at
     * first access.
     */
    protected ClinicProblemsFragment mFragment = null;

    @Override
    protected RemoteDataList2Fragment getFragment() {
        if (mFragment == null) {
            mFragment = new ClinicProblemsFragment();
            Bundle args = new Bundle();
            args.putInt("f2", mClinicId);
            args.putString("f3", mClinicName);
            args.putString("z7", mKeywords);
            mFragment.setArguments(args);
        }
        return mFragment;
    }

    /**
     * Holds the tab views in display order, with index 0 for the "newest" tab; sized in
     * createTabLayout.
     */
    TextView mTagViews[] = null;// 保存tag组件
    private View.OnClickListener onTagClickListener = new b_2(this);

    /**
     * Records two usage entries with different argument orders around opening the ask screen with
     * this clinic's id and name.
     */
    @ClickResponder(idStr = { "clinic_problems_button_ask" })
    public void gotoAskProblems(View v) {
        UsageInfoUploadService.recordUsageInfo(mClinicName, "tiwen", "");
        NV.o(this, StartAskActivity.class,
                "f2", mClinicId,
                "f3", mClinicName);
        UsageInfoUploadService.recordUsageInfo("clinicproblemlist", "tiwen", mClinicName);
    }

    /**
     * Builds tags.size()+1 tabs with separators between them; for example, 3 tags give 4 tabs and
     * 3 separators, none after the last tab.
     */
    private void createTabLayout(List<bh> tags) {
        float density = me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getApplicationContext()).getScreenDensity();
        mTagViews = new TextView[tags.size() + 1];// 创建保存tag组件的容器,+1因为肯定有个基本的内容按钮
        TextView activeTab = null;
        boolean autoSetSelection = false;
        for (int i = 0; i <= tags.size(); ++i) {
            TextView btnBg = (TextView) getLayoutInflater().inflate(R.layout.view_clinic_problems_tab_head, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are given in density-independent units, so at density 2.0 the 10 becomes 20
            // pixels.
            layoutParams.setMargins((int) (10 * density), 0, (int) (10 * density), 0);
            btnBg.setLayoutParams(layoutParams);
            if (i == 0) {
                btnBg.setText(R.string.newest);
                // The "newest" tab carries an empty tag, so clicking it clears the keyword filter.
                btnBg.setTag("");
                activeTab = btnBg;
            } else {
                btnBg.setText(tags.get(i - 1).getTag());
                btnBg.setTag(tags.get(i - 1).getTag());
                // Only the first tag equal to mKeywords is preselected; it is disabled at once,
                // and the c_2 task runs 200 ms later with that tab.
                if (!autoSetSelection && tags.get(i - 1).getTag().equals(mKeywords)) {
                    btnBg.setEnabled(false);
                    autoSetSelection = true;
                    new Handler().postDelayed(new c_2(this, btnBg), 200);
                }
            }
            mTabLayout.addView(btnBg);
            mTagViews[i] = btnBg;
            btnBg.setOnClickListener(onTagClickListener);
            // Separators go after every tab except the last, one pixel wide and inset vertically.
            if (i < tags.size()) {
                View seperatorView = new View(this);
                LinearLayout.LayoutParams sepLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                sepLayoutParams.setMargins(0, (int) (8 * density), 0, (int) (8 * density));
                seperatorView.setLayoutParams(sepLayoutParams);
                seperatorView.setBackgroundColor(getResources().getColor(R.color.grouped_list_border));
                mTabLayout.addView(seperatorView);
            }
        }
        // With no keyword match, the "newest" tab is the one shown as selected.
        if (!autoSetSelection) {
            activeTab.setEnabled(false);
        }
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        List<d> clinicsList = g.getInstance().getClinicList();
        // Tabs are built only for the clinic whose id matches; if none matches, no tabs are
        // created and the name stays as passed in.
        for (d clinic : clinicsList) {
            if (clinic.getClinicId() != mClinicId) {
                continue;
            } else {
                if (TextUtils.isEmpty(mClinicName)) {
                    mClinicName = clinic.getClinicName();
                }
                createTabLayout(clinic.getTagKeywordsList());
                break;
            }
        }
        // The title and ask label are set after the lookup so they can use a name filled in from
        // the clinic list.
        setTitle(mClinicName);
        if (!TextUtils.isEmpty(mClinicName)) {
            ((TextView) findViewById(R.id.clinic_problems_textview_ask)).setText(String.format("咨询%s专家", mClinicName));
        } else {
            ((TextView) findViewById(R.id.clinic_problems_textview_ask)).setText("咨询专家");
        }
    }

}
