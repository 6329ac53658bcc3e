/*
 * Shows the drug list screen. The layout comes from the class annotation, and after the base
 * creation step the title is set to the drugs tab label.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id=R.layout.activity_drug_list)
public class DrugsListActivity extends CYSupportActivity
{

    public DrugsListActivity()
    {
    }

    @Override
    public void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);
        setTitle(R.string.knowledge_tab_drugs);
    }
}
