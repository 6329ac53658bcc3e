/*
 * Holds fixed integer drawable resource identifiers as compile-time constants inside the nested
 * Drawable2 class. Both classes have private constructors, so they serve only as namespaces for
 * static fields. The numbers are literals rather than generated references, so they only point at
 * the intended drawables if the packaged resource table assigns those same ids.
 */
package me.garsavio.pedometerservice;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Drawable2 {
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;

        private Drawable2() {

        }

        public static final int abc_list_focused_holo = 2131230768;
        public static final int abc_list_longpressed_holo = 2131230769;
        public static final int abc_list_pressed_holo_dark = 2131230770;
        public static final int abc_list_pressed_holo_light = 2131230771;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
        public static final int abc_list_selector_background_transition_holo_light = 2131230773;
        public static final int abc_list_selector_disabled_holo_dark = 2131230774;
        public static final int abc_list_selector_disabled_holo_light = 2131230775;
        public static final int abc_list_selector_holo_dark = 2131230776;
        public static final int abc_list_selector_holo_light = 2131230777;
        public static final int pedometer_notification_icon = 2131232734;
    }
}
