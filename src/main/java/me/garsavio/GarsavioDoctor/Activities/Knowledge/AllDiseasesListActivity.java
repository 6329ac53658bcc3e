/*
 * Screen that inflates the all-diseases layout through its ContentView annotation and, after the
 * base class finishes creation, sets the title to the all-diseases label.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_all_diseases_list)
public class AllDiseasesListActivity extends CYSupportActivity {
    public AllDiseasesListActivity() {
        super();
    }

    @Override
    public void onContinueCreate(final Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(R.string.knowledge_tab_all_diseases);
    }
}
