package me.garsavio.wear;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class WearStrings {

    private WearStrings() {
    }

    public static final int cancel = R.string.cancel;
    public static final int no_content = R.string.no_content;
    public static final int problem_init_input_empty_msg = R.string.problem_init_input_empty_msg;
    public static final int problem_init_input_short_msg = R.string.problem_init_input_short_msg;
    public static final int problem_init_no_age = R.string.problem_init_no_age;
    public static final int problem_init_no_sex = R.string.problem_init_no_sex;
    public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
    public static final int usercenter_wear_data = R.string.usercenter_wear_data;
    public static final int wear_detail_nodata_content = R.string.wear_detail_nodata_content;
    public static final int wear_detail_nodata_title = R.string.wear_detail_nodata_title;
    public static final int wear_vip_continue = R.string.wear_vip_continue;
    public static final int wear_vip_expired_content = R.string.wear_vip_expired_content;
    public static final int wear_vip_expired_title = R.string.wear_vip_expired_title;
}
