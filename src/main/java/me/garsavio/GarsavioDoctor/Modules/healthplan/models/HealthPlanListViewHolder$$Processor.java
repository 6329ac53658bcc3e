/*
 * Binds the views of a HealthPlanListViewHolder to its annotated fields and wires up the join
 * button's click. Each assignment looks up the R.id that matches the field's @ViewBinding idStr.
 * The click listener forwards to joinPlan, the @ClickResponder method for the same id.
 * bindViewsInternal receives the holder and the row root and assigns the package-private fields
 * directly, which works because it is in the holder's package.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class HealthPlanListViewHolder$$Processor<T extends HealthPlanListViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(final T target, View root) {

        View view = getView(root, R.id.joined_status_tv, null);
        // The listener is attached only when the row contains this id, so a layout without the
        // button gets no click handling.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    target.joinPlan(clickedView);
                }
            });
        }

        target.mPlanTitleTv = (TextView) getView(root, R.id.plan_title_tv, target.mPlanTitleTv);

        target.mPlanIntroTv = (TextView) getView(root, R.id.plan_intro_tv, target.mPlanIntroTv);

        target.mPlanJoinedNumTv = (TextView) getView(root, R.id.joined_plan_num_tv, target.mPlanJoinedNumTv);

        target.mPlanNewTv = (TextView) getView(root, R.id.health_plan_new_tv, target.mPlanNewTv);

        target.mJoinedStatusTv = (TextView) getView(root, R.id.joined_status_tv, target.mJoinedStatusTv);

        target.mPlanActivityTagTv = (TextView) getView(root, R.id.plan_activity_tag_tv, target.mPlanActivityTagTv);

        target.mPlanAdIv = (WebImageView) getView(root, R.id.health_plan_ad_iv, target.mPlanAdIv);

        target.mPlanIv = (WebImageView) getView(root, R.id.health_plan_img, target.mPlanIv);

        target.planItemRl = (RelativeLayout) getView(root, R.id.health_plan_item_ly, target.planItemRl);
    }
}
