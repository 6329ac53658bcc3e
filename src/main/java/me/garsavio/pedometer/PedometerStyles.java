package me.garsavio.pedometer;

/**
 * Style ids of the app, under the names the pedometer code reads them by. Each one is the
 * generated R value of the resource of the same name.
 */
public final class PedometerStyles {

    private PedometerStyles() {
    }

    public static final int Widget_Dialog_Theme = R.style.Widget_Dialog_Theme;
}
