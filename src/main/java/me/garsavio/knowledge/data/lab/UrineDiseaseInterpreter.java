/*
 * Suggests diseases from a urine test report. Each item is matched by its Chinese name. When its
 * healthy field is exactly 阳性 (positive), one or two disease name and id pairs are appended
 * straight to the report's disease list. Items with other names or other results add nothing, and
 * the report is changed in place and returned.
 */
package me.garsavio.knowledge.data.lab;

import java.util.ArrayList;

/**
 * 尿化验单对疾病推荐的解析
 * <p/>
 * 可能的疾病
 */
public class UrineDiseaseInterpreter extends LabInterpreter {

    /**
     * 以下是与尿液质量有关的项目：
     * 尿色
     * 外观
     * 尿比重
     * 尿pH
     * 尿干化学等项目
     * <p/>
     * 以下是与尿液有形成分分析有关的项目：
     * 尿红细胞
     * 尿白细胞
     * 尿上皮细胞
     * 尿结晶
     * 尿管形等项目
     * <p/>
     * 尿常规检查的主要意义
     * 尿液检验的主要目的在于协助诊断尿路本身的疾病，也可以用于其它非泌尿系统疾病微小变化的发现。
     * 由于尿液的分析比较简便，所以日常健康检查对尿常规的检查比较普及。
     */

    public static final String ALB_CHINESE = "尿蛋白";
    public static final String GLU_CHINESE = "尿糖";
    public static final String BIL_CHINESE = "胆红素";
    public static final String WBC_CHINESE = "白细胞";
    public static final String YX_CHINESE = "隐血";

    @Override
    public LabReport interprete(LabReport report) {
        ArrayList<Disease> diseases = report.diseases;
        for (LabItem item : report.items) {
            // chineseName, and healthy for matched items, are dereferenced directly, so both must
            // be non-null.
            switch (item.chineseName) {

                case ALB_CHINESE:
                    if (item.healthy.equals("阳性")) {
                        diseases.add(new Disease("肾炎", "941"));
                        // Diseases go straight into the list, so 泌尿系统感染 is added twice when both
                        // protein and white cells are positive.
                        diseases.add(new Disease("泌尿系统感染", "687"));
                    }
                    break;
                case YX_CHINESE:
                    if (item.healthy.equals("阳性")) {
                        diseases.add(new Disease("泌尿系统结石", "-1"));
                        diseases.add(new Disease("肾盂肾炎", "944"));
                    }
                    break;
                case WBC_CHINESE:
                    if(item.healthy.equals("阳性")) {
                        diseases.add(new Disease("泌尿系统感染", "687"));
                        diseases.add(new Disease("肾小球肾炎", "-1"));
                    }
                    break;
                case BIL_CHINESE:
                    if(item.healthy.equals("阳性")) {
                        diseases.add(new Disease("阻塞性黄疸", "-1"));
                    }
                    break;
                case GLU_CHINESE:
                    if(item.healthy.equals("阳性")) {
                        diseases.add(new Disease("糖尿病", "1009"));
                    }
                    break;
            }
        }
        return report;
    }


}
