package me.garsavio.pedometer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PedometerIds {

    private PedometerIds() {
    }

    public static final int widget_pedometer_button = R.id.widget_pedometer_button;
    public static final int widget_pedometer_text = R.id.widget_pedometer_text;
}
