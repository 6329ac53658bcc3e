/*
 * Rates each filled-in blood count item against reference bounds and collects possible diseases
 * for the report. For each item with a value, the English name picks a rule. The rule chooses
 * bounds from the profile's age and sex or from the item's unit, marks the item low or high, and
 * records disease names with their ids in a map. The map is then copied into the report's disease
 * list, so the report is changed in place and also returned.
 */
package me.garsavio.knowledge.data.lab;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 血常规化验单解析
 */
public class BloodTestInterpreter extends LabInterpreter {

    /**
     * Each test has an English name, a Chinese name and a unit; the English name is the switch key
     * in interprete.
     */
    public static final String RBC_ENGLISH = "RBC";
    public static final String  RBC_CHINESE = "红细胞计数";
    public static final String  RBC_UNIT = "10^12L";

    public static final String  WBC_ENGLISH = "WBC";
    public static final String  WBC_CHINESE = "白细胞计数";
    public static final String  WBC_UNIT = "10^9L";

    public static final String  LY_ENGLISH = "LY";
    public static final String  LY_CHINESE = "淋巴细胞计数";
    public static final String  LY_UNIT_PER = "%";

    public static final String  PLT_ENGLISH = "PLT";
    public static final String  PLT_CHINESE = "血小板计数";
    public static final String  PLT_UNIT = "10^9L";

    public static final String  PCT_ENGLISH = "PCT";
    public static final String  PCT_CHINESE = "血小板压积";
    public static final String  PCT_UNIT = "%";

    @Override
    public LabReport interprete(LabReport labReport) {

        // Keyed by disease name, so a disease named by two abnormal items is added only once;
        // HashMap iteration gives no fixed order for the final list.
        Map<String, String> diseaseMap = new HashMap<String, String>();

        // The profile age must be an integer string; anything else throws NumberFormatException
        // out of this method.
        int age = Integer.parseInt(labReport.profile.age);
        // Any sex code other than 1 counts as female.
        int male = labReport.profile.sex == 1 ? 1 : 0; // male:1 female:0

        for (int i=0; i < labReport.items.size(); ++i) {
            LabItem item = labReport.items.get(i);
            // Items with an empty or null value are skipped and keep their previous rating.
            if (!TextUtils.isEmpty(item.value)) {
                // A switch on a String needs englishName to be non-null; names without a case
                // leave the item untouched.
                switch (labReport.items.get(i).englishName) {
                    case RBC_ENGLISH: {
                        // 红细胞计数比较糟糕 这里的条件只能参考一下，信息不全面
                        float min;
                        // The RBC lower bound is 6 under age 3, otherwise 3.5 for women and 4 for
                        // men; for example, a 30-year-old woman at 3.2 is rated low.
                        if (age < 3) {
                            min =  6;
                        } else if (male == 0) {
                            min = (float) 3.5;
                        } else {
                            min = 4;
                        }

                        // The upper bound is 7.0 under age 3, otherwise 5.5 for men and 5.0 for
                        // women; a value between the bounds leaves the rating unchanged.
                        float max = 0;
                        if (age < 3) {
                            max = (float) 7.0;
                        } else if (male != 0) {
                            max = (float) 5.5;
                        } else {
                            max = (float) 5.0;
                        }
                        // A value that is not a number throws NumberFormatException; values
                        // exactly on a bound count as normal because both checks are strict.
                        float value = Float.parseFloat(item.value);
                        if (value < min) {
                            labReport.items.get(i).healthy = "偏低";
                            diseaseMap.put("贫血","782");
                        } else if (value > max) {
                            labReport.items.get(i).healthy = "偏高";
                            diseaseMap.put("真性红细胞增多症", "1344");
                            diseaseMap.put("肺原性心脏病", "-1");
                        }
                    }
                    break;

                    case WBC_ENGLISH: {
                        float min;
                        // The WBC bounds are 1.5 to 2 under age 3 and 4 to 10 otherwise,
                        // regardless of sex; for example, an adult at 11 is rated high.
                        if (age < 3) {
                            min = (float)1.5;
                        } else {
                            min = 4;
                        }
                        float max;
                        if (age < 3) {
                            max = 2;
                        } else {
                            max = 10;
                        }
                        float value = Float.parseFloat(item.value);
                        // 血常规
                        if (value < min) {
                            labReport.items.get(i).healthy = "偏低";
                            diseaseMap.put("白细胞减少症", "15");
                            diseaseMap.put("疟疾", "747");
                            diseaseMap.put("伤寒", "902");
                        } else if (value > max) {
                            labReport.items.get(i).healthy = "偏高";
                            diseaseMap.put("感染性疾病", "-1");
                        }
                    }
                    break;

                    case LY_ENGLISH: {
                        float min;
                        float max;
                        // The LY bounds follow the unit, not age or sex: 17 to 50 when the unit is
                        // %, otherwise 0.8 to 4. For example, 12 with unit % is rated low.
                        boolean isPer = LY_UNIT_PER.equals(item.unit);

                        if (isPer) {
                            min = 17;
                            max =50;
                        } else {
                            min = (float)0.8;
                            max = 4;
                        }
                        float value = Float.parseFloat(item.value);
                        if (value < min) {
                            labReport.items.get(i).healthy = "偏低";
                            diseaseMap.put("免疫缺陷","690");
                        } else if (value > max) {
                            labReport.items.get(i).healthy = "偏高";
                            diseaseMap.put("病毒感染", "-1");
                            diseaseMap.put("传染性单核细胞增多症", "99");
                        }
                    }
                    break;

                    case PCT_ENGLISH: {
                        // Fixed bounds of the platelet ratio for every age and sex.
                        float min = (float)0.1;
                        float max = (float)0.35;

                        // With bounds of 0.1 to 0.35, a value of 0.05 is rated low and 0.4 is
                        // rated high, and each case adds its own map entry.
                        float value = Float.parseFloat(item.value);
                        if (value < min) {
                            labReport.items.get(i).healthy = "偏低";
                            diseaseMap.put("血小板在血液中含的比例低", "-1");
                        } else if (value > max) {
                            labReport.items.get(i).healthy = "偏高";
                            diseaseMap.put("血小板在血液中含的比例高", "-1");
                        }
                    }
                    break;
                }
            }
        }

        // Each map entry becomes one Disease, appended after any diseases already in the report's
        // list.
        for (Map.Entry<String, String> entry : diseaseMap.entrySet()) {
            String name = entry.getKey();
            String id = entry.getValue();
            labReport.diseases.add(new Disease(name, id));
        }

        return labReport;
    }
}
