package me.garsavio.cyutil;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class CyUtilResources {

    private CyUtilResources() {
    }

    public static final class DrawableRes {
        private DrawableRes() {
        }

        public static final int notification = R.drawable.notification;
    }
}
