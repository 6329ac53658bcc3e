/*
 * Gives the string resource ids used by the askdoc code names of their own. R resolves to the R
 * class of this same package, since the file imports none, so cancel, commit and help here are the
 * app's own strings, not those of android.R. Each field holds an id; the text is looked up at run
 * time through Context.getString or Resources, in the locale then active, so one field can yield
 * different text on different devices. If the R fields are compile-time constants, these fields
 * are constants too and are inlined into the classes that read them.
 */
package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class StringRes {

    /**
     * Private constructor: the class is a namespace of static ids and is never instantiated.
     */
    private StringRes() {
    }

    public static final int add_reg_doc_buyer_num = R.string.add_reg_doc_buyer_num;
    public static final int cancel = R.string.cancel;
    public static final int commit = R.string.commit;
    public static final int doc_service_home_add_reg = R.string.doc_service_home_add_reg;
    public static final int doc_service_home_emergency_call = R.string.doc_service_home_emergency_call;
    public static final int doc_service_home_find_doctor = R.string.doc_service_home_find_doctor;
    public static final int doc_service_home_free_ask = R.string.doc_service_home_free_ask;
    public static final int doc_service_home_volunteer = R.string.doc_service_home_volunteer;
    public static final int doctor_follow_success = R.string.doctor_follow_success;
    public static final int doctor_home_unfollow = R.string.doctor_home_unfollow;
    public static final int emergency_call_continue_call = R.string.emergency_call_continue_call;
    public static final int emergency_call_detail_clinic = R.string.emergency_call_detail_clinic;
    public static final int emergency_call_detail_complete = R.string.emergency_call_detail_complete;
    public static final int emergency_call_detail_phone = R.string.emergency_call_detail_phone;
    public static final int emergency_call_detail_time = R.string.emergency_call_detail_time;
    public static final int emergency_call_in_60min = R.string.emergency_call_in_60min;
    public static final int emergency_call_price = R.string.emergency_call_price;
    public static final int emergency_call_title = R.string.emergency_call_title;
    public static final int emergency_continue_waiting = R.string.emergency_continue_waiting;
    public static final int emergency_giveup = R.string.emergency_giveup;
    /**
     * The give-up hint strings and their two titles are five distinct ids, and nothing here links
     * a hint to a case, so the choice between them rests with the code that reads them.
     */
    public static final int emergency_giveup_hint_half_complete = R.string.emergency_giveup_hint_half_complete;
    public static final int emergency_giveup_hint_has_doc = R.string.emergency_giveup_hint_has_doc;
    public static final int emergency_giveup_hint_no_doc = R.string.emergency_giveup_hint_no_doc;
    public static final int emergency_giveup_hint_title = R.string.emergency_giveup_hint_title;
    public static final int emergency_giveup_hint_title_half_complete = R.string.emergency_giveup_hint_title_half_complete;
    public static final int emergency_giveup_ok = R.string.emergency_giveup_ok;
    public static final int emergency_giving_up = R.string.emergency_giving_up;
    public static final int emergency_has_reply = R.string.emergency_has_reply;
    public static final int emergency_sending = R.string.emergency_sending;
    public static final int emergency_sent_out = R.string.emergency_sent_out;
    public static final int emergency_service_phone = R.string.emergency_service_phone;
    public static final int emergency_waiting = R.string.emergency_waiting;
    public static final int family_doc_price = R.string.family_doc_price;
    public static final int help = R.string.help;
    public static final int loading = R.string.loading;
    public static final int my_problem_his = R.string.my_problem_his;
    /**
     * If a string resource contains format placeholders, getString(id, args) fills them in order,
     * while getString(id) returns the text with the placeholders unfilled; passing fewer arguments
     * than placeholders throws MissingFormatArgumentException during formatting.
     */
    public static final int price_format = R.string.price_format;
    public static final int problem_init_input_empty_msg = R.string.problem_init_input_empty_msg;
    public static final int problemhis_activity_title = R.string.problemhis_activity_title;
    /**
     * Strings are resolved for the device configuration: if the current locale lacks one of these,
     * the default resource set supplies it, and if no matching resource exists at all, getString
     * throws Resources.NotFoundException.
     */
    public static final int reassess_complete_asked = R.string.reassess_complete_asked;
    public static final int reassess_complete_expired = R.string.reassess_complete_expired;
    public static final int reassess_complete_expired_tips = R.string.reassess_complete_expired_tips;
    public static final int reassess_title = R.string.reassess_title;
    public static final int register_username_err = R.string.register_username_err;
    public static final int reward_home_publish = R.string.reward_home_publish;
    public static final int reward_intro = R.string.reward_intro;
    public static final int reward_invalid_price = R.string.reward_invalid_price;
    public static final int reward_my_detail = R.string.reward_my_detail;
    public static final int reward_my_list = R.string.reward_my_list;
    public static final int reward_title = R.string.reward_title;
    public static final int satisfaction_survey = R.string.satisfaction_survey;
    public static final int service_history = R.string.service_history;
    public static final int start_ask_clinic_hint = R.string.start_ask_clinic_hint;
    public static final int submitting = R.string.submitting;
    public static final int usercenter_vip_for_problem = R.string.usercenter_vip_for_problem;
    public static final int usercenter_vip_pay_problem = R.string.usercenter_vip_pay_problem;
}
