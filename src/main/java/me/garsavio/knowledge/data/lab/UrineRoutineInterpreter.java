/*
 * Suggests diseases from stool test items (occult blood, bilirubin, white cells and red cells),
 * matched by their Chinese names. A healthy value of 阳性 (positive) puts disease name and id pairs
 * into a map keyed by name. The map's entries are then appended to the report's disease list.
 */
package me.garsavio.knowledge.data.lab;

import java.util.HashMap;
import java.util.Map;

/**
 * 粪便常规检测报告解释器
 */
public class UrineRoutineInterpreter extends LabInterpreter {
    /**
     * BLD即粪便潜血检测
     * BIL即粪便胆红素检测
     * LEU即粪便白细胞计数检查
     * RBC即粪便红细胞计数检查
     */

    public static final String BLD_CHINESE = "粪便潜血";
    public static final String BIL_CHINESE = "粪便胆红素";
    public static final String LEU_CHINESE = "粪便白细胞";
    public static final String RBC_CHINESE = "粪便红细胞";

    @Override
    public LabReport interprete(LabReport report) {
        Map<String, String> advice = new HashMap<>();
        for (LabItem item : report.items) {
            switch (item.chineseName) {
                case LEU_CHINESE:
                    if (item.healthy.equals("阳性")) {
                        advice.put("肠炎", "88");
                        advice.put("细菌性痢疾", "1099");
                    }
                    break;
                case RBC_CHINESE:
                    if (item.healthy.equals("阳性")) {
                        advice.put("痢疾", "590");
                        // The white cell case also sets 肠炎, and the map keeps it once, with the
                        // same id.
                        advice.put("肠炎", "88");
                        advice.put("痔疮出血", "-1");
                    }
                    break;
                case BLD_CHINESE:
                    if (item.healthy.equals("阳性")) {
                        advice.put("消化道溃疡", "-1");
                    }
                    break;
                case BIL_CHINESE:
                    if (item.healthy.equals("阳性")) {
                        advice.put("黄疸", "-1");
                    }
                    break;
            }
        }

        // Entries are appended in hash map order, after any diseases the report already held.
        for (Map.Entry<String, String> entry : advice.entrySet()) {
            String diseaseName = entry.getKey();
            String diseaseId = entry.getValue();
            report.diseases.add(new Disease(diseaseName, diseaseId));
        }

        return report;
    }
}
