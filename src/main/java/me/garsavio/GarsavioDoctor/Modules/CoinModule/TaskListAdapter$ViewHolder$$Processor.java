/*
 * Fills the four widget fields of a TaskListAdapter.ViewHolder from a row view, looking up each
 * widget by its resource id and casting it to the field's declared type, with the field's current
 * value passed into each lookup.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class TaskListAdapter$ViewHolder$$Processor<T extends TaskListAdapter.ViewHolder>
        extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T object, View view) {
        // The ids here match the idStr values on the ViewHolder fields, and the fields are
        // package-private so this class can assign them directly.
        object.nameView = (android.widget.TextView) this.getView(view, R.id.todaytask_tv_name,
                object.nameView);
        object.coinNumView = (android.widget.TextView) this.getView(view,
                R.id.todaytask_tv_coin_num, object.coinNumView);
        object.finishedView = (android.widget.ImageView) this.getView(view,
                R.id.todaytask_iv_finished, object.finishedView);
        object.gotoView = (android.widget.TextView) this.getView(view, R.id.todaytask_tv_goto,
                object.gotoView);
    }
}
