/*
 * Gives this package's code fixed int names for string resource ids, each copied from the
 * generated R.string field of the same name. The class holds nothing else and cannot be
 * instantiated.
 */
package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class StringRes {

    /**
     * The private constructor keeps the class a pure holder of constants.
     */
    private StringRes() {
    }

    /**
     * Each value is read from R when the class first initialises, so callers get whatever id this
     * build assigned. If a resource is renamed or removed, the matching line here no longer
     * compiles until it is changed too. A string that only exists here and not in R cannot be used
     * through this class.
     */
    public static final int default_network_error = R.string.default_network_error;
    public static final int drug_detail_nearby_store = R.string.drug_detail_nearby_store;
    public static final int nearby = R.string.nearby;
    public static final int nearby_doctor_activity_title = R.string.nearby_doctor_activity_title;
    public static final int searchresult_checkup_desc_section_title = R.string.searchresult_checkup_desc_section_title;
    public static final int searchresult_nearby_doctors = R.string.searchresult_nearby_doctors;
    public static final int searchresult_nearby_pharmacy = R.string.searchresult_nearby_pharmacy;
    public static final int searchresult_view_more_checkup_info = R.string.searchresult_view_more_checkup_info;
    public static final int searchresult_view_more_diseases = R.string.searchresult_view_more_diseases;
    public static final int searchresult_view_more_drugs_info = R.string.searchresult_view_more_drugs_info;
    public static final int searchresult_view_more_problems = R.string.searchresult_view_more_problems;
    public static final int selfcheck_clinics_title = R.string.selfcheck_clinics_title;
    public static final int selfcheck_nearby_hospital_title = R.string.selfcheck_nearby_hospital_title;
    public static final int selfcheck_symptoms_title = R.string.selfcheck_symptoms_title;
    public static final int similarproblem_activity_title = R.string.similarproblem_activity_title;
    public static final int slefcheck_symptom_selection_title = R.string.slefcheck_symptom_selection_title;
    public static final int symptoms_choose_at_least_one = R.string.symptoms_choose_at_least_one;
}
