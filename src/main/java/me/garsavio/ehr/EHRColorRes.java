package me.garsavio.ehr;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class EHRColorRes {

    private EHRColorRes() {
    }

    public static final int ehr_target_blood_pressure = R.color.ehr_target_blood_pressure;
    public static final int ehr_target_glucose = R.color.ehr_target_glucose;
    public static final int ehr_target_parenting = R.color.ehr_target_parenting;
    public static final int ehr_target_slim = R.color.ehr_target_slim;
}
