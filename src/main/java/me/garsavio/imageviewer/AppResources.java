/*
 * Holds the image viewer's resource ids as int constants copied from the generated R class,
 * grouped by resource type into layouts, styles and view ids. Every holder has a private
 * constructor, so only its static fields are used.
 */
package me.garsavio.imageviewer;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Layout ids are what setContentView or LayoutInflater.inflate take. Inflating one does not
     * check that the views later looked up by ViewIds exist in it.
     */
    public static final class LayoutIds {
        private LayoutIds() {
        }

        public static final int cell_viewpager = R.layout.cell_viewpager;
        public static final int dialog_alert_imageviewer = R.layout.dialog_alert_imageviewer;
        public static final int fragment_image_viewpager = R.layout.fragment_image_viewpager;
    }

    public static final class StyleIds {
        private StyleIds() {
        }

        /**
         * A style id is a plain int like every field here, so the compiler cannot catch it being
         * passed where a layout or view id is expected.
         */
        public static final int ImageViewer_Dialog_Theme_Floating = R.style.ImageViewer_Dialog_Theme_Floating;
    }

    /**
     * View ids are looked up with findViewById inside an inflated layout. An id absent from the
     * searched view tree yields null rather than an error.
     */
    public static final class ViewIds {
        private ViewIds() {
        }

        public static final int dialog_alert_et_content = R.id.dialog_alert_et_content;
        public static final int dialog_alert_textview_content = R.id.dialog_alert_textview_content;
        public static final int dialog_alert_textview_left = R.id.dialog_alert_textview_left;
        public static final int dialog_alert_textview_right = R.id.dialog_alert_textview_right;
        public static final int dialog_alert_textview_title = R.id.dialog_alert_textview_title;
        public static final int dialog_alert_title_divider = R.id.dialog_alert_title_divider;
        public static final int gone_view = R.id.gone_view;
        public static final int image_error = R.id.image_error;
        public static final int image_viewpager = R.id.image_viewpager;
        public static final int image_viewpager_tv_reload = R.id.image_viewpager_tv_reload;
        public static final int iv_down = R.id.iv_down;
        public static final int viewpager_imageview = R.id.viewpager_imageview;
        public static final int viewpager_imageview_progressbar = R.id.viewpager_imageview_progressbar;
    }
}
