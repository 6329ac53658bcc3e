/*
 * Supplies built-in lists of news tabs and clinics. Each call builds a new list from the static
 * arrays, so callers may change what they get back. Tabs come from a flat array read in pairs, and
 * clinics get sequential ids starting at 1 with only a name filled in.
 */
package me.garsavio.model.dailyreq;

import java.util.ArrayList;

import me.garsavio.mediacenter.NewsTab;
import me.garsavio.model.AppConstants;
import me.garsavio.model.data.ClinicInfo;

public class DefaultTabsAndClinics {

    /**
     * Twenty-two icon resources, one per numbered clinic icon constant from 01 to 22, in that
     * order.
     */
    protected static final int[] clinicIcons = {
            AppConstants.ClinicIcons.clinic_01_icon,
            AppConstants.ClinicIcons.clinic_02_icon,
            AppConstants.ClinicIcons.clinic_03_icon,
            AppConstants.ClinicIcons.clinic_04_icon,
            AppConstants.ClinicIcons.clinic_05_icon,
            AppConstants.ClinicIcons.clinic_06_icon,
            AppConstants.ClinicIcons.clinic_07_icon,
            AppConstants.ClinicIcons.clinic_08_icon,
            AppConstants.ClinicIcons.clinic_09_icon,
            AppConstants.ClinicIcons.clinic_10_icon,
            AppConstants.ClinicIcons.clinic_11_icon,
            AppConstants.ClinicIcons.clinic_12_icon,
            AppConstants.ClinicIcons.clinic_13_icon,
            AppConstants.ClinicIcons.clinic_14_icon,
            AppConstants.ClinicIcons.clinic_15_icon,
            AppConstants.ClinicIcons.clinic_16_icon,
            AppConstants.ClinicIcons.clinic_17_icon,
            AppConstants.ClinicIcons.clinic_18_icon,
            AppConstants.ClinicIcons.clinic_19_icon,
            AppConstants.ClinicIcons.clinic_20_icon,
            AppConstants.ClinicIcons.clinic_21_icon,
            AppConstants.ClinicIcons.clinic_22_icon
    };

    /**
     * Flat array of pairs: even indices hold the first NewsTab constructor argument and odd
     * indices the second. Its length must stay even, or the loop reads past the end. The first
     * pair has an empty first value.
     */
    private static final String[] NEWS_TABS = {
        "", "热点", "MYBJ", "育儿", "XLQX,LXXZ", "两性", "HYH", "红与黑"
    };

    public static ArrayList<NewsTab> getDefaultNewsTabList() {
        ArrayList<NewsTab> tabs = new ArrayList<NewsTab>();
        // Steps by two, so the 8 entries give 4 tabs, taken from indices (0,1), (2,3), (4,5) and
        // (6,7).
        for (int i = 0; i < NEWS_TABS.length; i += 2) {
            tabs.add(new NewsTab(NEWS_TABS[ i ], NEWS_TABS[ i + 1 ]));
        }
        return tabs;
    }

    private static String[] clinicNames = {
            "妇产科", "儿科", "内科", "皮肤性病科", "内分泌科", "营养科",
            "骨科", "男性泌尿科", "外科", "心血管科", "肿瘤科", "中医科",
            "口腔科", "耳鼻喉科", "眼科", "整形美容科", "心理科", "脑神经科"};

    public static ArrayList<ClinicInfo> getDefaultClinic() {
        ArrayList<ClinicInfo> clinics = new ArrayList<ClinicInfo>();
        // Ids are position plus one, so the first name gets id 1 and the eighteenth gets id 18.
        // The prompt and icon strings are empty, and the null tag list makes the ClinicInfo
        // constructor keep its own empty list.
        for( int i=0; i<clinicNames.length; i++ ) {
            clinics.add(
                    new ClinicInfo(i + 1, clinicNames[i], "", "", "", "", null));
        }
        return clinics;
    }
}
