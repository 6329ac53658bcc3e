/*
 * Shows a clinic's problem list with a row of keyword tabs above it and a button to ask that
 * clinic's doctors. On creation it looks up the clinic by id in the daily clinic list, fills in a
 * missing name, builds a "newest" tab plus one tab per keyword, and sets the title and button
 * text. Tapping a tab marks it, stores its keyword and passes the keyword to
 * ClinicProblemsFragment, which reloads its list with it. mClinicId, mClinicName and mKeywords
 * arrive as intent extras and are copied into the fragment's arguments when the fragment is first
 * built.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.TagKeywords;

/**
 * 浏览科室病例页
 */
@URLRegister(url = "garsavio://clinic/problems/")
@ContentView(idStr = "activity_clinic_problems")
public class ClinicProblemsActivity extends RefreshableListViewActivity {

    @IntentArgs(key = "f2")
    protected int mClinicId;

    @IntentArgs(key = "f3")
    protected String mClinicName;

    @IntentArgs(key = "z7")
    protected String mKeywords;

    @ViewBinding(idStr = "clinic_problems_layout_tabs")
    protected LinearLayout mTabLayout;
    @ViewBinding(idStr = "clinic_problem_scrollview_tabs")
    protected HorizontalScrollView mScrollView;

    protected ClinicProblemsFragment mFragment = null;

    private TextView[] mTagViews = null;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Only the first clinic with a matching id is used. If none matches, no tabs are built,
        // mTagViews stays null and the name stays as it was passed in.
        for (ClinicInfo clinicInfo : DailyRequestManager.getInstance().getClinicList()) {
            if (clinicInfo.getClinicId() == mClinicId) {
                if (TextUtils.isEmpty(mClinicName)) {
                    mClinicName = clinicInfo.getClinicName();
                }
                createTabLayout(clinicInfo.getTagKeywordsList());
                break;
            }
        }

        setTitle(mClinicName);

        // The button text names the clinic when a name is known and uses a generic label
        // otherwise.
        if (!TextUtils.isEmpty(mClinicName)) {
            ((TextView) findViewById(R.id.clinic_problems_textview_ask)).setText(String.format("咨询%s专家", mClinicName));
        } else {
            ((TextView) findViewById(R.id.clinic_problems_textview_ask)).setText("咨询专家");
        }
    }

    @ClickResponder(idStr = "clinic_problems_button_ask")
    protected void gotoAskProblems(View v) {
        // Passes the clinic id and name on under the same keys this activity reads them from.
        NV.o(this, StartAskActivity.class, "f2", mClinicId, "f3", mClinicName);
    }

    /**
     * Builds tags.size() + 1 tabs, with a divider line between neighbours and none after the last.
     * Example: 3 keywords give the newest tab plus 3 keyword tabs, so 4 tabs and 3 dividers; at a
     * density of 2.0 each tab gets 20 px margins on the left and right. The current tab is the
     * disabled one.
     */
    private void createTabLayout(List<TagKeywords> tags) {
        float dp = DeviceInfo.getInstance(getApplicationContext()).getScreenDensity();

        mTagViews = new TextView[tags.size() + 1];
        boolean findSelected = false;
        TextView firstView = null;

        for (int i = 0; i <= tags.size(); ++i) {
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.view_clinic_problems_tab_head, null);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins((int) (10 * dp), 0, (int) (10 * dp), 0);
            tabView.setLayoutParams(llp);

            // Tab 0 shows the newest label and carries an empty tag, and its click passes that tag
            // on as the keyword.
            if (i == 0) {
                firstView = tabView;
                tabView.setText(R.string.newest);
                tabView.setTag("");
            } else {
                tabView.setText(tags.get(i - 1).getTag());
                tabView.setTag(tags.get(i - 1).getTag());
                // Only the first tab whose keyword equals mKeywords is marked, and a null
                // mKeywords matches none. The scroll to that tab is posted 200 ms later because
                // the tab has no x position until the row has been laid out.
                if (!findSelected && tags.get(i - 1).getTag().equals(mKeywords)) {
                    findSelected = true;
                    tabView.setEnabled(false);
                    final TextView view = tabView;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.smoothScrollTo((int) view.getX(), 0);
                        }
                    }, 200L);
                }
            }

            mTabLayout.addView(tabView);
            mTagViews[i] = tabView;
            tabView.setOnClickListener(onTagClickListener);

            if (i < tags.size()) {
                View lineView = new View(this);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                llp2.setMargins(0, (int) (8 * dp), 0, (int) (8 * dp));
                lineView.setLayoutParams(llp2);
                lineView.setBackgroundColor(getResources().getColor(R.color.grouped_list_border));
                mTabLayout.addView(lineView);
            }
        }

        // When no keyword tab matched, the newest tab is marked instead.
        if (!findSelected && firstView != null) {
            firstView.setEnabled(false);
        }
    }

    private View.OnClickListener onTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tag = (String) view.getTag();
            // A null tag, or a tap before any tabs exist, ends the click here.
            if (tag == null || mTagViews == null) {
                return;
            }

            // Only the tapped tab ends up disabled, which marks it as the current one.
            for (TextView tabView : mTagViews) {
                tabView.setEnabled(view != tabView);
            }
            // The keyword is set on the fragment before forceReload because the fragment's load
            // operation reads mKeywords when it builds the request.
            mKeywords = tag;
            ((ClinicProblemsFragment)getFragment()).setKeywords(tag);
            ((ClinicProblemsFragment)getFragment()).forceReload();
        }
    };

    @Override
    protected RemoteDataList2Fragment getFragment() {
        // The fragment is built once and reused. Its arguments carry the id, name and keyword
        // under the keys the fragment reads, so later keyword changes reach it only through
        // setKeywords.
        if (mFragment == null) {
            mFragment = new ClinicProblemsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("f2", mClinicId);
            bundle.putString("f3", mClinicName);
            bundle.putString("z7", mKeywords);
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }
}
