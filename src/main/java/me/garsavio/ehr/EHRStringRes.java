/*
 * Maps string resource names to their R.string ids for the code of this package; the class holds
 * only static ints and no logic, so each name here must keep matching a resource or the class will
 * not compile.
 */
package me.garsavio.ehr;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class EHRStringRes {

    /**
     * Private, so the class is never instantiated and only its static fields are used.
     */
    private EHRStringRes() {
    }

    public static final int ehr_center_my_data = R.string.ehr_center_my_data;
    public static final int ehr_suggestion_baby_profile_title = R.string.ehr_suggestion_baby_profile_title;
    public static final int ehr_suggestion_days = R.string.ehr_suggestion_days;
    public static final int ehr_suggestion_history = R.string.ehr_suggestion_history;
    public static final int ehr_suggestion_title = R.string.ehr_suggestion_title;
    /**
     * The four targets blood_pressure, glucose, parenting and slim match the color and drawable
     * ids with the same suffix, and each has a name, a tips and a type string here.
     */
    public static final int ehr_target_name_blood_pressure = R.string.ehr_target_name_blood_pressure;
    public static final int ehr_target_name_glucose = R.string.ehr_target_name_glucose;
    public static final int ehr_target_name_parenting = R.string.ehr_target_name_parenting;
    public static final int ehr_target_name_slim = R.string.ehr_target_name_slim;
    /**
     * Only parenting has a record-name string.
     */
    public static final int ehr_target_record_name_parenting = R.string.ehr_target_record_name_parenting;
    public static final int ehr_target_tips_blood_pressure = R.string.ehr_target_tips_blood_pressure;
    public static final int ehr_target_tips_glucose = R.string.ehr_target_tips_glucose;
    public static final int ehr_target_tips_parenting = R.string.ehr_target_tips_parenting;
    public static final int ehr_target_tips_slim = R.string.ehr_target_tips_slim;
    public static final int ehr_target_type_blood_pressure = R.string.ehr_target_type_blood_pressure;
    public static final int ehr_target_type_glucose = R.string.ehr_target_type_glucose;
    public static final int ehr_target_type_parenting = R.string.ehr_target_type_parenting;
    public static final int ehr_target_type_slim = R.string.ehr_target_type_slim;
    public static final int ehr_title = R.string.ehr_title;
    /**
     * next_step, ok and submitting have no ehr_ prefix but are read through R.string the same way.
     */
    public static final int next_step = R.string.next_step;
    public static final int ok = R.string.ok;
    public static final int submitting = R.string.submitting;
}
