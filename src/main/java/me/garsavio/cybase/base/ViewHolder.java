/*
 * Item holder for list adapters. inflater builds the row view from a layout chosen per item, binds
 * annotated fields with ButterKnife and stores the holder in the view's tag under
 * item_holder_cache. onBind then fills the views for an item.
 */
package me.garsavio.cybase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import me.garsavio.cybase.AppResources;

public abstract class ViewHolder<T> {

    private int position;
    public GarsavioListAdapter<T> adapter;

    public View itemView;

    public abstract int getLayoutId(T t);

    public abstract void onBind(T t, Context context);

    public View inflater(Context context, ViewGroup viewGroup, T t, GarsavioListAdapter adapter) {
        // Inflating with a null parent drops the layout parameters declared on the row's root.
        itemView = LayoutInflater.from(context).inflate(
                getLayoutId(t), null);
        ButterKnife.bind(this, itemView);
        itemView.setTag(AppResources.Id.item_holder_cache,this);
        this.adapter = adapter;
        return itemView;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public int getPosition() {
        return position;
    }
}
