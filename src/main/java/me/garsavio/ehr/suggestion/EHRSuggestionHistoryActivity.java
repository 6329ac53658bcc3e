/*
 * Wraps the suggestion-history list in the base fragment-wrapper activity. It only sets the title
 * and fixes which list fragment gets built.
 */
package me.garsavio.ehr.suggestion;

import android.os.Bundle;

import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.base.fragment.RefreshableListFragment;
import me.garsavio.ehr.EHRStringRes;

public class EHRSuggestionHistoryActivity extends FragmentWraperActivity2 {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(EHRStringRes.ehr_suggestion_history);
    }

    @Override
    protected RefreshableListFragment createFragment(Class<? extends RefreshableListFragment> fragmentClz) {
        // The requested class is ignored: EHRSuggestionHistoryFragment is always created.
        return super.createFragment(EHRSuggestionHistoryFragment.class);
    }
}
