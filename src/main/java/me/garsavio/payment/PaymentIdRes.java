/*
 * Copies view ids from R.id into public static final ints named exactly like the resources, so
 * PaymentIdRes.name gives the same int as R.id.name.
 */
package me.garsavio.payment;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PaymentIdRes {

    /**
     * Private, so the class serves only its static fields.
     */
    private PaymentIdRes() {
    }

    /**
     * Each field reads its R field by name, so renaming or removing one of these ids in a layout
     * stops this file compiling until the matching field changes too.
     */
    public static final int fragment_selectunioncard_textview_card_num = R.id.fragment_selectunioncard_textview_card_num;
    public static final int unionmain_textview_card_num = R.id.unionmain_textview_card_num;
    public static final int unionpay_button_confirm = R.id.unionpay_button_confirm;
    public static final int unionpay_linearlayout_hints = R.id.unionpay_linearlayout_hints;
    public static final int unionpay_textview_hints = R.id.unionpay_textview_hints;
    /**
     * back0 and back1 are two separate ids and name two distinct views.
     */
    public static final int unionpayresult_button_back0 = R.id.unionpayresult_button_back0;
    public static final int unionpayresult_button_back1 = R.id.unionpayresult_button_back1;
    public static final int unionpayresult_linearlayout_balance = R.id.unionpayresult_linearlayout_balance;
    public static final int unionpayresult_linearlayout_failed = R.id.unionpayresult_linearlayout_failed;
    public static final int unionpayresult_linearlayout_navi_buttons = R.id.unionpayresult_linearlayout_navi_buttons;
    public static final int unionpayresult_textview_balance = R.id.unionpayresult_textview_balance;
    public static final int unionpayresult_textview_balance_username = R.id.unionpayresult_textview_balance_username;
    public static final int unionpayresult_textview_order = R.id.unionpayresult_textview_order;
    public static final int unionpayresult_textview_order_status = R.id.unionpayresult_textview_order_status;
    public static final int unionpayresult_textview_title = R.id.unionpayresult_textview_title;
}
