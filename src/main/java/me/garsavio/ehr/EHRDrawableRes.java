package me.garsavio.ehr;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class EHRDrawableRes {

    private EHRDrawableRes() {
    }

    public static final int button_bkg_green_40 = R.drawable.button_bkg_green_40;
    public static final int ehr_target_blood_pressure = R.drawable.ehr_target_blood_pressure;
    public static final int ehr_target_glucose = R.drawable.ehr_target_glucose;
    public static final int ehr_target_parenting = R.drawable.ehr_target_parenting;
    public static final int ehr_target_slim = R.drawable.ehr_target_slim;
}
