package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanItem;
import me.garsavio.model.network.NetworkOperation;

/**
 * Takes the plans of the tips reply: the fragment keeps them all (for its cache) and the type of
 * its own plan, and the list gets that plan's tips (none when the reply lacks the plan).
 */
class TipsLoadCallback implements NetworkOperation.OperationCallback {

    private final HealthPlanTipsFragment mFragment;
    private final NetworkOperation.OperationCallback mListCallback;

    TipsLoadCallback(HealthPlanTipsFragment fragment, NetworkOperation.OperationCallback listCallback) {
        mFragment = fragment;
        mListCallback = listCallback;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        ArrayList<HealthPlanItem> plans = new ArrayList<HealthPlanItem>();
        if (result != null && result.getData() instanceof List) {
            for (Object o : (List<?>) result.getData()) {
                if (o instanceof HealthPlanItem) {
                    plans.add((HealthPlanItem) o);
                }
            }
        }
        mFragment.mPlansList = plans;
        ArrayList<Object> tips = new ArrayList<Object>();
        for (HealthPlanItem plan : plans) {
            if (String.valueOf(plan.getPlanId()).equals(mFragment.mPlanId)) {
                mFragment.mPlanType = plan.getPlanType();
                tips.addAll(plan.getTipList());
            }
        }
        mListCallback.operationExecutedSuccess(operation, new NetworkOperation.OperationResult(tips));
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mListCallback.operationExecutedFailed(operation, exception);
    }
}
