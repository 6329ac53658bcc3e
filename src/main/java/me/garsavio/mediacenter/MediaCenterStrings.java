/*
 * Gives the media center code one constant per string resource, each copied from the R.string
 * field of the same name, so callers can pass MediaCenterStrings.ok wherever R.string.ok would go.
 * The class holds nothing but these static ids.
 */
package me.garsavio.mediacenter;

/**
 * String ids of the app, under the names the media center code reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class MediaCenterStrings {

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private MediaCenterStrings() {
    }

    /**
     * Adding an id means adding the string resource and a line here under the same name. A name
     * with no resource stops the build, because R then has no such field.
     */
    public static final int cancel = R.string.cancel;
    /**
     * The favor results come as separate ok and failed resources for add and for remove, so a
     * caller picks the id by both the action and its outcome.
     */
    public static final int favor_add_failed = R.string.favor_add_failed;
    public static final int favor_add_ok = R.string.favor_add_ok;
    public static final int favor_remove_failed = R.string.favor_remove_failed;
    public static final int favor_remove_ok = R.string.favor_remove_ok;
    public static final int health_program_boy = R.string.health_program_boy;
    public static final int health_program_daily_status = R.string.health_program_daily_status;
    public static final int health_program_girl = R.string.health_program_girl;
    public static final int health_program_list_title = R.string.health_program_list_title;
    public static final int health_program_subscribe_settings = R.string.health_program_subscribe_settings;
    public static final int health_program_tip_list_title = R.string.health_program_tip_list_title;
    public static final int health_program_upload_image = R.string.health_program_upload_image;
    public static final int loading = R.string.loading;
    public static final int loseweight_ranking_once_more = R.string.loseweight_ranking_once_more;
    public static final int loseweight_ranking_once_more_msg = R.string.loseweight_ranking_once_more_msg;
    public static final int loseweight_ranking_share_comment = R.string.loseweight_ranking_share_comment;
    public static final int loseweight_ranking_title = R.string.loseweight_ranking_title;
    public static final int news_contribute = R.string.news_contribute;
    public static final int ok = R.string.ok;
    public static final int please_wait = R.string.please_wait;
    public static final int submitting = R.string.submitting;
    public static final int subscribe = R.string.subscribe;
    public static final int uploading_hint = R.string.uploading_hint;
}
