package me.garsavio.ehr;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class EHRLayoutRes {

    private EHRLayoutRes() {
    }

    public static final int cell_ehr_target = R.layout.cell_ehr_target;
    public static final int dialog_ehr_guide = R.layout.dialog_ehr_guide;
    public static final int dialog_ehr_target_slim_record = R.layout.dialog_ehr_target_slim_record;
    public static final int layout_ehr_center_tab_item = R.layout.layout_ehr_center_tab_item;
}
