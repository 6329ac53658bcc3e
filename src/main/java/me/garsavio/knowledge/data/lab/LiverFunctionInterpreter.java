/*
 * Reads a liver function report and flags abnormal results. Each item that has a value is matched
 * by its English code, and the value is parsed as a float and compared with fixed limits; the
 * albumin limits depend on age. An abnormal item is marked 偏高 (high) or 偏低 (low), and disease name
 * and id pairs go into a map. The map is then appended to the report's disease list, and the same
 * report object is returned.
 */
package me.garsavio.knowledge.data.lab;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 肝功能检测报告解释器
 */
public class LiverFunctionInterpreter extends LabInterpreter {

    public static final String ALT_ENGLISH = "ALT";
    public static final String ALT_CHINESE = "谷丙转氨酶";
    public static final String ALT_UNIT = "U/L";

    public static final String TBILI_ENGLISH = "TBILI";
    public static final String TBILI_CHINESE = "总胆红素";
    public static final String TBILI_UNIT = "\u03bcmol/L";

    public static final String ALB_ENGLISH = "ALB";
    public static final String ALB_CHINESE = "白蛋白";
    public static final String ALB_UNIT = "g/L";

    public static final String LDHL_ENGLISH = "LDH-L";
    public static final String LDHL_CHINESE = "乳酸脱氢酶";
    public static final String LDHL_UNIT = "U/L";

    @Override
    public LabReport interprete(LabReport report) {
        Map<String, String> advice = new HashMap<>();
        // Age is parsed once, before any item is read, so a non-numeric age makes the whole call
        // throw.
        int age = Integer.parseInt(report.profile.age);

        for (LabItem item : report.items) {
            //先判定结果值，及健康值是否正常，再对疾病进行建议
            if(TextUtils.isEmpty(item.value)) {
                // Items with a null or empty value are left untouched, including their healthy
                // field.
                continue;
            }
            switch (item.englishName) {
                case ALT_ENGLISH:
                    float altVal = Float.parseFloat(item.value);
                    // The limits are strict, so exactly 40 counts as normal, and a normal value
                    // leaves healthy as it was.
                    if (altVal > 40) {
                        item.healthy = "偏高";
                        advice.put("病毒性肝炎", "63");
                        advice.put("脂肪肝", "-1");
                        advice.put("胆囊炎", "136");
                    }
                    break;
                case TBILI_ENGLISH:

                    float tbiliVal = Float.parseFloat(item.value);
                    // Values from 5.1 to 19 inclusive are normal; 5.0 is marked low and 19.5 is
                    // marked high.
                    if (tbiliVal < 5.1F) {
                        item.healthy = "偏低";
                        advice.put("缺铁性贫血", "826");
                    } else if (tbiliVal > 19) {
                        item.healthy = "偏高";
                        advice.put("肝炎", "273");
                        advice.put("黄疸", "-1");
                    }
                    break;
                case ALB_ENGLISH:
                    float albVal = Float.parseFloat(item.value);
                    float normalALB_lowBound;
                    float normalALB_highBound;
                    // Under 3 uses 28 to 44, over 60 uses 34 to 48, and ages 3 through 60 use 35
                    // to 50. For example, age 70 with 33 g/L is below 34, so it is marked low.
                    if (age < 3) {
                        normalALB_lowBound = 28;
                        normalALB_highBound = 44;
                    } else if (age > 60) {
                        normalALB_lowBound = 34;
                        normalALB_highBound = 48;
                    } else {
                        //一般成人
                        normalALB_lowBound = 35;
                        normalALB_highBound = 50;
                    }

                    if (albVal < normalALB_lowBound) {
                        item.healthy = "偏低";
                        advice.put("肝硬化", "275");
                        advice.put("糖尿病", "1009");
                    } else if (albVal > normalALB_highBound) {
                        item.healthy = "偏高";
                        advice.put("急性出血", "-1");
                    }
                    break;
                case LDHL_ENGLISH:
                    //大于正常值上限
                    float ldhlVal = Float.parseFloat(item.value);
                    if (ldhlVal > 254) {
                        item.healthy = "偏高";
                        advice.put("乙肝", "1269");
                    }

                    break;
            }
        }

        // Keying the map by disease name keeps each disease once; entries follow the map's
        // iteration order, not the item order, and go after any existing diseases.
        for (Map.Entry<String, String> entry : advice.entrySet()) {
            report.diseases.add(new Disease(entry.getKey(), entry.getValue()));
        }

        return report;
    }
}
