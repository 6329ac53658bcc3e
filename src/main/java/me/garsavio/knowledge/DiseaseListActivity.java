/*
 * Hosts two disease lists, one by people and one by clinic, in one container and switches between
 * them with two tab labels. Each handler disables its own label to mark it selected, enables the
 * other, and replaces the container's fragment. onContinueCreate creates both fragments once, then
 * selects the people tab.
 */
package me.garsavio.knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.knowledge.selfcheck.DiseasesOfClinicFragment;
import me.garsavio.knowledge.selfcheck.DiseasesOfPeopleFragment;

@ContentView(idStr = "activity_disease_list")
public class DiseaseListActivity extends CYSupportActivity {
    
    @ViewBinding(idStr = "disease_tv_clinic")
    private TextView mTvClinic;
    @ViewBinding(idStr = "disease_tv_people")
    private TextView mTvPeople;
    
    private DiseasesOfClinicFragment mClinicFragment;
    private DiseasesOfPeopleFragment mPeopleFragment;

    @ClickResponder(idStr = "disease_tv_people")
    private void onPeopleClick(View view) {
        mTvPeople.setEnabled(false);
        mTvClinic.setEnabled(true);
        
        // commitAllowingStateLoss lets the swap run even after state has been saved, at the risk
        // that the change is not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.disease_fl_container, mPeopleFragment)
            .commitAllowingStateLoss();
    }
    
    @ClickResponder(idStr = "disease_tv_clinic")
    public void onClinicClick(View view) {
        mTvClinic.setEnabled(false);
        mTvPeople.setEnabled(true);
        
        getSupportFragmentManager().beginTransaction().replace(R.id.disease_fl_container, mClinicFragment)
            .commitAllowingStateLoss();
    }
    
    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.selfcheck_disease_title);
        
        getCYSupportActionBar().setNaviImgBtn(R.drawable.icon_search, new SearchClickListener(this));
        
        // Both fragments are built before the first tab call, because replace would otherwise
        // receive null. The same instances are reused on every switch.
        mPeopleFragment = new DiseasesOfPeopleFragment();
        mClinicFragment = new DiseasesOfClinicFragment();
        
        onPeopleClick(mTvPeople);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
