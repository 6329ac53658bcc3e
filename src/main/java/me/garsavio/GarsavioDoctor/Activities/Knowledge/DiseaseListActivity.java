/*
 * Diseases list screen that sets its title and restyles the action bar's navigation button green
 * with white text. It labels that button with the all-diseases string and attaches a click
 * listener, AllDiseasesClickListener, built with this activity.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_disease_list)
public class DiseaseListActivity extends CYSupportActivity {
    public DiseaseListActivity() {
        super();
    }

    @Override
    public void onContinueCreate(final Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(R.string.knowledge_tab_diseases);
        // The same navi button object is restyled first and then given its label and listener
        // through setNaviBtn.
        Button naviButton = this.getCYSupportActionBar().getNaviButton();
        naviButton.setBackgroundResource(R.drawable.button_bkg_green_40);
        naviButton.setTextColor(this.getResources().getColor(R.color.text_white));
        this.getCYSupportActionBar().setNaviBtn(this.getString(R.string.knowledge_tab_all_diseases), new AllDiseasesClickListener(this));
    }
}
