package me.garsavio.imagepicker;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class Resources2 {

    private Resources2() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int default_error_placeholder_image = R.drawable.default_error_placeholder_image;
        public static final int default_placeholder_image = R.drawable.default_placeholder_image;
        public static final int image_picker_list_camera = R.drawable.image_picker_list_camera;
    }

    public static final class id {
        private id() {
        }

        public static final int cell_image_folder_iv_firstimg = R.id.cell_image_folder_iv_firstimg;
        public static final int cell_multi_photo_select_cb = R.id.cell_multi_photo_select_cb;
        public static final int cell_multi_photo_select_iv = R.id.cell_multi_photo_select_iv;
    }

    public static final class layout {
        private layout() {
        }

        public static final int cell_image_picker = R.layout.cell_image_picker;

    }
}
