package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class BoolRes {

    private BoolRes() {
    }

    public static final int show_nearby = R.bool.show_nearby;
}
