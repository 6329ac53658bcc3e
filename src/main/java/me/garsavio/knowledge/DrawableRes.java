/*
 * Exposes drawable resource ids of this package as int constants, each copied from the matching
 * R.drawable field. The private constructor keeps the class a pure constant holder. Each value is
 * an id, not an image: it must be turned into a picture with Resources.getDrawable,
 * ContextCompat.getDrawable or ImageView.setImageResource. It only means something inside this
 * app's resource table.
 */
package me.garsavio.knowledge;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    /**
     * The avatar_ and avt_ entries come as two sets of four. ResourceIds.Drawable2 copies the same
     * eight R fields, so both holders give equal ints for them.
     */
    public static final int avatar_female_back = R.drawable.avatar_female_back;
    public static final int avatar_female_front = R.drawable.avatar_female_front;
    public static final int avatar_male_back = R.drawable.avatar_male_back;
    public static final int avatar_male_front = R.drawable.avatar_male_front;
    public static final int avt_f_b_map = R.drawable.avt_f_b_map;
    public static final int avt_f_f_map = R.drawable.avt_f_f_map;
    public static final int avt_m_b_map = R.drawable.avt_m_b_map;
    public static final int avt_m_f_map = R.drawable.avt_m_f_map;
    /**
     * Each button background keeps its _40 suffix because the constant mirrors the resource name
     * exactly. Renaming the resource breaks this line until the constant is changed with it.
     */
    public static final int button_bkg_gray_40 = R.drawable.button_bkg_gray_40;
    public static final int button_bkg_green_40 = R.drawable.button_bkg_green_40;
    public static final int button_bkg_lightblue_40 = R.drawable.button_bkg_lightblue_40;
    public static final int button_bkg_white_plain = R.drawable.button_bkg_white_plain;
    /**
     * down and next also appear in ResourceIds.Drawable2 with the same values.
     */
    public static final int down = R.drawable.down;
    /**
     * Each body-part set has a back list (arm, back, butt, head, leg, neck) and a front list (arm,
     * basin, belly, chest, head, leg, neck). The male set below repeats the same names.
     * ResourceIds.Drawable2 reads the same R fields, so either holder works.
     */
    public static final int female_back_arm = R.drawable.female_back_arm;
    public static final int female_back_back = R.drawable.female_back_back;
    public static final int female_back_butt = R.drawable.female_back_butt;
    public static final int female_back_head = R.drawable.female_back_head;
    public static final int female_back_leg = R.drawable.female_back_leg;
    public static final int female_back_neck = R.drawable.female_back_neck;
    public static final int female_front_arm = R.drawable.female_front_arm;
    public static final int female_front_basin = R.drawable.female_front_basin;
    public static final int female_front_belly = R.drawable.female_front_belly;
    public static final int female_front_chest = R.drawable.female_front_chest;
    public static final int female_front_head = R.drawable.female_front_head;
    public static final int female_front_leg = R.drawable.female_front_leg;
    public static final int female_front_neck = R.drawable.female_front_neck;
    /**
     * Of these grouped_list backgrounds, only grouped_list_middle_cell_bkg_40 is also in
     * ResourceIds.Drawable2. The upper, lower, single and bkg_40_2 ids exist only here.
     */
    public static final int grouped_list_bkg_40_2 = R.drawable.grouped_list_bkg_40_2;
    public static final int grouped_list_lower_cell_bkg_40 = R.drawable.grouped_list_lower_cell_bkg_40;
    public static final int grouped_list_middle_cell_bkg_40 = R.drawable.grouped_list_middle_cell_bkg_40;
    public static final int grouped_list_single_cell_bkg_40 = R.drawable.grouped_list_single_cell_bkg_40;
    public static final int grouped_list_upper_cell_bkg_40 = R.drawable.grouped_list_upper_cell_bkg_40;
    /**
     * icon_possible_diseases and icon_search are only in this holder. ResourceIds.Drawable2 has
     * icon_search_bar and icon_search_pedia instead, which are different drawables with different
     * ids.
     */
    public static final int icon_possible_diseases = R.drawable.icon_possible_diseases;
    public static final int icon_search = R.drawable.icon_search;
    public static final int male_back_arm = R.drawable.male_back_arm;
    public static final int male_back_back = R.drawable.male_back_back;
    public static final int male_back_butt = R.drawable.male_back_butt;
    public static final int male_back_head = R.drawable.male_back_head;
    public static final int male_back_leg = R.drawable.male_back_leg;
    public static final int male_back_neck = R.drawable.male_back_neck;
    public static final int male_front_arm = R.drawable.male_front_arm;
    public static final int male_front_basin = R.drawable.male_front_basin;
    public static final int male_front_belly = R.drawable.male_front_belly;
    public static final int male_front_chest = R.drawable.male_front_chest;
    public static final int male_front_head = R.drawable.male_front_head;
    public static final int male_front_leg = R.drawable.male_front_leg;
    public static final int male_front_neck = R.drawable.male_front_neck;
    /**
     * nearby_icon_location has no copy in ResourceIds.
     */
    public static final int nearby_icon_location = R.drawable.nearby_icon_location;
    public static final int next = R.drawable.next;
    /**
     * The searchresult_*_icon ids are separate resources from the ic_search_result_ ones in
     * ResourceIds.Drawable2. Swapping one for the other still compiles but shows a different
     * image.
     */
    public static final int searchresult_disease_desc_icon = R.drawable.searchresult_disease_desc_icon;
    public static final int searchresult_doctors_icon = R.drawable.searchresult_doctors_icon;
    public static final int searchresult_drugs_icon = R.drawable.searchresult_drugs_icon;
    public static final int searchresult_treats_icon = R.drawable.searchresult_treats_icon;
}
