package me.garsavio.payment;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PaymentDrawableRes {

    private PaymentDrawableRes() {
    }

    public static final int icon_close_red = R.drawable.icon_close_red;
    public static final int icon_done_green = R.drawable.icon_done_green;
    public static final int icon_processing = R.drawable.icon_processing;
}
