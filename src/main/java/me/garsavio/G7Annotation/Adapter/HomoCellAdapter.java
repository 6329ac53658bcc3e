package me.garsavio.G7Annotation.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grouped list whose items all share one kind of cell, which makes and fills each item's view.
 */
public class HomoCellAdapter<T> extends GroupedAdapter<T> {

    /**
     * Builds, or refills when convertView is given, the view of one item.
     */
    public interface Cell<T> {
        View getView(Context context, T item, View convertView, ViewGroup parent);
    }

    protected final Cell<T> mCell;

    public HomoCellAdapter(Context context, Cell<T> cell) {
        super(context);
        mCell = cell;
    }

    @Override
    public View getItemView(T item, View convertView, ViewGroup parent) {
        return mCell.getView(getContext(), item, convertView, parent);
    }
}
