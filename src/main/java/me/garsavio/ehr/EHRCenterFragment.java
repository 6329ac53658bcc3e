/*
 * Fragment that pairs a row of radio-style tabs with a ViewPager of health pages. There is one tab
 * for each enabled health target of the default profile, plus a final "my data" tab.
 * refreshEHRTarget rebuilds the adapter and tabs from the database only when the targets differ
 * from those the adapter holds. It runs on setup, on resume and when a targets-changed broadcast
 * arrives. Tab clicks and page swipes are kept in step by the listeners installed in addTab and
 * initView. On resume a logged-in user triggers a data sync; otherwise the guide dialog may be
 * offered.
 */
package me.garsavio.ehr;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.UIUtils;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.ehr.db.EHRDatabase;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.ehr.target.HealthTarget;
import me.garsavio.ehr.tool.EHRToolsFragment;
import me.garsavio.model.operation.OperationScheduler;
import me.garsavio.model.user.User;

@ContentView(idStr = "fragment_ehr_center")
public class EHRCenterFragment extends CYDoctorNetworkFragment {

    @ViewBinding(idStr = "ehr_center_view_pager")
    private ViewPager mViewPager;

    @ViewBinding(idStr = "ehr_center_radio_group")
    RadioGroup mRadioGroup;

    @ViewBinding(idStr = "ehr_center_divider")
    private View mVDivider;

    private EHRCenterPagerAdapter mAdapter;
    /**
     * mRadioGroup and mToolsFragment are package-private, so helpers in this package, such as the
     * listeners and the pager adapter, can read them.
     */
    EHRToolsFragment mToolsFragment;
    private EHRDataManager mDataManager;

    /**
     * Weight 1 gives every tab an equal share of the row. Each tab gets its own click listener
     * that holds both the group and the pager, so a click can switch pages.
     */
    private Checkable addTab(String title) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.f);
        CheckedTextView tab = (CheckedTextView) LayoutInflater.from(getActivity()).inflate(
                EHRLayoutRes.layout_ehr_center_tab_item, null);
        tab.setChecked(false);
        tab.setText(title);
        tab.setOnClickListener(new TabClickListener(mRadioGroup, mViewPager));
        mRadioGroup.addView(tab, params);
        return tab;
    }

    /**
     * The last tab is always the "my data" tab appended by refreshTabGroup or initView, so the
     * guide is offered only while that tab is selected.
     */
    final void checkToShowGuide(int currentTabIndex) {
        if(currentTabIndex == mRadioGroup.getChildCount() - 1) {
            EHRGuideDialog.checkToShow(this);
        }
    }

    /**
     * Compares the targets element by element over the current array's length. A missing current
     * target counts as different, which forces a rebuild.
     */
    private boolean isEqualToCurTargets(HealthTarget targets) {
        HealthTarget curTargets = mAdapter.getTarget();
        if(curTargets != null) {
            for(int i = 0; i < curTargets.targets.length; i++) {
                if(targets.targets[i] != curTargets.targets[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @BroadcastResponder(action = { "me.garsavio.ehr_targets_changed", "ehrprofiles" })
    private void onEHRTargetsChanged(Context context, Intent intent) {
        refreshEHRTarget();
    }

    private void refreshEHRTarget() {
        HealthTarget targets = EHRDatabase.queryHealthTarget(ProfileManager.getInstance().getDefaultId());
        // The pager and tabs are rebuilt together and both reset to index 0, so the selected tab
        // and the visible page start out matching.
        if(!isEqualToCurTargets(targets)) {
            refreshViewPager(0, targets);
            refreshTabGroup(0, targets);
        }
    }

    private void refreshTabGroup(int tabIndex, HealthTarget targets) {
        mRadioGroup.removeAllViews();
        // Tab order follows the target array order, using HealthTarget.TYPE_NAME_CH for titles.
        // This has to match the page order the adapter builds from the same array.
        for(int i = 0; i < targets.targets.length; i++) {
            if(targets.targets[i]) {
                addTab(HealthTarget.TYPE_NAME_CH[i]);
            }
        }
        addTab(getString(EHRStringRes.ehr_center_my_data));
        // A lone "my data" tab is pointless to show, so the tab row and its divider are hidden
        // until at least one target is enabled.
        if(mRadioGroup.getChildCount() > 1) {
            mRadioGroup.setVisibility(View.VISIBLE);
            mVDivider.setVisibility(View.VISIBLE);
        } else {
            mRadioGroup.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
        }
        ((Checkable) mRadioGroup.getChildAt(tabIndex)).setChecked(true);
    }

    private void refreshViewPager(int curIndex, HealthTarget targets) {
        // A fresh adapter is created instead of updating the old one, so the pager drops the
        // previous page set completely.
        mAdapter = new EHRCenterPagerAdapter(this, getChildFragmentManager());
        mAdapter.setTarget(targets);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(curIndex);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRadioGroup.setVisibility(View.GONE);
        mVDivider.setVisibility(View.GONE);
        // Placeholder tab so the group has a checked child before the database is read;
        // refreshEHRTarget below replaces it.
        addTab(getString(EHRStringRes.ehr_center_my_data)).setChecked(true);
        mAdapter = new EHRCenterPagerAdapter(this, getChildFragmentManager());
        mViewPager.setOnPageChangeListener(new TabPageChangeListener(this, mRadioGroup));

        // mDataManager is created here, so onResume depends on initView having run first.
        mDataManager = EHRDataManager.createInstance(new OperationScheduler(getAppContext()));

        refreshEHRTarget();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialog(EHRGuideDialog.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user gets a sync and EHRSyncCallback takes over from there. Otherwise the
        // guide check runs right away against the currently checked tab.
        if(User.getUser(getAppContext()).isLoggedIn()) {
            EHRSyncCallback syncCallback = new EHRSyncCallback(this);
            mDataManager.syncEHRData(getActivity(), syncCallback);
        } else {
            checkToShowGuide(UIUtils.getCheckedChildIndex(mRadioGroup));
        }
        refreshEHRTarget();
    }
}
