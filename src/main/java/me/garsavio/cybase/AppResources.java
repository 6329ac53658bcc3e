package me.garsavio.cybase;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Id {
        private Id() {
        }

        public static final int item_holder_cache = R.id.item_holder_cache;
        public static final int pull_refresh_list = R.id.pull_refresh_list;
        public static final int tabLayout = R.id.tabLayout;
        public static final int v_list_pager = R.id.v_list_pager;
    }

    public static final class Layout2 {
        private Layout2() {
        }

        public static final int fragment_list = R.layout.fragment_list;
        public static final int fragment_tab_list = R.layout.fragment_tab_list;
    }
}
