package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int cell_emergency_replied_doctor = R.layout.cell_emergency_replied_doctor;
    public static final int cell_good_doctor = R.layout.cell_good_doctor;
    public static final int doc_service_volunteer_left_guide = R.layout.doc_service_volunteer_left_guide;
    public static final int doc_service_volunteer_right_guide = R.layout.doc_service_volunteer_right_guide;
    public static final int dialog_doc_service_guide = R.layout.dialog_doc_service_guide;
    public static final int dialog_experts_search = R.layout.dialog_experts_search;
    public static final int fragment_emergency_call_guide = R.layout.fragment_emergency_call_guide;
    public static final int layout_add_reg_doc_home_header = R.layout.layout_add_reg_doc_home_header;
    public static final int layout_family_doc_home_bought_header = R.layout.layout_family_doc_home_bought_header;
    public static final int layout_family_doc_home_header = R.layout.layout_family_doc_home_header;
    public static final int satisfaction_survey_simple_view = R.layout.satisfaction_survey_simple_view;
}
