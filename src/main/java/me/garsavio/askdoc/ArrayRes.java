package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class ArrayRes {

    private ArrayRes() {
    }

    public static final int agegroup_ranges_female = R.array.agegroup_ranges_female;
    public static final int agegroup_ranges_male = R.array.agegroup_ranges_male;
    public static final int doctor_hospital_names = R.array.doctor_hospital_names;
    public static final int doctor_hospital_titles = R.array.doctor_hospital_titles;
    public static final int doctor_names = R.array.doctor_names;
    public static final int doctor_titles = R.array.doctor_titles;
    public static final int doctors = R.array.doctors;
    public static final int emergency_call_steps = R.array.emergency_call_steps;
    public static final int faq_range_high_female = R.array.faq_range_high_female;
    public static final int faq_range_high_male = R.array.faq_range_high_male;
    public static final int faq_range_low_female = R.array.faq_range_low_female;
    public static final int faq_range_low_male = R.array.faq_range_low_male;
    public static final int questions = R.array.questions;
    public static final int replies = R.array.replies;
}
