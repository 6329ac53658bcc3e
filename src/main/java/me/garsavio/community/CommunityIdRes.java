/*
 * Gathers view ids so that code in the community package can read them as CommunityIdRes fields.
 * Nothing here is computed, so each value is only as right as the R id it copies.
 */
package me.garsavio.community;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class CommunityIdRes {

    /**
     * The private constructor keeps the class a holder of constants that outside code cannot
     * instantiate.
     */
    private CommunityIdRes() {
    }

    /**
     * Each constant is read from R.id when the class is initialized. If an id is renamed or
     * removed in R, this file fails to compile instead of failing at run time.
     */
    public static final int activity_post_detail_layout_fragment = R.id.activity_post_detail_layout_fragment;
    public static final int cell_community_tab_imageview = R.id.cell_community_tab_imageview;
    public static final int cell_community_tab_textview = R.id.cell_community_tab_textview;
    public static final int cell_floor_imageview_delete_icon = R.id.cell_floor_imageview_delete_icon;
    public static final int cell_floor_imageview_reply_icon = R.id.cell_floor_imageview_reply_icon;
    public static final int cell_hot_community_imageview_icon = R.id.cell_hot_community_imageview_icon;
    public static final int cell_hot_community_textview_name = R.id.cell_hot_community_textview_name;
    public static final int cell_my_collection_textview_reply_num = R.id.cell_my_collection_textview_reply_num;
    public static final int cell_post_textview_comment = R.id.cell_post_textview_comment;
    public static final int cell_post_textview_favor = R.id.cell_post_textview_favor;
    public static final int cell_reply_me_textview_to_reply = R.id.cell_reply_me_textview_to_reply;
    public static final int community_detail_layout_fragment = R.id.community_detail_layout_fragment;
    /**
     * Each of the four hot-community slots has its own id, so every slot is reached through its
     * own constant. A further slot would need a further constant here.
     */
    public static final int community_main_layout_hot_community1 = R.id.community_main_layout_hot_community1;
    public static final int community_main_layout_hot_community2 = R.id.community_main_layout_hot_community2;
    public static final int community_main_layout_hot_community3 = R.id.community_main_layout_hot_community3;
    public static final int community_main_layout_hot_community4 = R.id.community_main_layout_hot_community4;
    public static final int community_viewpager_imageview = R.id.community_viewpager_imageview;
    public static final int hot_community_layout_more = R.id.hot_community_layout_more;
    public static final int image_content_imageview = R.id.image_content_imageview;
    public static final int top_post_textview_title = R.id.top_post_textview_title;
    public static final int top_post_view_divider = R.id.top_post_view_divider;
}
