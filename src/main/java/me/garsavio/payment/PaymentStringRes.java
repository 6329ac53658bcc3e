package me.garsavio.payment;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PaymentStringRes {

    private PaymentStringRes() {
    }

    public static final int logged_in_by_qq = R.string.logged_in_by_qq;
    public static final int logged_in_by_sina = R.string.logged_in_by_sina;
    public static final int submitting = R.string.submitting;
    public static final int union_card_pay = R.string.union_card_pay;
}
