/*
 * Hosts two DiseaseFragment instances, one for people categories and one for clinic categories,
 * and swaps them into disease_fl_container as the user taps the two tab views. Each fragment gets
 * its type through its argument bundle. The tab being shown is kept disabled, and the people tab
 * is shown first.
 */
package me.garsavio.knowledge.diseases;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;

/**
 * 疾病列表多个Fragment的容器Activity
 */
@ContentView(idStr = "activity_disease_list")
public class DiseaseListActivity extends CYSupportActivity {
    private DiseaseFragment mPeopleFragment;
    private DiseaseFragment mClinicFragment;
    @ViewBinding(idStr = "disease_tv_people")
    protected TextView mTvPeople;
    @ViewBinding(idStr = "disease_tv_clinic")
    protected TextView mTvClinic;

    @Override
    public void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(ResourceIds.StringRes2.selfcheck_disease_title);
        this.getCYSupportActionBar().setNaviImgBtn(ResourceIds.Drawable2.icon_search_bar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(DiseaseListActivity.this, "me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION");
            }
        });
        // Both fragments are built once here, and the same instances are passed to replace on
        // every tab switch.
        mPeopleFragment = new DiseaseFragment();
        Bundle args = new Bundle();
        args.putInt(DiseaseFragment.ARGS_TYPE, DiseaseFragment.TYPE_BY_PEOPLE);
        mPeopleFragment.setArguments(args);

        mClinicFragment = new DiseaseFragment();
        args = new Bundle();
        args.putInt(DiseaseFragment.ARGS_TYPE, DiseaseFragment.TYPE_BY_CLINIC);
        mClinicFragment.setArguments(args);

        // Called directly to show the people list at start; it needs mTvPeople and mTvClinic
        // already bound, because it calls setEnabled on both.
        onPeopleClick(mTvPeople);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @ClickResponder(idStr = "disease_tv_people")
    protected void onPeopleClick(View view) {
        // Disabling the current tab stops Android from delivering further clicks to it, so tapping
        // the shown tab does not repeat the transaction; the other tab is re-enabled.
        mTvPeople.setEnabled(false);
        mTvClinic.setEnabled(true);
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.Id.disease_fl_container, mPeopleFragment).commitAllowingStateLoss();
    }

    @ClickResponder(idStr = "disease_tv_clinic")
    public void onClinicClick(View view) {
        mTvClinic.setEnabled(false);
        mTvPeople.setEnabled(true);
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.Id.disease_fl_container, mClinicFragment).commitAllowingStateLoss();
    }

    @Override
    protected String onPageTitle() {
        return "disease_page";
    }
}
