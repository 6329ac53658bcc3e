/*
 * Collects the model classes' resource ids in five nested holders: clinic icons, general icons,
 * view ids, layouts and strings. Each constant copies the R field of the same name, so code can
 * name AppConstants.Icons.notification in place of R.drawable.notification. The outer class and
 * every holder have private constructors and only static final fields, so nothing here is
 * instantiated or changed at run time.
 */
package me.garsavio.model;

/**
 * Resource ids that the model classes use, grouped by kind. Each one is the generated R value of
 * the resource of the same name.
 */
public final class AppConstants {

    /**
     * Private: the class only groups the holders below.
     */
    private AppConstants() {
    }

    /**
     * 科室图标（灰色和彩色两套）。
     */
    public static final class ClinicIcons {
        private ClinicIcons() {
        }

        /**
         * Clinic numbers 00, 05, 10, 18 and 20 have only the plain icon. Code that builds a color
         * icon name from a clinic number finds no field for those five.
         */
        public static final int clinic_00_icon = R.drawable.clinic_00_icon;
        public static final int clinic_01_color_icon = R.drawable.clinic_01_color_icon;
        public static final int clinic_01_icon = R.drawable.clinic_01_icon;
        public static final int clinic_02_color_icon = R.drawable.clinic_02_color_icon;
        public static final int clinic_02_icon = R.drawable.clinic_02_icon;
        public static final int clinic_03_color_icon = R.drawable.clinic_03_color_icon;
        public static final int clinic_03_icon = R.drawable.clinic_03_icon;
        public static final int clinic_04_color_icon = R.drawable.clinic_04_color_icon;
        public static final int clinic_04_icon = R.drawable.clinic_04_icon;
        public static final int clinic_05_icon = R.drawable.clinic_05_icon;
        public static final int clinic_06_color_icon = R.drawable.clinic_06_color_icon;
        public static final int clinic_06_icon = R.drawable.clinic_06_icon;
        public static final int clinic_07_color_icon = R.drawable.clinic_07_color_icon;
        public static final int clinic_07_icon = R.drawable.clinic_07_icon;
        public static final int clinic_08_color_icon = R.drawable.clinic_08_color_icon;
        public static final int clinic_08_icon = R.drawable.clinic_08_icon;
        public static final int clinic_09_color_icon = R.drawable.clinic_09_color_icon;
        public static final int clinic_09_icon = R.drawable.clinic_09_icon;
        public static final int clinic_10_icon = R.drawable.clinic_10_icon;
        public static final int clinic_11_color_icon = R.drawable.clinic_11_color_icon;
        public static final int clinic_11_icon = R.drawable.clinic_11_icon;
        public static final int clinic_12_color_icon = R.drawable.clinic_12_color_icon;
        public static final int clinic_12_icon = R.drawable.clinic_12_icon;
        public static final int clinic_13_color_icon = R.drawable.clinic_13_color_icon;
        public static final int clinic_13_icon = R.drawable.clinic_13_icon;
        public static final int clinic_14_color_icon = R.drawable.clinic_14_color_icon;
        public static final int clinic_14_icon = R.drawable.clinic_14_icon;
        public static final int clinic_15_color_icon = R.drawable.clinic_15_color_icon;
        public static final int clinic_15_icon = R.drawable.clinic_15_icon;
        public static final int clinic_16_color_icon = R.drawable.clinic_16_color_icon;
        public static final int clinic_16_icon = R.drawable.clinic_16_icon;
        public static final int clinic_17_color_icon = R.drawable.clinic_17_color_icon;
        public static final int clinic_17_icon = R.drawable.clinic_17_icon;
        public static final int clinic_18_icon = R.drawable.clinic_18_icon;
        public static final int clinic_19_color_icon = R.drawable.clinic_19_color_icon;
        public static final int clinic_19_icon = R.drawable.clinic_19_icon;
        public static final int clinic_20_icon = R.drawable.clinic_20_icon;
        public static final int clinic_21_color_icon = R.drawable.clinic_21_color_icon;
        public static final int clinic_21_icon = R.drawable.clinic_21_icon;
        public static final int clinic_22_color_icon = R.drawable.clinic_22_color_icon;
        public static final int clinic_22_icon = R.drawable.clinic_22_icon;
        public static final int clinic_23_color_icon = R.drawable.clinic_23_color_icon;
        /**
         * 23 is the highest clinic number here; a higher number has no icon at all.
         */
        public static final int clinic_23_icon = R.drawable.clinic_23_icon;
    }

    /**
     * 通用图标。
     */
    public static final class Icons {
        private Icons() {
        }

        public static final int icon_load_empty = R.drawable.icon_load_empty;
        public static final int icon_load_error = R.drawable.icon_load_error;
        public static final int notification = R.drawable.notification;
    }

    /**
     * view id。
     */
    public static final class IdRes2 {
        /**
         * The level_up ids share their prefix with dialog_level_up, and doctor_replay_toast_tv_msg
         * shares its prefix with toast_doctor_replay, both in LayoutRes2; cancel has no such
         * prefix.
         */
        private IdRes2() {
        }

        public static final int cancel = R.id.cancel;
        public static final int doctor_replay_toast_tv_msg = R.id.doctor_replay_toast_tv_msg;
        public static final int level_up_fl_container = R.id.level_up_fl_container;
        public static final int level_up_tv_go = R.id.level_up_tv_go;
        public static final int level_up_tv_level = R.id.level_up_tv_level;
        public static final int level_up_tv_privilege = R.id.level_up_tv_privilege;
    }

    /**
     * 布局。
     */
    public static final class LayoutRes2 {
        private LayoutRes2() {
        }

        public static final int dialog_level_up = R.layout.dialog_level_up;
        public static final int toast_doctor_replay = R.layout.toast_doctor_replay;
    }

    /**
     * 字符串：第三方key和通用文案。
     */
    public static final class QQConstants {
        /**
         * Despite its name, it holds every string id of the model classes: the key it is named
         * for, two values named for test and online builds, and shared texts for tips, the clinic
         * list, empty or failed lists and the doctor reply toast.
         */
        private QQConstants() {
        }

        /**
         * All nine are resource ids, not the texts themselves. Reading a value takes
         * Context.getString or Resources.getString with the id.
         */
        public static final int QQ_KEY = R.string.QQ_KEY;
        public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        public static final int common_tip = R.string.common_tip;
        public static final int consultation_all_clinics = R.string.consultation_all_clinics;
        public static final int listview_load_data_empty = R.string.listview_load_data_empty;
        public static final int listview_load_data_failed_and_retry = R.string.listview_load_data_failed_and_retry;
        public static final int online_countly_secret = R.string.online_countly_secret;
        public static final int problem_doctor_replay_toast = R.string.problem_doctor_replay_toast;
        public static final int test_countly_secret = R.string.test_countly_secret;
    }
}
