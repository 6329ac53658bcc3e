/*
 * Groups copies of generated R values by resource kind into nested holders, so code here writes
 * PaymentResources.StringRes2.cancel where it would write R.string.cancel. Each field is a public
 * static final int set from the R field of the same name, and each holder has a private
 * constructor, so nothing is instantiated and no value changes after class loading. Several names
 * appear in more than one holder; those copies hold the same R value, so a change to that resource
 * shows through all of them.
 */
package me.garsavio.payment;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PaymentResources {

    /**
     * Private, so the outer class is never instantiated; it exists only to hold its nested
     * classes.
     */
    private PaymentResources() {
    }

    /**
     * Boolean resources. The fields are resource ids, not the boolean values, so callers still
     * read the value through Resources.getBoolean for the current configuration.
     */
    public static final class BoolRes {
        private BoolRes() {
        }

        /**
         * show_alipay, show_unionpay and show_weixinpay are three separate R.bool entries, so each
         * is read and overridden on its own.
         */
        public static final int show_alipay = R.bool.show_alipay;
        public static final int show_unionpay = R.bool.show_unionpay;
        public static final int show_weixinpay = R.bool.show_weixinpay;
    }

    /**
     * Color ids are split across ColorRes, ColorRes2 and ColorResources, and no name is shared
     * between them; each color can be found only in the one holder that lists it.
     */
    public static final class ColorRes {
        private ColorRes() {
        }

        /**
         * A3 and A6 keep the resource names as they stand. The int is only the id; the color value
         * comes from resolving it through a Context.
         */
        public static final int A3 = R.color.A3;
        public static final int A6 = R.color.A6;
        /**
         * The spelling follows the resource exactly, because the field must match the R field it
         * copies; correcting the name here alone would not compile.
         */
        public static final int backgroud_orange = R.color.backgroud_orange;
    }

    /**
     * A second color holder; A14 and A4 are ids like those in ColorRes, only grouped apart.
     */
    public static final class ColorRes2 {
        private ColorRes2() {
        }

        public static final int A14 = R.color.A14;
        public static final int A4 = R.color.A4;
    }

    /**
     * Holds text_black_4 and white; white here is the app's R.color.white, not the platform's
     * android.R.color.white.
     */
    public static final class ColorResources {
        private ColorResources() {
        }

        public static final int text_black_4 = R.color.text_black_4;
        public static final int white = R.color.white;
    }

    /**
     * The id of a dimension. Its pixel size is known only after resolving it against the current
     * display metrics, for example with Resources.getDimensionPixelSize.
     */
    public static final class DimenRes {
        private DimenRes() {
        }

        public static final int width_dp1 = R.dimen.width_dp1;
    }

    /**
     * Drawable ids are split across DrawableRes, DrawableResources and the lowercase drawable
     * holder, and no name repeats among them.
     */
    public static final class DrawableRes {
        private DrawableRes() {
        }

        public static final int payment_finish_icon_fail = R.drawable.payment_finish_icon_fail;
        public static final int payment_finish_icon_ok = R.drawable.payment_finish_icon_ok;
    }

    /**
     * The largest drawable holder. Its ten entries are ids, so the drawables themselves are loaded
     * through a Context or Resources when used.
     */
    public static final class DrawableResources {
        private DrawableResources() {
        }

        public static final int inprogress = R.drawable.inprogress;
        public static final int interrogation_card_expired_mark = R.drawable.interrogation_card_expired_mark;
        public static final int interrogation_card_used_expired_bg = R.drawable.interrogation_card_used_expired_bg;
        public static final int interrogation_card_used_mark = R.drawable.interrogation_card_used_mark;
        public static final int noun_card_bg = R.drawable.noun_card_bg;
        public static final int progress_green_dot = R.drawable.progress_green_dot;
        public static final int withdrawfailed = R.drawable.withdrawfailed;
        public static final int withdrawsuccess = R.drawable.withdrawsuccess;
        public static final int icon_load_error = R.drawable.icon_load_error;
        public static final int toast_status_failed = R.drawable.toast_status_failed;
    }

    /**
     * View ids. empty_view, icon and title also appear in IdRes2 and hold the same values, so
     * either holder's name finds the same view with findViewById.
     */
    public static final class IdRes {
        private IdRes() {
        }

        public static final int cell_interrogation = R.id.cell_interrogation;
        public static final int description = R.id.description;
        public static final int dialog_payfinish_imageview_icon = R.id.dialog_payfinish_imageview_icon;
        public static final int dialog_payfinish_textview_hint = R.id.dialog_payfinish_textview_hint;
        public static final int empty_view = R.id.empty_view;
        public static final int expire_info = R.id.expire_info;
        public static final int icon = R.id.icon;
        public static final int interrogation_card_list = R.id.interrogation_card_list;
        public static final int mark = R.id.mark;
        public static final int money_symbol = R.id.money_symbol;
        public static final int remain = R.id.remain;
        public static final int remain_amount = R.id.remain_amount;
        public static final int title = R.id.title;
    }

    /**
     * The largest id holder. Its amount, next_step, status and type are repeated in the lowercase
     * id holder, and empty_view, icon and title in IdRes, with each pair holding one R.id value.
     */
    public static final class IdRes2 {
        private IdRes2() {
        }

        public static final int account = R.id.account;
        public static final int account_detail_list = R.id.account_detail_list;
        public static final int account_name_input_view = R.id.account_name_input_view;
        public static final int amount = R.id.amount;
        public static final int arrow = R.id.arrow;
        public static final int bar = R.id.bar;
        public static final int c_pay_tack = R.id.c_pay_tack;
        public static final int cbx_sel = R.id.cbx_sel;
        public static final int choose_coupon = R.id.choose_coupon;
        public static final int coupon_hint = R.id.coupon_hint;
        /**
         * The field must keep the resource's spelling for the same reason as backgroud_orange
         * above.
         */
        public static final int coupon_hint_indroduction = R.id.coupon_hint_indroduction;
        public static final int coupon_layout = R.id.coupon_layout;
        public static final int create_time = R.id.create_time;
        public static final int datetime = R.id.datetime;
        public static final int detail = R.id.detail;
        public static final int down_bar = R.id.down_bar;
        public static final int empty_view = R.id.empty_view;
        public static final int fragment_common_pay = R.id.fragment_common_pay;
        public static final int fragment_payment = R.id.fragment_payment;
        public static final int icon = R.id.icon;
        public static final int img_noun_trade_dot = R.id.img_noun_trade_dot;
        public static final int img_trade_dot = R.id.img_trade_dot;
        public static final int input_money = R.id.input_money;
        public static final int layout_noun_exchange = R.id.layout_noun_exchange;
        public static final int ll_card = R.id.ll_card;
        public static final int ll_header = R.id.ll_header;
        public static final int lst_info = R.id.lst_info;
        public static final int mall_pay_fragment_payment = R.id.mall_pay_fragment_payment;
        public static final int mall_pay_textview_cost = R.id.mall_pay_textview_cost;
        public static final int max_coupons = R.id.max_coupons;
        public static final int need_pay = R.id.need_pay;
        public static final int next_step = R.id.next_step;
        public static final int pay_layout = R.id.pay_layout;
        public static final int payment_balance_money_tip = R.id.payment_balance_money_tip;
        public static final int payment_button_pay = R.id.payment_button_pay;
        public static final int payment_card_money_tip = R.id.payment_card_money_tip;
        public static final int payment_layout_alipay = R.id.payment_layout_alipay;
        public static final int payment_layout_balance = R.id.payment_layout_balance;
        public static final int payment_layout_card = R.id.payment_layout_card;
        public static final int payment_layout_unionpay = R.id.payment_layout_unionpay;
        public static final int payment_layout_weixin = R.id.payment_layout_weixin;
        public static final int payment_radio_group_balance = R.id.payment_radio_group_balance;
        public static final int payment_radiobutton_alipay = R.id.payment_radiobutton_alipay;
        public static final int payment_radiobutton_balance = R.id.payment_radiobutton_balance;
        public static final int payment_radiobutton_card = R.id.payment_radiobutton_card;
        public static final int payment_radiobutton_unionpay = R.id.payment_radiobutton_unionpay;
        public static final int payment_radiobutton_weixin = R.id.payment_radiobutton_weixin;
        public static final int payment_radiogroup_all = R.id.payment_radiogroup_all;
        public static final int payment_tv_tips = R.id.payment_tv_tips;
        public static final int payment_view_main = R.id.payment_view_main;
        public static final int payment_weixin_promotion = R.id.payment_weixin_promotion;
        public static final int recharge_et_amount = R.id.recharge_et_amount;
        public static final int recharge_tip = R.id.recharge_tip;
        public static final int recharge_tv_balance = R.id.recharge_tv_balance;
        public static final int rechargephonepay_btn_recharge = R.id.rechargephonepay_btn_recharge;
        public static final int rechargephonepay_et_card_num = R.id.rechargephonepay_et_card_num;
        public static final int rechargephonepay_et_card_pwd = R.id.rechargephonepay_et_card_pwd;
        public static final int rechargephonepay_tv_info = R.id.rechargephonepay_tv_info;
        public static final int service_name = R.id.service_name;
        public static final int show_loading = R.id.show_loading;
        public static final int splid_alipay_weixin = R.id.splid_alipay_weixin;
        public static final int splid_weixin_union = R.id.splid_weixin_union;
        public static final int status = R.id.status;
        public static final int tag_icon = R.id.tag_icon;
        public static final int title = R.id.title;
        public static final int tv_exchange_card = R.id.tv_exchange_card;
        public static final int tv_final_price = R.id.tv_final_price;
        public static final int tv_need_pay = R.id.tv_need_pay;
        public static final int tv_noun_balance = R.id.tv_noun_balance;
        public static final int tv_noun_detail = R.id.tv_noun_detail;
        public static final int tv_noun_look = R.id.tv_noun_look;
        public static final int tv_noun_recharge_symbols = R.id.tv_noun_recharge_symbols;
        public static final int tv_order_name = R.id.tv_order_name;
        public static final int tv_origin_price = R.id.tv_origin_price;
        public static final int tv_other_pay_mount = R.id.tv_other_pay_mount;
        public static final int tv_pay = R.id.tv_pay;
        public static final int tv_recharge_symbols = R.id.tv_recharge_symbols;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_trade_detail = R.id.tv_trade_detail;
        public static final int tv_withdraw = R.id.tv_withdraw;
        public static final int type = R.id.type;
        public static final int up_bar = R.id.up_bar;
        /**
         * Also spelled as the resource is; a field with another spelling would find no R field.
         */
        public static final int v_acount_splid_line = R.id.v_acount_splid_line;
        public static final int withdraw_amount = R.id.withdraw_amount;
        public static final int withdraw_failed = R.id.withdraw_failed;
    }

    /**
     * Layout ids for inflation; holder_green_card_info is also in LayoutRes2 and has the same
     * value.
     */
    public static final class LayoutRes {
        private LayoutRes() {
        }

        public static final int cell_interrogation_card = R.layout.cell_interrogation_card;
        public static final int holder_green_card_info = R.layout.holder_green_card_info;
        public static final int activity_interrogation_card = R.layout.activity_interrogation_card;
        public static final int dialog_payment_finished = R.layout.dialog_payment_finished;
    }

    /**
     * Layout ids; each one resolves to the layout file of the same name wherever an R.layout value
     * is expected, such as setContentView or LayoutInflater.inflate.
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int account_detail_item = R.layout.account_detail_item;
        public static final int account_progress_detail = R.layout.account_progress_detail;
        public static final int holder_green_card_info = R.layout.holder_green_card_info;
        public static final int activity_account_detail = R.layout.activity_account_detail;
        public static final int activity_balance_withdraw = R.layout.activity_balance_withdraw;
        public static final int activity_common_pay = R.layout.activity_common_pay;
        public static final int activity_mall_pay = R.layout.activity_mall_pay;
        public static final int activity_noun_trade_detail = R.layout.activity_noun_trade_detail;
        public static final int activity_recharge_8516 = R.layout.activity_recharge_8516;
        public static final int activity_recharge_input_amount = R.layout.activity_recharge_input_amount;
        public static final int activity_recharge_phone_pay = R.layout.activity_recharge_phone_pay;
        public static final int activity_withdraw_alipay = R.layout.activity_withdraw_alipay;
        public static final int fragment_payment_520 = R.layout.fragment_payment_520;
        public static final int fragment_payment_green_card = R.layout.fragment_payment_green_card;
    }

    /**
     * String ids. Ten of the fifteen also appear in StringRes2; only
     * expire_info_interrogation_card, my_interrogation, payment_finished_ok, redirecting_to_weixin
     * and url_alipay_notify are found here alone.
     */
    public static final class StringRes {
        private StringRes() {
        }

        public static final int creating_order = R.string.creating_order;
        public static final int default_network_error = R.string.default_network_error;
        public static final int expire_info_interrogation_card = R.string.expire_info_interrogation_card;
        public static final int my_interrogation = R.string.my_interrogation;
        public static final int network_error = R.string.network_error;
        public static final int network_not_available = R.string.network_not_available;
        public static final int payment_finished_failed = R.string.payment_finished_failed;
        public static final int payment_finished_ok = R.string.payment_finished_ok;
        public static final int recharge_check_result = R.string.recharge_check_result;
        public static final int recharge_phone_pay_info = R.string.recharge_phone_pay_info;
        public static final int recharge_phone_pay_title = R.string.recharge_phone_pay_title;
        public static final int redirecting_back = R.string.redirecting_back;
        public static final int redirecting_to_weixin = R.string.redirecting_to_weixin;
        public static final int submitting = R.string.submitting;
        /**
         * Only a string id like the others; its text is read at run time through getString and can
         * differ between resource configurations.
         */
        public static final int url_alipay_notify = R.string.url_alipay_notify;
    }

    /**
     * String ids. balance_withdraw, balance_withdraw_request_failed, network_error, please_wait
     * and withdraw_ing also appear in the lowercase string holder, with the same ints.
     */
    public static final class StringRes2 {
        private StringRes2() {
        }

        /**
         * RMB and china_yuan are distinct R.string fields and so distinct ids; code must pick the
         * one it means.
         */
        public static final int RMB = R.string.RMB;
        public static final int balance_withdraw = R.string.balance_withdraw;
        public static final int balance_withdraw_request_failed = R.string.balance_withdraw_request_failed;
        public static final int balance_withdraw_third_party_check_loading = R.string.balance_withdraw_third_party_check_loading;
        public static final int bindphone_tip_for_withdraw = R.string.bindphone_tip_for_withdraw;
        public static final int cancel = R.string.cancel;
        public static final int china_yuan = R.string.china_yuan;
        public static final int choose_coupon = R.string.choose_coupon;
        public static final int create_order_input_amount = R.string.create_order_input_amount;
        public static final int creating_order = R.string.creating_order;
        public static final int default_network_error = R.string.default_network_error;
        public static final int discount_level = R.string.discount_level;
        public static final int go_on = R.string.go_on;
        public static final int install_weixin = R.string.install_weixin;
        public static final int listview_load_data_failed_and_retry = R.string.listview_load_data_failed_and_retry;
        public static final int network_error = R.string.network_error;
        public static final int network_not_available = R.string.network_not_available;
        public static final int not_available_coupon = R.string.not_available_coupon;
        public static final int payment_balance_available = R.string.payment_balance_available;
        public static final int payment_finished_failed = R.string.payment_finished_failed;
        public static final int payment_pay_fail_tip = R.string.payment_pay_fail_tip;
        public static final int payment_remain_mount = R.string.payment_remain_mount;
        public static final int payment_system_error = R.string.payment_system_error;
        public static final int please_wait = R.string.please_wait;
        public static final int recharge_amount_error = R.string.recharge_amount_error;
        public static final int recharge_bill_detail = R.string.recharge_bill_detail;
        public static final int recharge_check_result = R.string.recharge_check_result;
        public static final int recharge_failed = R.string.recharge_failed;
        public static final int recharge_own_balance = R.string.recharge_own_balance;
        public static final int recharge_phone_pay_info = R.string.recharge_phone_pay_info;
        public static final int recharge_phone_pay_title = R.string.recharge_phone_pay_title;
        public static final int recharge_phonepay_success = R.string.recharge_phonepay_success;
        public static final int recharge_success = R.string.recharge_success;
        public static final int recharge_time_tip = R.string.recharge_time_tip;
        public static final int recharge_title = R.string.recharge_title;
        public static final int redirecting_back = R.string.redirecting_back;
        public static final int submitting = R.string.submitting;
        public static final int withdraw_amount_hint = R.string.withdraw_amount_hint;
        public static final int withdraw_ing = R.string.withdraw_ing;
        public static final int withdraw_input_amount_hint = R.string.withdraw_input_amount_hint;
        public static final int withdraw_name_input_limit = R.string.withdraw_name_input_limit;
        public static final int withdraw_success = R.string.withdraw_success;
    }

    /**
     * Only one style is listed. It is an R.style id, usable wherever a theme resource id is taken.
     */
    public static final class StyleRes {
        private StyleRes() {
        }

        public static final int FullScreenDialog = R.style.FullScreenDialog;
    }

    /**
     * The lowercase holders drawable, id, layout and string mirror R's nested class names, so
     * PaymentResources.id.amount reads like R.id.amount, while the other holders use the ...Res
     * names.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int payment_alipay = R.drawable.payment_alipay;
        public static final int payment_unionpay = R.drawable.payment_unionpay;
    }

    /**
     * View ids without a shared prefix. The field is only the id; the view itself comes from
     * findViewById on the inflated layout.
     */
    public static final class id {
        private id() {
        }

        public static final int amount = R.id.amount;
        public static final int bank_name = R.id.bank_name;
        public static final int bank_province = R.id.bank_province;
        public static final int next_step = R.id.next_step;
        public static final int number = R.id.number;
        public static final int owner_name = R.id.owner_name;
        public static final int password = R.id.password;
        public static final int progress_list = R.id.progress_list;
        public static final int status = R.id.status;
        public static final int type = R.id.type;
        /**
         * type_credit_card and type_deposit_card are two separate ids, each naming its own view.
         */
        public static final int type_credit_card = R.id.type_credit_card;
        public static final int type_deposit_card = R.id.type_deposit_card;
        public static final int union_hint = R.id.union_hint;
        public static final int weixin_hint = R.id.weixin_hint;
        public static final int withdraw_account = R.id.withdraw_account;
        public static final int withdraw_account_icon = R.id.withdraw_account_icon;
        public static final int withdraw_account_info = R.id.withdraw_account_info;
        public static final int withdraw_confirm = R.id.withdraw_confirm;
    }

    /**
     * Three layout ids that appear in neither LayoutRes nor LayoutRes2.
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_input_password = R.layout.activity_input_password;
        public static final int activity_withdraw_progress = R.layout.activity_withdraw_progress;
        public static final int activity_withdraw_union = R.layout.activity_withdraw_union;
    }

    /**
     * String ids. Those shared with StringRes2 hold the same ints, so a lookup through either
     * holder gives the same text.
     */
    public static final class string {
        private string() {
        }

        public static final int balance_withdraw = R.string.balance_withdraw;
        public static final int balance_withdraw_info_loading = R.string.balance_withdraw_info_loading;
        public static final int balance_withdraw_request_failed = R.string.balance_withdraw_request_failed;
        public static final int credit_card = R.string.credit_card;
        public static final int deposit_card = R.string.deposit_card;
        public static final int network_error = R.string.network_error;
        public static final int please_wait = R.string.please_wait;
        public static final int withdraw_back_failed = R.string.withdraw_back_failed;
        public static final int withdraw_bank_name_not_complete = R.string.withdraw_bank_name_not_complete;
        public static final int withdraw_card_number_not_complete = R.string.withdraw_card_number_not_complete;
        public static final int withdraw_complete = R.string.withdraw_complete;
        public static final int withdraw_contact_service = R.string.withdraw_contact_service;
        public static final int withdraw_ing = R.string.withdraw_ing;
        public static final int withdraw_owner_name_not_complete = R.string.withdraw_owner_name_not_complete;
        public static final int withdraw_progress = R.string.withdraw_progress;
        public static final int withdraw_should_input_bank_province = R.string.withdraw_should_input_bank_province;
        public static final int withdraw_should_select_card_type = R.string.withdraw_should_select_card_type;
    }
}
