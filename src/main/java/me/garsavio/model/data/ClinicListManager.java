/*
 * Supplies the app's list of clinics and finds one by number. Two static lists are cached on first
 * use, one with and one for emergency, each read from the daily request manager's local data. When
 * that data has no list, a built-in set of 23 clinics is used instead, made from clinicNames and
 * clinicRanks and sorted by rank. Once cached, a list is not reloaded by this class. The public
 * icon arrays follow the same 23-slot order as the names.
 */
package me.garsavio.model.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.garsavio.model.AppConstants;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;

public class ClinicListManager {

    /**
     * Clinic ID of the emergency entry in the built-in list: it is the 23rd name, so it gets ID 22
     * + 1.
     */
    public static final int EMERGENCY_CLINIC_NO = 23;

    /**
     * Filled by the first call to the matching getter and then kept for the life of the process;
     * every caller gets and can change this same list object.
     */
    private static ArrayList<ClinicInfo> sClinicsList;
    private static ArrayList<ClinicInfo> sClinicsListWithEmergency;

    /**
     * Holds the rank for the name at the same index in clinicNames; the last entry, 急诊, gets 0 so
     * it sorts ahead of rank 1.
     */
    private static final int[] clinicRanks = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 0}; // 数字越小，排名越前
    /**
     * Icon resources in the same 23-slot order as clinicNames; clinicIconsTrueColor uses that
     * order too.
     */
    public static int[] clinicIcons = new int[]{
            AppConstants.ClinicIcons.clinic_01_icon, AppConstants.ClinicIcons.clinic_02_icon,
            AppConstants.ClinicIcons.clinic_03_icon, AppConstants.ClinicIcons.clinic_04_icon,
            AppConstants.ClinicIcons.clinic_05_icon, AppConstants.ClinicIcons.clinic_06_icon,
            AppConstants.ClinicIcons.clinic_07_icon, AppConstants.ClinicIcons.clinic_08_icon,
            AppConstants.ClinicIcons.clinic_09_icon, AppConstants.ClinicIcons.clinic_10_icon,
            AppConstants.ClinicIcons.clinic_11_icon, AppConstants.ClinicIcons.clinic_12_icon,
            AppConstants.ClinicIcons.clinic_13_icon, AppConstants.ClinicIcons.clinic_14_icon,
            AppConstants.ClinicIcons.clinic_15_icon, AppConstants.ClinicIcons.clinic_16_icon,
            AppConstants.ClinicIcons.clinic_17_icon, AppConstants.ClinicIcons.clinic_18_icon,
            AppConstants.ClinicIcons.clinic_19_icon, AppConstants.ClinicIcons.clinic_20_icon,
            AppConstants.ClinicIcons.clinic_21_icon, AppConstants.ClinicIcons.clinic_22_icon,
            AppConstants.ClinicIcons.clinic_23_icon,
    };
    public static int[] clinicIconsTrueColor = new int[]{
            AppConstants.ClinicIcons.clinic_01_color_icon, AppConstants.ClinicIcons.clinic_02_color_icon,
            AppConstants.ClinicIcons.clinic_03_color_icon, AppConstants.ClinicIcons.clinic_04_color_icon,
            AppConstants.ClinicIcons.clinic_05_icon, AppConstants.ClinicIcons.clinic_06_color_icon,
            AppConstants.ClinicIcons.clinic_07_color_icon, AppConstants.ClinicIcons.clinic_08_color_icon,
            AppConstants.ClinicIcons.clinic_09_color_icon, AppConstants.ClinicIcons.clinic_10_icon,
            AppConstants.ClinicIcons.clinic_11_color_icon, AppConstants.ClinicIcons.clinic_12_color_icon,
            AppConstants.ClinicIcons.clinic_13_color_icon, AppConstants.ClinicIcons.clinic_14_color_icon,
            AppConstants.ClinicIcons.clinic_15_color_icon, AppConstants.ClinicIcons.clinic_16_color_icon,
            AppConstants.ClinicIcons.clinic_17_color_icon, AppConstants.ClinicIcons.clinic_18_icon,
            AppConstants.ClinicIcons.clinic_19_color_icon, AppConstants.ClinicIcons.clinic_20_icon,
            AppConstants.ClinicIcons.clinic_21_color_icon, AppConstants.ClinicIcons.clinic_22_color_icon,
            AppConstants.ClinicIcons.clinic_23_color_icon
    };
    private static String[] clinicNames = new String[]{"妇科", "儿科", "内科", "皮肤性病科", "内分泌科", "营养科", "骨科", "男性泌尿科", "外科", "心血管科",
            "肿瘤科", "中医科", "口腔科", "耳鼻喉科", "眼科", "整形美容科", "心理科", "脑神经科",
            "基因检测科",
            "基因检测科",
            "产科",
            "报告解读科",
            "急诊",
    };

    /**
     * Builds a new list on each call: the name at index i gets ID i + 1 and rank clinicRanks[i],
     * with empty strings and null for the other constructor arguments. It then sorts by ascending
     * rank, so 急诊 (ID 23, rank 0) comes first and 妇科 (ID 1, rank 1) second.
     */
    public static ArrayList<ClinicInfo> getDefaultClinic() {
        ArrayList<ClinicInfo> clinicsList = new ArrayList<ClinicInfo>();
        for (int i = 0; i < clinicNames.length; ++i) {
            clinicsList.add(new ClinicInfo(i + 1, clinicNames[i], "", "", "", "", null, clinicRanks[i]));
        }
        Collections.sort(clinicsList, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareClinics((ClinicInfo) lhs, (ClinicInfo) rhs);
            }

            public int compareClinics(ClinicInfo a, ClinicInfo b) {
                // Ranks run from 0 to 22, so this subtraction can't overflow; a negative result
                // puts a first.
                return a.rank - b.rank;
            }
        });
        return clinicsList;
    }

    public static ArrayList<ClinicInfo> getClinicList() {
        if (sClinicsList == null) {
            // The cast assumes the daily request manager's local data is a DailyRequestData.
            DailyRequestData data = (DailyRequestData) DailyRequestManager.getInstance().getLocalData();
            ArrayList<ClinicInfo> list = data.getClinicList();
            // A null or empty stored list falls back to the built-in clinics. The result is cached
            // either way, so a list that arrives later isn't picked up here.
            if (list == null || list.size() == 0) {
                list = getDefaultClinic();
            }
            sClinicsList = list;
        }
        return sClinicsList;
    }

    public static ArrayList<ClinicInfo> getClinicListWithEmergency() {
        if (sClinicsListWithEmergency == null) {
            DailyRequestData data = (DailyRequestData) DailyRequestManager.getInstance().getLocalData();
            // Works like getClinicList but reads the emergency list. Its fallback is the same
            // built-in list, which already contains clinic 23.
            ArrayList<ClinicInfo> list = data.getClinicListWithEmergency();
            if (list == null || list.size() == 0) {
                list = getDefaultClinic();
            }
            sClinicsListWithEmergency = list;
        }
        return sClinicsListWithEmergency;
    }

    /**
     * Searches only the list from getClinicList and returns the first clinic whose ID equals
     * clinicNo, or null when none matches.
     */
    public static ClinicInfo getClinicInfo(int clinicNo) {
        ArrayList<ClinicInfo> clinicList = getClinicList();
        if (clinicList == null) {
            return null;
        }
        for (ClinicInfo clinic : clinicList) {
            if (clinic.getClinicId() == clinicNo) {
                return clinic;
            }
        }
        return null;
    }
}
