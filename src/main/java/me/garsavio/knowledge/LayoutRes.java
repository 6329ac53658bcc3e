package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int cell_clinic_detail_list = R.layout.cell_clinic_detail_list;
    public static final int cell_possible_diseases = R.layout.cell_possible_diseases;
    public static final int cell_searchresult_problem = R.layout.cell_searchresult_problem;
    public static final int cell_strings_view = R.layout.cell_strings_view;
    public static final int dialog_self_check_conditions = R.layout.dialog_self_check_conditions;
    public static final int layout_self_check_condition_symptom = R.layout.layout_self_check_condition_symptom;
    public static final int view_search_doctor = R.layout.view_search_doctor;
    public static final int view_search_result_desc = R.layout.view_search_result_desc;
    public static final int view_search_result_pedias = R.layout.view_search_result_pedias;
    public static final int view_search_result_problems = R.layout.view_search_result_problems;
    public static final int view_search_result_treats = R.layout.view_search_result_treats;
}
