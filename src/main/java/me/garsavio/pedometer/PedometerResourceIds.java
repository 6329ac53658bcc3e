/*
 * Groups resource ids by resource kind in nested classes (colors, dimensions, drawables, view ids
 * and layouts), so a caller names both the kind and the resource, as in
 * IdResources.pedometer_step_count. Every nested class, like the outer one, has only a private
 * constructor and static fields copied from R.
 */
package me.garsavio.pedometer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class PedometerResourceIds {

    /**
     * The outer class only namespaces the five groups and is never instantiated.
     */
    private PedometerResourceIds() {
    }

    /**
     * Each nested class mirrors one R inner class, so a value from R.color belongs here and not in
     * another group.
     */
    public static final class ColorResources {
        private ColorResources() {
        }

        public static final int pedometer_light_notification_percent_normal_color = R.color.pedometer_light_notification_percent_normal_color;
    }

    public static final class DimenResources {
        private DimenResources() {
        }

        public static final int pedometer_percent_height = R.dimen.pedometer_percent_height;
        public static final int pedometer_percent_width = R.dimen.pedometer_percent_width;
    }

    public static final class DrawableResources {
        private DrawableResources() {
        }

        public static final int icon = R.drawable.icon;
    }

    /**
     * Some of these ids carry names of notifications, services and uploads; as R.id values they
     * are still distinct from every other id of the app.
     */
    public static final class IdResources {
        private IdResources() {
        }

        public static final int cicle_loading_view = R.id.cicle_loading_view;
        public static final int message_tip = R.id.message_tip;
        public static final int pedometer_acquire_cpu_service_id = R.id.pedometer_acquire_cpu_service_id;
        public static final int pedometer_calorie = R.id.pedometer_calorie;
        public static final int pedometer_calorie_container = R.id.pedometer_calorie_container;
        public static final int pedometer_local_notification_id = R.id.pedometer_local_notification_id;
        public static final int pedometer_progress = R.id.pedometer_progress;
        public static final int pedometer_setting = R.id.pedometer_setting;
        public static final int pedometer_step_count = R.id.pedometer_step_count;
        public static final int pedometer_upload_sleep_data_id = R.id.pedometer_upload_sleep_data_id;
        public static final int pedometer_upload_step_data_id_1 = R.id.pedometer_upload_step_data_id_1;
        public static final int pedometer_upload_step_data_id_2 = R.id.pedometer_upload_step_data_id_2;
        public static final int percent_loading_view = R.id.percent_loading_view;
    }

    public static final class LayoutResources {
        private LayoutResources() {
        }

        public static final int pedometer_local_push_white = R.layout.pedometer_local_push_white;
    }
}
