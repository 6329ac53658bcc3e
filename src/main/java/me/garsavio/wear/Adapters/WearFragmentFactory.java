package me.garsavio.wear.Adapters;

import android.support.v4.app.Fragment;

/**
 * Makes the page of a wear pager for a position.
 */
public interface WearFragmentFactory {

    Fragment createFragment(int position);
}
