/*
 * Binds a HealthPlanTip into the cell_healthplan_tip layout through its two annotated text views;
 * every tip uses that layout.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanTip;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * A row of the tips list: the day of the plan and the tip's title.
 */
public class TipViewHolder extends G7ViewHolder<HealthPlanTip> {

    @ViewBinding(idStr = "healthplan_tip_tv_day")
    TextView mDayView;
    @ViewBinding(idStr = "healthplan_tip_tv_title")
    TextView mTitleView;

    @Override
    public int getViewLayout(HealthPlanTip tip) {
        return R.layout.cell_healthplan_tip;
    }

    @Override
    protected void setData(Context context, HealthPlanTip tip) {
        // A getDate of 5 shows as 第5天: the number is placed, unformatted, between the two fixed
        // characters.
        mDayView.setText("第" + tip.getDate() + "天");
        mTitleView.setText(tip.getTitle());
    }
}
