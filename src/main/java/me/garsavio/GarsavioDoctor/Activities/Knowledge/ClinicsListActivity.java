/*
 * Screen that inflates the clinics list layout through its ContentView annotation and, after the
 * base class finishes creation, sets the window title to the clinics label.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_clinics_list)
public class ClinicsListActivity extends CYSupportActivity {
    public ClinicsListActivity() {
        super();
    }

    @Override
    public void onContinueCreate(final Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(R.string.knowledge_tab_clinics);
    }
}
