package me.garsavio.base.adapter;

import android.content.Context;

/**
 * The adapter type that list fragments hand to CYListFragment from createAdapter.
 */
public class BaseListAdapter<T> extends ListAdapter<T> {

    public BaseListAdapter(Context context) {
        super(context);
    }
}
