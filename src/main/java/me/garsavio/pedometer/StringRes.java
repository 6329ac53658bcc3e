package me.garsavio.pedometer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int app_name = R.string.app_name;
    public static final int female = R.string.female;
    public static final int loading = R.string.loading;
    public static final int male = R.string.male;
    public static final int pedometer_karma_system = R.string.pedometer_karma_system;
    public static final int pedometer_karma_vendor = R.string.pedometer_karma_vendor;
    public static final int pedometer_share_default_image = R.string.pedometer_share_default_image;
    public static final int register_selection_get_coins = R.string.register_selection_get_coins;
    public static final int stepcounter_taking_coin = R.string.stepcounter_taking_coin;
}
