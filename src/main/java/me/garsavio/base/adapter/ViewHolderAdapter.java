package me.garsavio.base.adapter;

import android.content.Context;

/**
 * A list adapter whose rows are drawn by the view holders added to it; subclasses may split the
 * view types further.
 */
public class ViewHolderAdapter<T> extends BaseListAdapter<T> {

    public ViewHolderAdapter(Context context) {
        super(context);
    }
}
