package me.garsavio.pedometer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int dau_dialog_gold_taken = R.layout.dau_dialog_gold_taken;
    public static final int dau_dialog_pedometer_user_info = R.layout.dau_dialog_pedometer_user_info;
    public static final int item_card_statistic = R.layout.item_card_statistic;
    public static final int pedometer_action_bar = R.layout.pedometer_action_bar;
}
