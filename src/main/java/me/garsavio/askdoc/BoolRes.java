package me.garsavio.askdoc;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class BoolRes {

    private BoolRes() {
    }

    public static final int enable_share = R.bool.enable_share;
    public static final int on_test = R.bool.on_test;
}
