package me.garsavio.pedometer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class BoolResources {

    private BoolResources() {
    }

    public static final int enable_step_counter_shortcut = R.bool.enable_step_counter_shortcut;
    public static final int on_test = R.bool.on_test;
}
