/*
 * Hands the search box's search, done and enter actions to SearchDialogFragment.startSearch and
 * returns true so the editor treats them as handled; any other action returns false and passes on.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.Experts.SearchPage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key of the experts search box starts the search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchDialogFragment mFragment;

    SearchEditorActionListener(SearchDialogFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Enter sends a down and an up event; acting only on down, or when the IME action
            // comes with no event, runs one search per press.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                mFragment.startSearch();
            }
            return true;
        }
        return false;
    }
}
