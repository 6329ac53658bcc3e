/*
 * Drug list screen whose only own step is setting its title; everything it shows comes from the
 * layout named in ContentView.
 */
package me.garsavio.knowledge;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.base.activity.CYSupportActivity;

@ContentView(idStr = "activity_drug_list")
public class DrugsListActivity extends CYSupportActivity {
    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.selfcheck_drugs_title);
    }
}
