package me.garsavio.ehr.tool.baby;

import me.garsavio.ehr.tool.weights.WeightRecord;

/**
 * A baby's weight: stored like a weight record, in its own table (BabyWeightRecord), under the
 * tool name baby_weight.
 */
public class BabyWeightRecord extends WeightRecord {

    @Override
    public String getName() {
        return "baby_weight";
    }
}
