/*
 * Holds the five free-text parts of a record's medical history, filled from JSON under the
 * annotated keys, and reports through isEmpty whether any part has text.
 */
package me.garsavio.ehr.emr;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The medical history of a record (/ehr/emr/medical_history/detail/).
 */
public class MedicalHistory extends JSONableObject {
    @JSONDict(key = "present_illness")
    public String presentIllness;
    @JSONDict(key = "past_history")
    public String pastHistory;
    @JSONDict(key = "family_history")
    public String familyHistory;
    @JSONDict(key = "allergic_history")
    public String allergicHistory;
    @JSONDict(key = "infectious_history")
    public String infectiousHistory;

    /**
     * True when no part of the history has text.
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats both null and "" as empty, so a new history with every field
        // still null counts as empty.
        return TextUtils.isEmpty(presentIllness) && TextUtils.isEmpty(pastHistory)
                && TextUtils.isEmpty(familyHistory) && TextUtils.isEmpty(allergicHistory)
                && TextUtils.isEmpty(infectiousHistory);
    }
}
