package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int add_reg_imageview_icon = R.id.add_reg_imageview_icon;
    public static final int cell_good_doctor_avatar = R.id.cell_good_doctor_avatar;
    public static final int cell_good_doctor_detail = R.id.cell_good_doctor_detail;
    public static final int cell_good_doctor_name = R.id.cell_good_doctor_name;
    public static final int dialog_doc_service_guide_v_margin = R.id.dialog_doc_service_guide_v_margin;
    public static final int doc_service_tv_badge = R.id.doc_service_tv_badge;
    public static final int experts_search_text_content = R.id.experts_search_text_content;
    public static final int guide_b_noted = R.id.guide_b_noted;
    public static final int history_tab_phone = R.id.history_tab_phone;
    public static final int history_tab_text = R.id.history_tab_text;
    public static final int reward_detail_layout_contact = R.id.reward_detail_layout_contact;
    public static final int reward_detail_layout_time = R.id.reward_detail_layout_time;
    public static final int service_his_tab_phone = R.id.service_his_tab_phone;
    public static final int service_his_tab_reserve = R.id.service_his_tab_reserve;
    public static final int title = R.id.title;
}
