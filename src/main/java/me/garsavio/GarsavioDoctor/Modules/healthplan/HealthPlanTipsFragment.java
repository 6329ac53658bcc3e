/*
 * Loads a health plan's tips into a header-topped list, keeps only those the user has reached, and
 * caches plan data locally. Tips come from a single request, with no paging or pull-to-refresh,
 * carrying the last update date kept in preferences. preProcessData keeps tips whose day number is
 * within the days since subscription, or day 1 on first entry. Cached plans are restored by plan
 * id, and a non-empty save records today's date as the new update time; the hosting activity must
 * call the setters before the adapter is built or data loads.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanItem;
import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanTip;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram2;
import me.garsavio.mediacenter.healthprogram.data.HealthProgramManager;
import me.garsavio.model.network.NetworkOperation;

public class HealthPlanTipsFragment extends RemoteDataList2Fragment {

    /**
     * Preference key for the last update date sent with each tips request; the value is yyyy-MM-dd
     * and defaults to 1970-01-01.
     */
    private static final String KEY_UPDATE = "health_plan_tips_update_time";

    String mPlanId;
    String mPlanType;
    ArrayList<HealthPlanItem> mPlansList;
    private View mHeaderView;

    protected boolean mIsFirstEnter;

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getAppContext());
        adapter.setHolderForObject(HealthPlanTip.class, TipViewHolder.class);
        adapter.addHeader(mHeaderView);
        return adapter;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean silenceLoad() {
        return true;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        NetworkOperation.OperationCallback callback = getWebOperationCallback(start);
        return new PlanTipsRequest(getLastUpdateTime(), new TipsLoadCallback(this, callback));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new TipItemClickListener(this);
    }

    @Override
    protected void preProcessData(List<?> newData) {
        super.preProcessData(newData);
        HealthProgram2 program = HealthProgramManager.getInstance().getProgramByPlanId(mPlanId);
        // When not on first entry and the plan is absent from the local program list, the list is
        // flagged as changed and refetched, and no tips are shown.
        if (!mIsFirstEnter && program == null) {
            HealthProgramManager.getInstance().setHasChange(getActivity(), true);
            HealthProgramManager.getInstance().getRemoteData(getActivity(), null);
            newData.clear();
            showToast(R.string.health_plan_error_msg);
        } else {

            // Days since subscription, counted from 1: subscribed 2.5 days ago gives 2.5 truncated
            // to 2, plus 1, so tips up to day 3 show. First entry or an unparseable date keeps it
            // at 1.
            int progCount = 1;
            if (!mIsFirstEnter) {
                String date = program.getSubscribedDate();
                String timeBegin = date;
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin;
                try {
                    begin = df.parse(timeBegin);
                    Date now = new Date();
                    progCount = (int) ((now.getTime() / 1000 - begin.getTime() / 1000) / (24 * 3600.0)) + 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<HealthPlanTip> visibleTips = new ArrayList<HealthPlanTip>();
            for (Object t : newData) {
                if (t instanceof HealthPlanTip && ((HealthPlanTip) t).getDate() <= progCount) {
                    // Inserting at index 0 reverses the order, but the sort below sets the final
                    // order anyway.
                    visibleTips.add(0, (HealthPlanTip) t);
                }
            }

            Collections.sort(visibleTips, new TipsDateComparator(this));
            newData.clear();
            ((List<Object>) newData).addAll(visibleTips);
        }
    }

    @Override
    protected List<?> restoreListData() {
        List<?> plans = super.restoreListData();

        if (plans != null) {

            for (int i = 0; i < plans.size(); i++) {
                // Plan ids are compared as strings; the matching cached item supplies both the
                // plan type and the tip list.
                if (String.valueOf(((HealthPlanItem) plans.get(i)).getPlanId()).equals(mPlanId)) {
                    mPlanType = ((HealthPlanItem) plans.get(i)).getPlanType();
                    return ((HealthPlanItem) plans.get(i)).getTipList();
                }
            }

            // With no cache or no matching plan, the update date is reset to 1970-01-01 so the
            // next request sends that date.
            resetLastUpdateTime();
        } else {
            resetLastUpdateTime();
        }

        return null;
    }

    @Override
    public void saveListData(List<?> data) {
        // Saves mPlansList rather than the passed list, so the cache holds HealthPlanItem entries
        // that restoreListData searches; nothing is saved or dated when data is empty.
        if (data.size() > 0) {
            super.saveListData(mPlansList);
            updateLastUpdateTime();
        }
    }

    protected String getLastUpdateTime() {
        return PreferenceUtils.get(getAppContext(), KEY_UPDATE, "1970-01-01");
    }

    protected void resetLastUpdateTime() {
        PreferenceUtils.set(getAppContext(), KEY_UPDATE, "1970-01-01");
    }

    protected void updateLastUpdateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        PreferenceUtils.set(getAppContext(), KEY_UPDATE, dateFormat.format(new Date()));
    }

    public void setPlanId(String mPlanId) {
        this.mPlanId = mPlanId;
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void setFirstEnter(boolean mIsFirstEnter) {
        this.mIsFirstEnter = mIsFirstEnter;
    }
}
