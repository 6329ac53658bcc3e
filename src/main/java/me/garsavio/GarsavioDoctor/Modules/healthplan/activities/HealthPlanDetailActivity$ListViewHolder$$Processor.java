/*
 * Fills the title, day, tick image and row layout fields of a history-list row holder. Each view
 * is looked up inside the row's own view, not the activity.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class HealthPlanDetailActivity$ListViewHolder$$Processor<T extends HealthPlanDetailActivity.ListViewHolder> extends GeneralProcessor<T>
{
    protected void bindViewsInternal(T holder, View view)
    {
        holder.title = ((TextView)getView(view, R.id.title, holder.title));
        holder.day = ((TextView)getView(view, R.id.day, holder.day));
        holder.image = ((ImageView)getView(view, R.id.green_tick, holder.image));
        holder.mLayout = getView(view, R.id.health_plan_history_list_item_layout, holder.mLayout);
    }
}
