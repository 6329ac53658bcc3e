package me.garsavio.ehr.tool.baby;

import android.annotation.SuppressLint;

import me.garsavio.ehr.tool.weights.WeightEditFragment;

/**
 * Edits a baby's weight: the weight form, on a BabyWeightRecord (the edit screen hands in the
 * record of the baby weight tool).
 */
@SuppressLint("ValidFragment")
public class BabyWeightEditFragment extends WeightEditFragment {
}
