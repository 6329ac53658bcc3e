/*
 * Binds the five views of one health plan row into HealthPlanItemViewHolder's fields, casting each
 * to its declared type.
 */
package me.garsavio.GarsavioDoctor.home;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class HealthPlanFragment$HealthPlanItemViewHolder$$Processor<T extends HealthPlanFragment.HealthPlanItemViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T holder, View view) {
        // Each call passes the holder's current field as the third argument.
        holder.imageView = (WebImageView) getView(view, R.id.item_view, holder.imageView);
        holder.title = (TextView) getView(view, R.id.title, holder.title);
        holder.dayOfPlan = (TextView) getView(view, R.id.day_of_plan, holder.dayOfPlan);
        holder.subtitle = (TextView) getView(view, R.id.subtitle, holder.subtitle);
        holder.status = (TextView) getView(view, R.id.status, holder.status);
    }
}
