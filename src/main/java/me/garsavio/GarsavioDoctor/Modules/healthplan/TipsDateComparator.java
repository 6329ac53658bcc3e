package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import java.util.Comparator;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanTip;

/**
 * Newest tip first: a later day of the plan comes before an earlier one.
 */
class TipsDateComparator implements Comparator<HealthPlanTip> {

    private final HealthPlanTipsFragment mFragment;

    TipsDateComparator(HealthPlanTipsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int compare(HealthPlanTip lhs, HealthPlanTip rhs) {
        return rhs.getDate() - lhs.getDate();
    }
}
