/*
 * Hosts the expert list for one expertise and titles the screen with the "expertise_7" intent
 * extra, which is the same key the list fragment reads.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.FragmentWraperActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Base.RefreshableListFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.IntentArgs;

public class DocListByExpertiseActivity extends FragmentWraperActivity2 {

    @IntentArgs(key = "expertise_7")
    private String expertise;

    @Override
    protected RefreshableListFragment createFragment(Class<? extends RefreshableListFragment> cls) {
        // The requested class is ignored, so this screen always builds a
        // DocListByExpertiseFragment.
        return super.createFragment(DocListByExpertiseFragment.class);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // The title is the expertise followed by a string resource; if the extra is absent, Java
        // string concatenation puts "null" in front.
        setTitle(expertise + getString(R.string.doc_service_expert));
    }
}
