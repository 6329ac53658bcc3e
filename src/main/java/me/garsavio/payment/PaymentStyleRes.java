package me.garsavio.payment;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PaymentStyleRes {

    private PaymentStyleRes() {
    }

    public static final int SelectScreenDialog = R.style.SelectScreenDialog;
}
