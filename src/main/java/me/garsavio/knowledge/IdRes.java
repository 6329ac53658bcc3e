/*
 * Lists view ids this package looks up, each copied from R.id. avatar_fl_container,
 * disease_fl_container, the three possible_disease_ ids and symptom_ll_container also appear in
 * ResourceIds.Id. Both holders read the same R fields, so their values are equal.
 */
package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int avatar_fl_container = R.id.avatar_fl_container;
    public static final int cell_clinic_detail_title = R.id.cell_clinic_detail_title;
    public static final int cell_clinic_iv_icon = R.id.cell_clinic_iv_icon;
    public static final int cell_strings_textview_title = R.id.cell_strings_textview_title;
    public static final int clinic_detail_wrap_layout = R.id.clinic_detail_wrap_layout;
    public static final int clinics_list_container = R.id.clinics_list_container;
    public static final int disease_fl_container = R.id.disease_fl_container;
    /**
     * An R.id value is shared by every layout that declares that id name. findViewById therefore
     * returns a match only within the view tree it is called on.
     */
    public static final int nearby_tab_hospital = R.id.nearby_tab_hospital;
    public static final int nearby_tab_pharmacy = R.id.nearby_tab_pharmacy;
    public static final int possible_disease_rb_rate = R.id.possible_disease_rb_rate;
    public static final int possible_disease_tv_cases = R.id.possible_disease_tv_cases;
    public static final int possible_disease_tv_name = R.id.possible_disease_tv_name;
    public static final int searchresult_layout_desc_more = R.id.searchresult_layout_desc_more;
    public static final int searchresult_layout_more_problem = R.id.searchresult_layout_more_problem;
    public static final int searchresult_problems_textview_title = R.id.searchresult_problems_textview_title;
    public static final int searchresult_textview_desc_content = R.id.searchresult_textview_desc_content;
    public static final int searchresult_textview_desc_title = R.id.searchresult_textview_desc_title;
    public static final int searchresult_treat_textview_title = R.id.searchresult_treat_textview_title;
    public static final int symptom_ll_container = R.id.symptom_ll_container;
    /**
     * An id resource like tag_1 is also the kind of key View.setTag(int, Object) accepts. That
     * method rejects keys that are not application resource ids.
     */
    public static final int tag_1 = R.id.tag_1;
}
