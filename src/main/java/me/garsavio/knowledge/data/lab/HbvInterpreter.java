/*
 * Turns the five hepatitis B marker results into a list of readings. Each marker rated 阳性 sets its
 * own bit in a score. The final five-bit pattern picks a fixed set of Disease entries to append to
 * the report, and patterns without a case get one general entry. The report is changed in place
 * and returned.
 */
package me.garsavio.knowledge.data.lab;

import java.util.ArrayList;

/**
 * 乙肝两对半化验单解析
 */
public class HbvInterpreter extends LabInterpreter {

    public static final String HBSAG_ENGLISH = "HBsAg";
    public static final String HBSAG_CHINESE = "乙肝表面抗原";
    /**
     * Each marker owns one bit; positive markers OR into a pattern, e.g. HBsAg, HBeAg and HBcAb
     * give 0x10|0x4|0x1 = 0x15.
     */
    private static final int HBSAG_SCORE = 0x10;

    public static final String HBSAB_ENGLISH = "HBsAb";
    public static final String HBSAB_CHINESE = "乙肝表面抗体";
    private static final int HBSAB_SCORE = 0x8;

    public static final String HBEAG_ENGLISH = "HBeAg";
    public static final String HBEAG_CHINESE = "乙肝e抗原";
    private static final int HBEAG_SCORE = 0x4;

    public static final String HBEAB_ENGLISH = "HBeAb";
    public static final String HBEAB_CHINESE = "乙肝e抗体";
    private static final int HBEAB_SCORE = 0x2;

    public static final String HBCAB_ENGLISH = "HBcAb";
    public static final String HBCAB_CHINESE = "乙肝核心抗体";
    private static final int HBCAB_SCORE = 0x1;

    @Override
    public LabReport interprete(LabReport labReport) {
        ArrayList<LabItem> items = labReport.items;
        ArrayList<Disease> diseaseList = labReport.diseases;

        // Starts with no bits set, so a report with no positive markers, or with none of these
        // items at all, scores 0x0.
        int score = 0x0;
        // Each marker item must have a non-null healthy value, since equals is called on it. Items
        // with other names are ignored, and a repeated marker only sets the same bit again.
        for (LabItem item : labReport.items) {
            switch (item.englishName) {
                case HBSAG_ENGLISH:
                    if (item.healthy.equals("阳性")) {
                        score |= HBSAG_SCORE;
                    }
                    break;

                case HBSAB_ENGLISH:
                    if (item.healthy.equals("阳性")) {
                        score |= HBSAB_SCORE;
                    }
                    break;

                case HBEAG_ENGLISH:
                    if (item.healthy.equals("阳性")) {
                        score |= HBEAG_SCORE;
                    }
                    break;

                case HBEAB_ENGLISH:
                    if (item.healthy.equals("阳性")) {
                        score |= HBEAB_SCORE;
                    }
                    break;

                case HBCAB_ENGLISH:
                    if (item.healthy.equals("阳性")) {
                        score |= HBCAB_SCORE;
                    }
                    break;

                default:
                    break;
            }
        }

        // Only nine patterns have a case; for example, HBsAg with HBcAb gives 0x11, and HBsAg with
        // HBeAb and HBcAb gives 0x13.
        switch(score) {
            case 0x0:
                diseaseList.add(new Disease("未感染过HBV", "-2"));
                break;

            case 0x1:
                diseaseList.add(new Disease("既往感染，但未能测出抗-HBs", ""));
                diseaseList.add(new Disease("恢复期HBsAg已消失，抗-HBs尚未出现", ""));
                diseaseList.add(new Disease("无症状HBsAg携带者", ""));
                break;

            // 0x3 is HBeAb with HBcAb.
            case 0x3:
                diseaseList.add(new Disease("急性HBV感染恢复期", ""));
                diseaseList.add(new Disease("少数标本仍有传染性", ""));
                break;

            case 0x8:
                diseaseList.add(new Disease("对HBV有免疫力", ""));
                diseaseList.add(new Disease("既往感染", ""));
                diseaseList.add(new Disease("假阳性", ""));
                break;

            // 0x9 is HBsAb with HBcAb.
            case 0x9:
                diseaseList.add(new Disease("HBV感染，恢复期", ""));
                diseaseList.add(new Disease("HBV变异存在，需要继续治疗", ""));
                break;

            // 0xb is HBsAb, HBeAb and HBcAb together.
            case 0xb:
                diseaseList.add(new Disease("急性HBV感染后康复", ""));
                break;

            case 0x11:
                diseaseList.add(new Disease("急性HBV感染", ""));
                diseaseList.add(new Disease("慢性HBsAg携带者", ""));
                diseaseList.add(new Disease("传染性减弱", ""));
                break;

            case 0x13:
                diseaseList.add(new Disease("俗称小三阳", ""));
                diseaseList.add(new Disease("急性HBV感染恢复期", ""));
                diseaseList.add(new Disease("慢性HBsAg携带者", ""));
                diseaseList.add(new Disease("传染性减弱", ""));
                break;

            case 0x15:
                diseaseList.add(new Disease("俗称大三阳", ""));
                diseaseList.add(new Disease("急性或慢性HBV感染", ""));
                diseaseList.add(new Disease("HBV复制，传染性强", ""));
                break;

            // Any other pattern, such as HBsAg with HBsAb (0x18), gets only this general entry.
            default:
                diseaseList.add(new Disease("您的输入在临床研究中较为少见，建议咨询医生",
                        "-2"));
                break;
        }

        return labReport;
    }
}
