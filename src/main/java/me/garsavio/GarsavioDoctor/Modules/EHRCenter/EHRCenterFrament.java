/*
 * Hosts the EHR center: a radio group of tabs above a view pager, with one tab for each selected
 * health target plus a final "my data" tab. At first only that last tab is shown. refreshEHRTarget
 * then reads the selected targets and puts them in a fixed order. When they differ from what the
 * pager already holds, it rebuilds the pager first and the tabs second. Broadcasts about target,
 * login or profile changes run the same refresh. onResume may fetch remote EHR data or load
 * suggestions, or else check whether the guide dialog should appear, and onPause closes that
 * dialog again.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.HealthTarget;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;

@ContentView(id = R.layout.fragment_ehr_center)
public class EHRCenterFrament extends CYDoctorNetworkFragment{


    @ViewBinding(id = R.id.ehr_center_radio_group)
    RadioGroup mRadioGroup;

    @ViewBinding(id = R.id.ehr_center_view_pager)
    private ViewPager mViewPager;

    /**
     * Each tab is an inflated CheckedTextView with layout weight 1, so the tabs split the group's
     * width evenly, and its click listener receives both the group and the pager. The tab is
     * returned as a Checkable so the caller can set the starting check.
     */
    private Checkable addTab(String text){
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        CheckedTextView view = (CheckedTextView)LayoutInflater.from(getActivity()).inflate(R.layout.layout_ehr_center_tab_item, null);
        view.setChecked(false);
        view.setText(text);
        view.setOnClickListener(new f(mRadioGroup, mViewPager, (byte) 0));
        mRadioGroup.addView(view, layoutParams);
        return view;
    }

    /**
     * Only the last tab, which is always "my data", can bring up the guide. With two targets there
     * are three tabs and only index 2 qualifies; with no targets the single tab at index 0
     * qualifies.
     */
    final void checkToShowGuide(int index){
        if(index == mRadioGroup.getChildCount() -1){
            EHRGuideDialog.checkToShow(this);
        }
    }

    private List<HealthTarget> getCurEHRTargets(){
        return ((e) mViewPager.getAdapter()).a();
    }

    /**
     * The comparison uses JSON text, so the same targets in a different order count as different;
     * the caller sorts first so the order stays stable.
     */
    private boolean isEqualToCurTargets(List<HealthTarget> targets){
        String targetsString = JSONableObject.toJSONArray(targets).toString();
        String curTargetsString = JSONableObject.toJSONArray(getCurEHRTargets()).toString();
        return curTargetsString.equals(targetsString);
    }

    @BroadcastResponder(action = { "ehr_targets_changed",
            "login_changed",
            "ehrprofiles"})
    private void onEHRTargetsChanged(Context context, Intent intent){
        refreshEHRTarget(context);
    }

    private void refreshEHRTarget(Context context){

        // childIndex is always 0, so after a rebuild the first page and the first tab are
        // selected.
        List<HealthTarget> selList = r.getSelectedTargetInfos(context);
        List<HealthTarget> targets = sortSelectedTargets(selList);
        int childIndex = 0;

        // Skipping the rebuild when nothing changed keeps the current page and tab selection
        // across repeated broadcasts.
        if(!isEqualToCurTargets(targets)){
            refreshViewPager(childIndex, targets);
            refreshTabGroup(childIndex, targets);
        }
    }

    private void refreshTabGroup(int childIndex, List<HealthTarget> targets){
        mRadioGroup.removeAllViews();
        for(int i=0; i<targets.size(); ++i){
            HealthTarget target = targets.get(i);
            addTab(target.getTargetName(mRadioGroup.getContext()));
        }
        addTab(getString(R.string.ehr_center_my_data));
        // The group is hidden when the "my data" tab is its only child, which means no target was
        // selected.
        if(mRadioGroup.getChildCount()>1){
            mRadioGroup.setVisibility(View.VISIBLE);
        } else {
            mRadioGroup.setVisibility(View.GONE);
        }
        ((Checkable)mRadioGroup.getChildAt(childIndex)).setChecked(true);
    }

    private void refreshViewPager(int pos, List<HealthTarget> targets){
        // A new adapter replaces the old one instead of being updated, and later comparisons read
        // the current targets back from it through a().
        e adapter = new e(getChildFragmentManager());
        adapter.a(targets);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(pos);
    }

    /**
     * Orders targets by the fixed type list. A target whose type is not in the list is dropped,
     * and several targets of one type keep their relative order. Example: [glucose_manager, slim,
     * other] becomes [slim, glucose_manager].
     */
    private static List<HealthTarget> sortSelectedTargets(List<HealthTarget> selList){
        String[] orders = new String[]{"slim", "raise_children", "blood_pressure_manager", "glucose_manager"};

        List<HealthTarget> list = new ArrayList<HealthTarget>();
        for(int i=0; i<orders.length; ++i){
            String type = orders[i];
            for(Iterator<HealthTarget> iterator = selList.iterator(); iterator.hasNext();){
                HealthTarget target = iterator.next();
                if(type.equals(target.type)){
                    list.add(target);
                }
            }
        }
        return list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Until targets are read, the group is hidden and holds only the checked "my data" tab.
        mRadioGroup.setVisibility(View.GONE);
        addTab(getString(R.string.ehr_center_my_data)).setChecked(true);

        // An empty adapter is set here so that the first refreshEHRTarget can cast it and read the
        // current targets from it.
        mViewPager.setAdapter(new e(getChildFragmentManager()));
        mViewPager.setOnPageChangeListener(new g(this, mRadioGroup, (byte) 0));

        refreshEHRTarget(view.getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // This uses the same tag that checkToShow shows the guide under, so a guide left open is
        // closed when the fragment pauses.
        dismissDialog(EHRGuideDialog.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();

        me.garsavio.GarsavioDoctor.f.o localDB = me.garsavio.GarsavioDoctor.f.o.getInstance(this.getAppContext());
        if(me.garsavio.GarsavioDoctor.r.a_2.getUser(this.getAppContext()).isLoggedIn()){
            // An EHR id of -1 means no local EHR is loaded yet. In that case a loading dialog is
            // shown, remote data is fetched with callback d, and the guide check is skipped for
            // this resume.
            if(localDB.getCurrentEhrID() == -1){
                showDialog(R.string.loading, "loading");
                localDB.fetchRemoteEHRDatas(new d(this));
                return;
            }
            n.loadSuggestionsAndBroadcast(getActivity(), getScheduler());
            // A logged-in user with selected targets never reaches the guide check; logged-out
            // users and users without targets fall through to it.
            if(!r.getSelectedTargetInfos(getActivity()).isEmpty()){
                return;
            }
        }
        checkToShowGuide(au.getCheckedChildIndex(mRadioGroup));
    }
}
