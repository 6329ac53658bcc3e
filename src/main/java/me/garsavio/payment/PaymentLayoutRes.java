package me.garsavio.payment;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PaymentLayoutRes {

    private PaymentLayoutRes() {
    }

    public static final int fragment_select_union_card = R.layout.fragment_select_union_card;
    public static final int view_union_add_card = R.layout.view_union_add_card;
    public static final int view_union_card = R.layout.view_union_card;
    public static final int view_union_pay_main = R.layout.view_union_pay_main;
    public static final int view_union_pay_result = R.layout.view_union_pay_result;
}
