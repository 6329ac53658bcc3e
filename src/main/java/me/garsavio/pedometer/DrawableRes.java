package me.garsavio.pedometer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int icon_boy = R.drawable.icon_boy;
    public static final int icon_girl = R.drawable.icon_girl;
    public static final int message_step = R.drawable.message_step;
    public static final int pedometer_tab_competition = R.drawable.pedometer_tab_competition;
    public static final int pedometer_tab_competition_badge = R.drawable.pedometer_tab_competition_badge;
    public static final int pedometer_tab_competition_light = R.drawable.pedometer_tab_competition_light;
    public static final int pedometer_tab_competition_new = R.drawable.pedometer_tab_competition_new;
    public static final int pedometer_tab_function = R.drawable.pedometer_tab_function;
    public static final int pedometer_tab_function_light = R.drawable.pedometer_tab_function_light;
}
