package me.garsavio.about;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int fragment_invite_to_make_gold = R.id.fragment_invite_to_make_gold;
}
