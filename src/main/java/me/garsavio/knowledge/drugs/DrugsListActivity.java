/*
 * Hosts the drug list screen. The layout comes from the annotation, the drugs title is set once
 * creation continues, and "drug_page" is reported as the page title.
 */
package me.garsavio.knowledge.drugs;

import android.os.Bundle;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.knowledge.ResourceIds;

@ContentView(idStr = "activity_drug_list")
public class DrugsListActivity extends CYSupportActivity {

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(ResourceIds.StringRes2.selfcheck_drugs_title);
    }

    @Override
    protected String onPageTitle() {
        return "drug_page";
    }
}
