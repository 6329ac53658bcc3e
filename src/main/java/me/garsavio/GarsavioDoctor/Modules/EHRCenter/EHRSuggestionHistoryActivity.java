/*
 * Wraps EHRSuggestionHistoryFragment in the shared list-fragment activity and titles the screen
 * with the suggestion history string.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.FragmentWraperActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Base.RefreshableListFragment;
import me.garsavio.GarsavioDoctor.R;

public class EHRSuggestionHistoryActivity extends FragmentWraperActivity2 {

    @Override
    protected RefreshableListFragment createFragment(Class<? extends RefreshableListFragment> baseClass) {
        // Whatever class the base passes in, the fragment created is always
        // EHRSuggestionHistoryFragment.
        return super.createFragment(EHRSuggestionHistoryFragment.class);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.ehr_suggestion_history);
    }
}
