package me.garsavio.ehr;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class EHRIdRes {

    private EHRIdRes() {
    }

    public static final int divider = R.id.divider;
    public static final int ehr_target_iv_check = R.id.ehr_target_iv_check;
    public static final int ehr_target_iv_icon = R.id.ehr_target_iv_icon;
    public static final int ehr_target_layout_records = R.id.ehr_target_layout_records;
    public static final int ehr_target_layout_suggestion = R.id.ehr_target_layout_suggestion;
    public static final int ehr_target_tv_name = R.id.ehr_target_tv_name;
    public static final int ehr_target_tv_tips = R.id.ehr_target_tv_tips;
    public static final int refreshablelist_layout_fragment_container = R.id.refreshablelist_layout_fragment_container;
}
